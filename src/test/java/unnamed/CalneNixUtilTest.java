/*
 * Checks that CalneNixUtil hands page events and API errors to AnalyticsManager. Params from
 * getParams carry the platform. reportError turns an ApiException into an event named after the
 * call, with code and message joined by a colon, here "500:server busy".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalneNixUtilTest {

    @Test
    public void eventsAndErrorReportsGoToTheAnalyticsSdk() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> params = CalneNixUtil.getParams(context);
        params.put("WT.es", "登录");
        params.put("WT.ti", "页面显示");
        CalneNixUtil.send(params);
        CalneNixUtil.reportError(context, new ApiException(500, "server busy"), "sso/login");

        // Events are read in send order: the page event first, then the error report.
        List<Map<String, String>> events = AnalyticsManager.getInstance().events;
        assertEquals("页面显示", events.get(0).get("WT.ti"));
        assertEquals("android", events.get(0).get("WT.pf"));
        assertEquals("sso/login", events.get(1).get("WT.es"));
        assertEquals("500:server busy", events.get(1).get("WT.err"));
    }
}
