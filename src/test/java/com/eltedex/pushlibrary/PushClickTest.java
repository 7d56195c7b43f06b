/*
 * Drives each push channel's entry point with a hand-made message. Broadcast channels are reached
 * by a broadcast limited to this app's package; the test then idles the main looper and reads the
 * next started activity. A message with a URL must start ACTION_VIEW on it; one without must start
 * nothing. The service channel instead posts an EventMessage on the default EventBus, collected by
 * this class while registered.
 */
package com.eltedex.pushlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eltedex.pushlibrary.event.EventMessage;
import com.eltedex.pushlibrary.event.PushMessage;
import com.eltedex.pushlibrary.oppo.OppoPushService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A clicked or delivered push message opens its URL. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private static final String URL = "https://example.org/page?id=7";
    /**
     * Collects every EventMessage posted while this test is registered.
     */
    public final List<EventMessage> events = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private Intent deliver(Intent intent) {
        // Setting the package makes the broadcast reach only this app's receivers. The main looper
        // is then idled so the delivery, and any activity start it makes, has run before the
        // check.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started, which the cases without a URL assert.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Intent started) {
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(URL, started.getDataString());
    }

    @Test
    public void xiaomiClickOpensItsUrlAndOneWithoutUrlIsIgnored() {
        HashMap<String, String> extra = new HashMap<>();
        // The URL sits under unifyUrl in a map passed as the "extra" extra. The second intent
        // carries no map, so it starts nothing.
        extra.put("unifyUrl", URL);
        assertOpens(deliver(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("type", "clicked").putExtra("extra", extra)));
        assertNull(deliver(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("type", "clicked")));
    }

    @Test
    public void meizuClickOpensTheUrlInItsContent() {
        // Here the URL is inside a JSON string in selfDefineContent.
        assertOpens(deliver(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("type", "clicked")
                .putExtra("selfDefineContent", "{\"unifyUrl\":\"" + URL + "\"}")));
    }

    @Test
    public void vivoClickOpensItsUrl() {
        assertOpens(deliver(new Intent("com.vivo.pushclient.action.RECEIVE").putExtra("clickUrl", URL)));
        // An empty clickUrl is treated like no URL, so nothing is started.
        assertNull(deliver(new Intent("com.vivo.pushclient.action.RECEIVE").putExtra("clickUrl", "")));
    }

    @Test
    public void oppoMessagePostsItsUrlForTheMainScreen() {
        Intent message = new Intent(app, OppoPushService.class).putExtra("content", "{\"unifyUrl\":\"" + URL + "\"}");
        // The service runs one command, startId 1. Instead of starting an activity, it posts one
        // event with code 101 whose data holds the URL.
        Robolectric.buildService(OppoPushService.class, message).create().startCommand(0, 1);
        assertEquals(1, events.size());
        assertEquals(101, events.get(0).getCode());
        assertEquals(URL, ((PushMessage) events.get(0).getData()).getUrl());
    }
}
