/*
 * Channel creation runs on BackgroundExecutor, so awaitBackground queues a latch task after it and
 * waits for that task. The expandable view is built into RemoteViews, inflated, and read through
 * the ids that NotificationResources returns. The switch test changes the user switch in the
 * mipush_extra preferences and checks PushManager's enabled state after each perform.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The vendor SDK pieces: OPPO's default channel, Meizu's expandable view, MiPush's switch task. */
@RunWith(RobolectricTestRunner.class)
public class PushSdkPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Queues a countdown after earlier work, and the assert fails if it has not run within 5
     * seconds.
     */
    private static void awaitBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void defaultChannelIsCreatedOnce() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new NotificationChannelHelper().createDefaultChannel(app);
        awaitBackground();
        assertEquals("System Default Channel", nm.getNotificationChannel("Heytap PUSH").getName().toString());

        // After the channel is deleted, a second call must not recreate it, so creation happens
        // only on the first call and does not depend on whether the channel exists.
        nm.deleteNotificationChannel("Heytap PUSH");
        new NotificationChannelHelper().createDefaultChannel(app);
        awaitBackground();
        assertNull(nm.getNotificationChannel("Heytap PUSH"));
    }

    @Test
    public void expandableViewShowsTitleContentAndHidesAMissingPicture() {
        Notification notification = new Notification();
        // The picture is not expected to load, so its view should end up hidden.
        MessageV3 message = new MessageV3("Title", "Body", new MessageV3.NotificationStyle("http://127.0.0.1:9/none.png"));
        new ExpandableNotificationBuilder(app, new PushNotificationBuilder()).buildBigContent(notification, message);
        assertNotNull(notification.bigContentView);
        // apply inflates the RemoteViews into a real view so its children can be read.
        View view = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Title", ((TextView) view.findViewById(NotificationResources.getTitleId(app))).getText().toString());
        assertEquals("Body", ((TextView) view.findViewById(NotificationResources.getContentId(app))).getText().toString());
        assertEquals(View.GONE, view.findViewById(NotificationResources.getExpandableImageId(app)).getVisibility());
    }

    @Test
    public void switchTaskFollowsTheUserSwitchOnlyWhenTheyDiffer() {
        PushManager manager = new PushManager(app);
        PushSwitchSyncTask task = new PushSwitchSyncTask(manager, 1, "switch");
        // With no switch value stored, the first perform leaves push enabled.
        task.perform();
        assertTrue(PushManager.isPushEnabled(manager));
        // Storing false under the aggregate switch key makes the user switch differ, so the next
        // perform disables push.
        app.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit()
                .putBoolean(SettingKey.AggregatePushSwitch.getKey(), false).commit();
        task.perform();
        assertFalse(PushManager.isPushEnabled(manager));
    }
}
