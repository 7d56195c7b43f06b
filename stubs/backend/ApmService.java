/*
 * Reports added to received are static, so they pile up across every server instance and test in
 * the JVM until something clears the list.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the APM (Tingyun/NetworkBench) collector that crash and ANR reports are uploaded
 * to: path apm/upload takes a report with its X-Upload-Type, X-App-Key and X-Sdk-Version headers,
 * keeps it in {@link #received} and answers code 200; a report without an app key or with an
 * unknown type is refused with code 400 and not kept.
 */
public class ApmService {

    public static class Report {
        public final String type;
        public final String appKey;
        public final String sdkVersion;
        public final String token;
        public final String body;

        Report(BackendServer.Request r) {
            type = r.header("X-Upload-Type");
            appKey = r.header("X-App-Key");
            sdkVersion = r.header("X-Sdk-Version");
            token = r.header("X-Upload-Token");
            body = r.body;
        }
    }

    public static final List<Report> received = Collections.synchronizedList(new ArrayList<>());

    public static void install(BackendServer s) {
        s.route("apm/upload", request -> {
            Report report = new Report(request);
            if (report.appKey == null || report.appKey.isEmpty()
                    || !Arrays.asList("CRASH_DATA", "ANR_DATA").contains(report.type)) {
                return BackendServer.reply(400, "bad upload header", null);
            }
            received.add(report);
            return BackendServer.reply(200, "ok", null);
        });
    }
}
