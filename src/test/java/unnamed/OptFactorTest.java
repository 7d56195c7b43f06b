/*
 * Checks that OptFactor still downloads an image when another factor has already claimed one of
 * its URLs in the shared cache map. The normal image's URL is marked in "shared" beforehand, so
 * only the selected image is counted. The selected image's URL is then claimed in the same map
 * with an empty value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OptFactorTest {

    @Test
    public void anImageClaimedByAnotherFactorDoesNotStopTheNextDownload() throws Exception {
        Map<String, String> claimed = new HashMap<>();
        claimed.put("http://127.0.0.1:9/a.png", "");
        WTOptManager.getInstance().getExperimentCache().getCache().put("shared", claimed);

        OptFactor factor = new OptFactor(new JSONObject(
                "{buttonImage: {normal: 'http://127.0.0.1:9/a.png', selected: 'http://127.0.0.1:9/b.png'}}"),
                "f-1", "optLoginButton", "shared");

        assertEquals(1, factor.downloadCount);
        assertEquals("", claimed.get("http://127.0.0.1:9/b.png"));
    }
}
