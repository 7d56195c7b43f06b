/*
 * Runs CrashUploadTask against a local BackendServer, then checks what ApmService received, which
 * callback ran and whether the crash store kept its entry. Setup points Config.serverPort at the
 * server, clears received reports, installs an SDK core and stores a crash under c1, so each test
 * starts from the same state. The last test checks that TrackingSslSocket connects and records
 * tracked events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import backend.ApmService;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CrashUploadTaskTest {
    private BackendServer server;
    private final List<String> outcome = new ArrayList<>();
    private final CrashFileCallback callback = new CrashFileCallback() {
        @Override
        public void onUploaded(String fileName) {
            outcome.add(fileName);
        }

        @Override
        public void onUploadFailed() {
            outcome.add("failed");
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, read back through port().
        server = new BackendServer(0).start();
        Config.serverPort = server.port();
        ApmService.received.clear();
        SdkManager.setCore(new SdkCoreConfig("test"));
        SdkSettings.getInstance().crashStore.crashes.put("c1", "stack");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void crashUploadReachesTheServerAndLeavesTheStore() throws Exception {
        // run() is called directly on this thread, so the upload has finished before the
        // assertions.
        new CrashUploadTask("stack", callback, "c1.log", "key", CrashDataType.CRASH_DATA, "c1").run();
        assertEquals(Arrays.asList("c1.log"), outcome);
        ApmService.Report report = ApmService.received.get(0);
        assertEquals("CRASH_DATA", report.type);
        assertEquals("key", report.appKey);
        assertEquals(SdkManager.getSdkVersion(), report.sdkVersion);
        assertEquals("stack", report.body);
        // A CRASH_DATA upload removes its id from the crash store once the server has it.
        assertFalse(SdkSettings.getInstance().crashStore.crashes.containsKey("c1"));
    }

    @Test
    public void anrIsSentAsAnrAndKeepsTheStoredCrash() throws Exception {
        new CrashUploadTask("anr", callback, "a.log", "key", CrashDataType.ANR_DATA, "c1").run();
        assertEquals("ANR_DATA", ApmService.received.get(0).type);
        assertEquals(Arrays.asList("a.log"), outcome);
        // An ANR upload leaves the stored crash c1 in place.
        assertTrue(SdkSettings.getInstance().crashStore.crashes.containsKey("c1"));
    }

    @Test
    public void badParamsThrowAndAFailedUploadCallsNothing() throws Exception {
        // The constructor checks its arguments: a null body or an empty key throws ParamException
        // before any upload.
        assertThrows(ParamException.class, () -> new CrashUploadTask(null, callback, "f", "key", CrashDataType.CRASH_DATA, "c1"));
        assertThrows(ParamException.class, () -> new CrashUploadTask("x", callback, "f", "", CrashDataType.CRASH_DATA, "c1"));
        CrashUploadTask task = new CrashUploadTask("x", callback, "f", "key", CrashDataType.CRASH_DATA, "c1");
        // Stopping the server before run makes the upload fail. Neither callback adds to outcome,
        // and the stored crash stays.
        server.stop();
        task.run();
        assertTrue(outcome.isEmpty());
        assertTrue(SdkSettings.getInstance().crashStore.crashes.containsKey("c1"));
    }

    @Test
    public void trackingSslSocketWrapsAConnectedSocket() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // try-with-resources closes the socket once the checks end.
        try (TrackingSslSocket socket = new TrackingSslSocket(local, server.port(), (SSLSocketFactory) SSLSocketFactory.getDefault())) {
            assertTrue(socket.isConnected());
            assertEquals(server.port(), socket.getPort());
            // getHostFromHostPort gives just the address text of the connected peer.
            assertEquals("127.0.0.1", NetUtils.getHostFromHostPort(socket.getInetAddress()));
            socket.track(new Event("connect", 1));
            assertEquals("connect", socket.tracker.events.get(0).name);
        }
    }
}
