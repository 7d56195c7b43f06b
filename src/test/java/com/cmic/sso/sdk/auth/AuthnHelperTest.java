/*
 * Drives AuthnHelper against a local BackendServer, using Robolectric telephony and network
 * shadows. setUp builds a ready SIM on an active mobile network and a fresh helper; each test then
 * starts a request, and next takes the JSON that the TokenListener put on the results queue. The
 * BlockingQueue hands results over from whichever thread calls the listener. drain waits on the
 * SDK's AsyncTasks worker, so follow-up work such as logs and stored config has finished before
 * asserts on OperatorService run or the server stops.
 */
package com.cmic.sso.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.network.client.AuthServerClient;
import com.cmic.sso.sdk.utils.AsyncTasks;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.OperatorService;

@RunWith(RobolectricTestRunner.class)
public class AuthnHelperTest {
    private static final String PHONE = "13800138000";
    private final BlockingQueue<JSONObject> results = new LinkedBlockingQueue<>();
    private final TokenListener listener = results::add;
    private BackendServer server;
    private AuthnHelper helper;
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server. AuthServerClient.baseUrl is static, so it is pointed here
        // and cleared again in tearDown.
        server = new BackendServer(0).start();
        AuthServerClient.baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // A ready SIM with operator, subscriber id, serial and line number, plus mobile data on
        // and an active mobile network. Every test starts from this state, and
        // missingNetworkSimOrMobileDataGiveTheSdkCodes takes it apart step by step.
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperator("46000");
        telephony.setSubscriberId("460001234567890");
        telephony.setSimSerialNumber("89860012345678901234");
        telephony.setLine1Number(PHONE);
        telephony.setDataEnabled(true);
        network(ConnectivityManager.TYPE_MOBILE);
        // Clearing both static singletons makes getInstance build a fresh helper instead of
        // returning one left over from an earlier test.
        AuthnHelper.mInstance = null;
        AuthnBusiness.instance = null;
        helper = AuthnHelper.getInstance(app);
        // This app id is the one fetchedConfigClosesGatewaySignIn puts on the server's close list.
        helper.init("YOUR_APP_ID", "YOUR_APP_KEY");
    }

    @After
    public void tearDown() throws Exception {
        // Drains first, so SDK work still queued, such as logs or stored config, runs against a
        // live server and does not spill into the next test.
        drain();
        server.stop();
        AuthServerClient.baseUrl = null;
    }

    @Test
    public void initThenPrefetchGetsTheNumber() throws Exception {
        helper.umcLoginPre(5000, listener);
        assertEquals("103000", next().getString("resultCode"));
    }

    @Test
    public void tokenIsIssuedForTheSimNumber() throws Exception {
        helper.getTokenImp("3", listener);
        JSONObject result = next();
        assertEquals("103000", result.getString("resultCode"));
        assertEquals("网关鉴权", result.getString("authTypeDes"));
        // OperatorService maps the issued token back to a number, and that number must be PHONE,
        // the SIM's line number.
        assertEquals(PHONE, OperatorService.phoneForToken(result.getString("token")));
    }

    @Test
    public void missingNetworkSimOrMobileDataGiveTheSdkCodes() throws Exception {
        // With no active network at all, the answer is 200022.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        helper.getTokenImp("3", listener);
        assertEquals("200022", next().getString("resultCode"));

        // With Wi-Fi up but mobile data off, the answer is 200008.
        network(ConnectivityManager.TYPE_WIFI);
        telephony.setDataEnabled(false);
        helper.getTokenImp("3", listener);
        assertEquals("200008", next().getString("resultCode"));

        // Mobile data is still off here, yet the absent SIM's 200002 comes back, so the SIM check
        // takes precedence over the data check.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        telephony.setSimOperator("");
        telephony.setSubscriberId(null);
        telephony.setSimSerialNumber(null);
        helper.getTokenImp("3", listener);
        assertEquals("200002", next().getString("resultCode"));
    }

    @Test
    public void aSlowServiceTimesOutAndItsLateAnswerIsDropped() throws Exception {
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch gate = new CountDownLatch(1);
        // The phone route counts down entered when the request arrives, then holds its answer
        // until gate opens or 10 s pass.
        server.route("operator/phone", request -> {
            entered.countDown();
            gate.await(10, TimeUnit.SECONDS);
            return "{\"resultCode\":\"103108\"}";
        });
        helper.setTimeOut(3000);
        helper.getTokenImp("3", listener);
        // The clock is advanced only once the request is in flight, so the timeout fires while the
        // call is still pending.
        assertTrue(entered.await(10, TimeUnit.SECONDS));
        // Advancing the main looper's fake clock by the full 3000 ms fires the SDK's timeout,
        // which answers 200023.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("200023", next().getString("resultCode"));
        // Opening the gate lets the late answer through; after drain, the empty queue shows it
        // reached no listener.
        gate.countDown();
        drain();
        assertNull(results.poll());
    }

    @Test
    public void simFastAndSmsCodeSignIn() throws Exception {
        OperatorService.confirmSim(PHONE);
        helper.getTokenSimfast(60000, PHONE, listener);
        JSONObject sim = next();
        assertEquals("103000", sim.getString("resultCode"));
        assertEquals(PHONE, OperatorService.phoneForToken(sim.getString("token")));

        helper.sendSMS(PHONE, listener);
        assertEquals("103000", next().getString("resultCode"));
        helper.getTokenSms(PHONE, OperatorService.lastSmsCode(PHONE), listener);
        JSONObject sms = next();
        assertEquals("103000", sms.getString("resultCode"));
        assertEquals(PHONE, OperatorService.phoneForToken(sms.getString("token")));
    }

    @Test
    public void simFastQueuedBehindATokenRequestStaysASimSignIn() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // This task holds the SDK's worker until gate opens, so the two requests below queue
        // behind it in order.
        AsyncTasks.execute(new AsyncTasks.Task() {
            @Override
            public void runTask() {
                try {
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        helper.getTokenImp("3", listener);
        OperatorService.confirmSim(PHONE);
        helper.getTokenSimfast(60000, PHONE, listener);
        gate.countDown();
        // Answers come in request order, and the queued SIM fast request keeps its own auth type
        // instead of taking the gateway one.
        assertEquals("网关鉴权", next().getString("authTypeDes"));
        assertEquals("SIM快捷认证", next().getString("authTypeDes"));
    }

    @Test
    public void theLoginLogCarriesTheSimImsi() throws Exception {
        helper.getSimInfo(listener);
        next();
        // drain lets the login log reach the server before OperatorService.LOGS is searched for
        // the imsi set in setUp.
        drain();
        assertTrue(OperatorService.LOGS.stream().anyMatch(log -> "getSimInfo".equals(log.optString("requestType"))
                && "460001234567890".equals(log.optString("imsi"))));
    }

    @Test
    public void aCachedKeyWithoutSqnIsReportedAndDropped() throws Exception {
        helper.getTokenImp("3", listener);
        next();
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName() + "/cmicks"), null, null);
        helper.getTokenImp("3", listener);
        // The request that finds that entry answers 200090, and the next one falls back to gateway
        // sign-in, so the entry is not used again.
        assertEquals("200090", next().getString("resultCode"));
        helper.getTokenImp("3", listener);
        assertEquals("网关鉴权", next().getString("authTypeDes"));
    }

    @Test
    public void simInfoNamesTheSlots() throws Exception {
        helper.getSimInfo(listener);
        JSONObject result = next();
        assertEquals("103000", result.getString("resultCode"));
        assertEquals(1, result.getInt("simCount"));
        assertEquals(1, result.getInt("sim1Operator"));
        assertEquals(0, result.getInt("defaultDataSimId"));
    }

    @Test
    public void cachedKeyIsReusedLoggedAndCleared() throws Exception {
        helper.getTokenImp("3", listener);
        // The first request has no cached key, so its auth type lacks the cached marker; the
        // second reuses the key and carries the marker, still for PHONE.
        assertFalse(next().getString("authTypeDes").contains("中间件"));
        helper.getTokenImp("3", listener);
        JSONObject cached = next();
        assertTrue(cached.getString("authTypeDes").contains("中间件"));
        assertEquals(PHONE, OperatorService.phoneForToken(cached.getString("token")));
        drain();
        assertTrue(OperatorService.LOGS.stream().anyMatch(log -> "103000".equals(log.optString("resultCode"))
                && "middleware".equals(log.optString("authChannel"))));

        // clearChache empties the key cache, so the next request goes back to gateway sign-in.
        helper.clearChache();
        helper.getTokenImp("3", listener);
        assertEquals("网关鉴权", next().getString("authTypeDes"));
    }

    @Test
    public void fetchedConfigClosesGatewaySignIn() throws Exception {
        // Lists the app id under the server config's CLOSE_M004_APPID_LIST. The first request
        // still succeeds and fetches that config, drain lets it be stored, and only the second
        // request answers 200082.
        server.data.getJSONObject("operator").getJSONObject("config").put("CLOSE_M004_APPID_LIST", "YOUR_APP_ID");
        helper.getTokenImp("3", listener);
        assertEquals("103000", next().getString("resultCode"));
        drain();
        helper.getTokenImp("3", listener);
        assertEquals("200082", next().getString("resultCode"));
    }

    private void network(int type) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    private JSONObject next() throws InterruptedException {
        // Waits up to 15 s, so a missing result fails with "no result" instead of hanging.
        JSONObject result = results.poll(15, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        return result;
    }

    /** Waits until the SDK's worker has run what is queued, and what that queued in turn. */
    private static void drain() throws InterruptedException {
        // Each marker task runs after what was queued before it; three rounds also cover work
        // queued by that work, up to two levels deep.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTasks.execute(new AsyncTasks.Task() {
                @Override
                public void runTask() {
                    done.countDown();
                }
            });
            assertTrue(done.await(15, TimeUnit.SECONDS));
        }
    }
}
