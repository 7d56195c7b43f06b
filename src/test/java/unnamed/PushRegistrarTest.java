/*
 * The test instance subscribes to the default EventBus and collects every EventMessage in events.
 * onlyToken idles the main looper and then checks for exactly one message with the expected code
 * and a non-empty String token. Some registrations report through a listener into tokens instead.
 * The registerOppo test also checks which services the Activity started, through its shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.eltedex.pushlibrary.event.EventMessage;
import com.eltedex.pushlibrary.oppo.OppoAppPushMessageService;
import com.eltedex.pushlibrary.oppo.OppoPushService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

/** Each vendor's registration, started with an Activity, hands its token to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrarTest {
    /**
     * Filled by onEvent; each test gets a new instance, so the list starts empty.
     */
    public final List<EventMessage> events = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();
    private Activity activity;

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Unregistering in tearDown keeps earlier test instances from receiving later tests'
        // posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private String onlyToken(int code) {
        // Idling lets any posts queued on the main looper reach onEvent before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(code, events.get(0).getCode());
        // The token travels as the message data and must be a String.
        String token = (String) events.get(0).getData();
        assertFalse(TextUtils.isEmpty(token));
        return token;
    }

    @Test
    public void xiaomiTokenIsPostedAsCode1() {
        PushRegistrar.registerDefaultPush(activity, "appKey", "appId");
        onlyToken(1);
    }

    @Test
    public void xiaomiFailedRegistrationIsPostedAsCode0() {
        // An empty app key makes registration fail, which is posted as code 0 without a token
        // check.
        PushRegistrar.registerDefaultPush(activity, "", "appId");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getCode());
    }

    @Test
    public void meizuTokenIsPostedAsCode10086() {
        PushRegistrar.registerMeizu(activity, "appId", "appKey");
        onlyToken(10086);
    }

    @Test
    public void vivoTokenIsPostedAsAMainActivityCodeAndGivenToTheListener() {
        PushRegistrar.registerVivo(activity, new VivoPushListener() {
            @Override
            public void initVivoPushSuccess(String regId) {
                tokens.add(regId);
            }

            @Override
            public void initVivoPushFail() {
                tokens.add("fail");
            }
        });
        // The same token must reach both the bus message and the listener.
        assertEquals(onlyToken(10086), tokens.get(0));
    }

    @Test
    public void huaweiTokenGoesToTheListener() {
        PushRegistrar.registerHuawei(activity, "appId", tokens::add);
        assertEquals(1, tokens.size());
        assertFalse(TextUtils.isEmpty(tokens.get(0)));
        // An empty app id yields no token, so the count stays at 1.
        PushRegistrar.registerHuawei(activity, "", tokens::add);
        assertEquals(1, tokens.size());
    }

    @Test
    public void oppoRegistersAndStartsBothServicesOnlyWhereSupported() {
        // With the default shadow manufacturer the device is unsupported, so no token arrives and
        // no service starts.
        PushRegistrar.registerOppo(activity, "key", "secret", tokens::add);
        assertTrue(tokens.isEmpty());
        assertEquals(null, shadowOf(activity).getNextStartedService());

        // With the manufacturer set, registerOppo delivers a token and starts OppoPushService
        // before OppoAppPushMessageService.
        ShadowBuild.setManufacturer("OPPO");
        PushRegistrar.registerOppo(activity, "key", "secret", tokens::add);
        assertEquals(1, tokens.size());
        Intent first = shadowOf(activity).getNextStartedService();
        assertNotNull(first);
        assertEquals(OppoPushService.class.getName(), first.getComponent().getClassName());
        assertEquals(OppoAppPushMessageService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
