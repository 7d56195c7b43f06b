/*
 * Posts a control request, built from configuration, cookies and collected data, to a server and
 * reports the parsed projects to a listener. execute checks the cancelled flag and
 * DeviceStateMonitor.canSend, then starts a new thread that runs sendRequest, or otherwise reports
 * the skip through onResult. sendRequest clears this session's stored requests, builds the payload
 * with buildPayload, posts it to the URL from buildControlUrl and hands each response object to
 * parseResponse, which reports server error codes itself. Listener calls come from the worker
 * thread, and one send can produce several of them.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the pending request to the Optimize control endpoint and reports the parsed
 * projects, or any error, to a listener.
 */
public class OptimizeSendTask extends BackgroundTask<Void> {

    /**
     * A listener notified with the projects parsed from the Optimize response, or with an error.
     */
    public interface ResponseListener {
        void onResult(OptimizeSendTask task, Project project, String error);
        void onResults(OptimizeSendTask task, List<Project> projects, String error);
    }

    /**
     * Set once the task has been cancelled.
     */
    public boolean cancelled = false;

    public HttpClient httpClient = null;
    /**
     * Asked by execute whether a send may happen now.
     */
    public DeviceStateMonitor networkMonitor = null;

    /**
     * Read when the payload is built and again when each response object is processed by the
     * experiment cache.
     */
    public String endpoint = null;
    /**
     * Created by buildPayload when null, and the DcsData values are merged into it on every call,
     * so keys accumulate across sends of the same task.
     */
    public ParameterMap payloadData = null;

    /**
     * May stay null; every callback site checks it first.
     */
    public ResponseListener listener = null;
    /**
     * Key of this session's stored requests in the experiment cache, and the session passed to
     * parseResponse.
     */
    public String sessionKey = "current";

    /**
     * Takes only the monitor and HTTP client from the manager; every other setting is read from
     * the manager singleton at send time.
     */
    public OptimizeSendTask(final WTOptManager manager)
    {
        networkMonitor = manager.getDeviceStateMonitor();
        httpClient = manager.getHttpClient();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Void execute() throws Exception {
        if (cancelled) {
            return null;
        }

        // The send runs on a new thread, so execute returns before any listener call.
        if (networkMonitor.canSend()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    OptimizeSendTask.runSendWindow(OptimizeSendTask.this);
                }
            });
            thread.start();
        }
        else
        {
            Logger2.warn("Skipping send window due to no events, low battery, or no network connection");
            if (listener != null)
            {
                // The error string has the form code:message, the same shape parseResponse builds
                // for server errors.
                listener.onResult(this, null, "666:Skipping send window due to no events, low battery, or no network connection");
            }
        }

        return null;
    }

    public static void runSendWindow(OptimizeSendTask task)
    {
        task.sendRequest();
    }

    @Override
    public void cancel() {
        super.cancel();
        cancelled = true;
    }

    public final URL buildControlUrl(long domainId)
    {
        URL url = null;
        WTOptManager manager = WTOptManager.getInstance();
        Configuration config = manager.getConfiguration();

        String baseURL = config.get("wt_opt_url_base");
        // The segment is appended with nothing inserted, so a base ending in api/ and domain id 42
        // gives api/control/42.
        String controlRequest = String.format("control/%d", domainId);
        baseURL += controlRequest;

        try {
            url = new URL(baseURL);
        } catch (MalformedURLException e) {
            Logger2.error("baseURLWithDomainId id:" + domainId + ", exception:" + e.getMessage());
        }
        return url;
    }

    /**
     * Callers check has("body") first, since getJSONObject throws JSONException when the key is
     * missing. A positive errorCode under body.message, for example 3 with errorMessage timeout,
     * sends 3:timeout to both listener methods and returns null; a zero, negative or absent code
     * falls through, and the whole response, not just its body, is serialized and processed by the
     * experiment cache.
     */
    public final Project parseResponse(JSONObject jsonResponse, long domainId, String forSession) throws JSONException
    {
        JSONObject jsonBody = jsonResponse.getJSONObject("body");
        if (jsonBody != null && jsonBody.has("message")) {
            JSONObject jsonMessage = jsonBody.getJSONObject("message");
            if (jsonMessage != null) {
                int errorCode = 0;
                String errorMessage = null;
                if (jsonMessage.has("errorCode")) {
                    errorCode = jsonMessage.getInt("errorCode");
                }
                if (jsonMessage.has("errorMessage")) {
                    errorMessage = jsonMessage.getString("errorMessage");
                }
                if (errorCode > 0) {
                    if (listener != null) {
                        listener.onResult(this, null, String.format("%d:%s", errorCode, errorMessage));
                        listener.onResults(this, null, String.format("%d:%s", errorCode, errorMessage));
                    }
                    return null;
                }
            }
        }
        String sJson = jsonResponse instanceof JSONObject ? JsonParser.toJsonString(jsonResponse)
                : jsonResponse.toString();

        // Process the response
        ExperimentCache experimentCache = WTOptManager.getInstance().getExperimentCache();
        return experimentCache.processResponse(sJson.getBytes(), domainId, endpoint, forSession);
    }

    public final void sendRequest()
    {
        if (!WTOptManager.isInitialized()) {
            return;
        }

        WTOptManager manager = WTOptManager.getInstance();
        ExperimentCache experimentCache = manager.getExperimentCache();
        Configuration config = manager.getConfiguration();

        // Reset the requests stored for this session.
        HashMap<Object, Object> page = experimentCache.getSessionRequests().get(sessionKey);
        // Clears the map in place, so the cache keeps the same map object for this session; a
        // missing entry stays absent.
        if (page != null) {
            page.clear();
        }

        // Read the request timeout and the domain id
        String sRequestTimeoutMillis = config.get("wt_opt_request_timeout_millis");
        String sDomainId = config.get("wt_opt_domain_id");
        // Long.valueOf throws NumberFormatException on a missing or non-numeric setting, and this
        // runs before the try block, so the listener hears nothing and the exception leaves
        // sendRequest.
        long requestTimeoutMillis = Long.valueOf(sRequestTimeoutMillis);
        long domainId = Long.valueOf(sDomainId);

        JSONObject data = JsonUtils.toJsonObject(buildPayload());

        String sJson = data instanceof JSONObject ? JsonParser.toJsonString(data)
                : data.toString();

        Logger2.debug("payload put data :" + sJson);

        // Build the URL.
        URL url = buildControlUrl(domainId);

        // Need to make the control request with body data
        try {
            // The millisecond timeout is narrowed to int, so values above 2147483647 wrap. Any
            // exception from here through parsing, including a null response failing at
            // startsWith, reaches the catch below.
            String response = httpClient.post(url,
                     sJson.getBytes("UTF-8"),
                    "application/json",
                    false,
                    (int)requestTimeoutMillis);

            // A leading [ selects the array path; anything else is parsed as one object, and an
            // object without body yields no project callback.
            if (!response.startsWith("["))
            {
                // A single response object to handle
                JSONObject jsonResponse = JsonParser.parse(response);

                if (jsonResponse.has("body")) {

                    Project project = parseResponse(jsonResponse, domainId, sessionKey);

                    if (project != null) {
                        // Notify the listener
                        if (listener != null) {
                            listener.onResult(this, project, null);
                        }
                    }
                }
            }
            else
            {
                // An array of responses to handle
                JSONArray jsonArray = JsonArrayParser.parse(response);

                if (!response.startsWith("["))
                {
                    // We have a malformed JSON payload returned from the Optimize server.
                    if (listener != null)
                    {
                        listener.onResult(this,null, "Error parsing response from the Optimize server. :Malformed JSON payload returned from the Optimize server.");
                        listener.onResults(this,null, "Error parsing response from the Optimize server. :Malformed JSON payload returned from the Optimize server.");
                    }

                    // We have an error
                    return;
                }


                // The add sits inside the listener check, so projects are collected only when a
                // listener exists; the list goes to onResults even when empty.
                LinkedList<Project> projectList = new LinkedList<>();

                // A JSONException from one element ends the whole loop in the catch, after
                // onResult may already have fired for earlier elements.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null)
                    {
                        if (jsonObject.has("body")) {


                            Project project = parseResponse(jsonObject, domainId, sessionKey);

                            if (project != null) {
                                // Notify the listener
                                if (listener != null) {
                                    listener.onResult(this, project, null);

                                    projectList.add(project);
                                }
                            }
                        }
                    }
                }

                if (listener != null) {
                    listener.onResults(this, projectList, null);
                }
            }
        }
        catch (Exception ex) {
            if (listener != null)
            {
                listener.onResult(this,null, "getURLByPost exception:" + ex.getMessage());
                listener.onResults(this,null, "getURLByPost exception:" + ex.getMessage());
            }

            // We have an error
            return;
        }

        // Success, nothing to report
        if (listener != null)
        {
            // Reached after either path finishes without exception, so a send that completes ends
            // with both methods receiving nulls, after any project callbacks.
            listener.onResult(this,null, null);
            listener.onResults(this,null, null);
        }
    }

    /**
     * Builds the request map with keyToken, s_mode, url, cookies, _WT.encrypted and data.
     * Boolean.valueOf yields true for the text true in any letter case and false for null or
     * anything else, so s_mode is active unless staging is set that way.
     */
    public Map<String, Object> buildPayload() {

        WTOptManager manager = WTOptManager.getInstance();
        Configuration config = manager.getConfiguration();
        String appToken = config.get("wt_opt_key_token");
        boolean stagingMode = Boolean.valueOf(config.get("wt_opt_staging_mode"));

        Map<String, Object> data = new HashMap<String, Object>();

        data.put("keyToken",  appToken);
        data.put("s_mode", stagingMode ? "staging" : "active");
        data.put("url", endpoint);

        // Always include cookies, even if empty or null
        Map<String, String> cookies =  manager.getExperimentCache().getCookies();
        data.put("cookies", cookies);
        // Sent as the string true, not as a boolean.
        data.put("_WT.encrypted",  "true");

        Map<String, String> dcsData =  DcsData.getValues();
        // DcsData is merged into payloadData, which is created first when there is none yet.
        if (payloadData == null)
        {
            payloadData = new ParameterMap();
        }
        if (dcsData != null)
        {
            payloadData.putAll(dcsData);
        }

        data.put("data", payloadData);

        return data;
    }


}
