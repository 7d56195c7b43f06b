/*
 * All state is held in static maps shared by every server instance. They map sourceid to key,
 * phonescrip, btid, token and SMS code to number, and stid to SIM request. Scrips, tokens, SMS
 * codes and SIM requests are removed when redeemed. A btid survives token requests and is removed
 * only by updateKs.
 */
package backend;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the operator's one-key sign-in service (auth server, cellular number gateway, SMS and
 * log servers) that the com.cmic.sso SDK reaches through its AuthServerClient stand-in. Its data is the
 * "operator" key of data.json: "apps" (appid to appkey) and "config" (what getConfig answers).
 * A registered app gets a sourceid and a key; the gateway answers a number with a one-time phonescrip
 * (encrypted with that key); a sign-in by phonescrip, SMS code or confirmed SIM request hands out a
 * btid for the number; a token request for a known btid gets a single-use token, which
 * {@link #phoneForToken} turns back into the number for the app's server. SMS codes and SIM
 * confirmations, which go to the phone in reality, are printed and kept here ({@link #lastSmsCode},
 * {@link #confirmSim}); login logs are kept in {@link #LOGS}. Answers are {resultCode, desc, ...},
 * "103000" for success.
 */
public class OperatorService {
    public static final List<JSONObject> LOGS = new CopyOnWriteArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, String> SCRIPS = new ConcurrentHashMap<>();
    private static final Map<String, String> BTIDS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> SIM_REQUESTS = new ConcurrentHashMap<>();
    private static final Set<String> CONFIRMED = ConcurrentHashMap.newKeySet();

    public static void install(BackendServer s) {
        s.route("operator/appInfo", r -> appInfo(s.data.getJSONObject("operator"), r.json()).toString());
        s.route("operator/phone", r -> phone(r.json()).toString());
        s.route("operator/auth", r -> auth(r.json()).toString());
        s.route("operator/token", r -> token(r.json()).toString());
        s.route("operator/sms", r -> sms(r.json()).toString());
        s.route("operator/simQuick", r -> simQuick(r.json()).toString());
        s.route("operator/simPoll", r -> simPoll(r.json()).toString());
        s.route("operator/updateKs", r -> updateKs(r.json()).toString());
        s.route("operator/config", r -> {
            JSONObject answer = answer("103000", "ok");
            JSONObject config = s.data.getJSONObject("operator").getJSONObject("config");
            for (String key : config.keySet()) {
                answer.put(key, config.get(key));
            }
            return answer.toString();
        });
        s.route("operator/log", r -> {
            LOGS.add(r.json());
            return answer("103000", "ok").toString();
        });
    }

    /** The number behind an operator token, once; null for an unknown or used token. */
    public static String phoneForToken(String token) {
        return token == null ? null : TOKENS.remove(token);
    }

    /** The last SMS code sent to the number and not yet used. */
    public static String lastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** The SIM holder's yes to the number's pending SIM quick sign-in. */
    public static void confirmSim(String phone) {
        CONFIRMED.add(phone);
    }

    private static JSONObject appInfo(JSONObject operator, JSONObject request) throws Exception {
        String appKey = operator.getJSONObject("apps").optString(request.optString("appid"), null);
        if (appKey == null || !appKey.equals(request.optString("appkey"))) {
            return answer("103101", "appid或appkey错误");
        }
        String sourceId = random(16);
        String key = random(8);
        KEYS.put(sourceId, key);
        return answer("103000", "ok").put("sourceid", sourceId).put("privateKey", key);
    }

    private static JSONObject phone(JSONObject request) throws Exception {
        String key = KEYS.get(request.optString("sourceid"));
        // The number is taken from the request's msisdn field, unlike the operator's real gateway,
        // which identifies it from the phone's cellular data connection.
        String number = request.optString("msisdn");
        if (key == null) {
            return answer("103102", "sourceid无效");
        }
        if (!number.matches("1\\d{10}")) {
            return answer("103108", "无法识别本机号码");
        }
        String scrip = random(16);
        SCRIPS.put(scrip, number);
        JSONObject data = new JSONObject().put("phonescrip", scrip)
                .put("securityphone", number.substring(0, 3) + "****" + number.substring(7))
                .put("openId", openId(request.optString("appid"), number));
        return answer("103000", "ok").put("resultdata", aes(key.getBytes(StandardCharsets.UTF_8), data.toString()));
    }

    private static JSONObject auth(JSONObject request) throws Exception {
        String number = null;
        switch (request.optString("authtype")) {
            case "3":
                number = SCRIPS.remove(request.optString("phonescrip"));
                break;
            case "2":
                String account = request.optString("account");
                String code = SMS_CODES.get(account);
                if (code != null && code.equals(request.optString("passwd"))) {
                    SMS_CODES.remove(account);
                    number = account;
                }
                break;
            case "5":
                number = SIM_REQUESTS.remove(decode(request.optString("stid")));
                break;
            default:
                break;
        }
        if (number == null) {
            return answer("103111", "认证失败");
        }
        return signedIn(answer("103000", "ok"), number, request.optString("appid"), "nonce");
    }

    private static JSONObject token(JSONObject request) throws Exception {
        String number = BTIDS.get(request.optString("btid"));
        if (number == null) {
            return answer("103112", "btid无效");
        }
        String token = random(24);
        TOKENS.put(token, number);
        return answer("103000", "ok").put("token", token);
    }

    private static JSONObject sms(JSONObject request) throws Exception {
        String phone = request.optString("phonenumber");
        if (!phone.matches("1\\d{10}")) {
            return answer("103125", "手机号码格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(phone, code);
        System.out.println("[operator] SMS to " + phone + ": " + code);
        return answer("103000", "ok").put("randomnum", random(8));
    }

    private static JSONObject simQuick(JSONObject request) throws Exception {
        String phone = decode(request.optString("account"));
        byte[] key = Base64.getDecoder().decode(request.optString("aeskey"));
        String stid = random(16);
        SIM_REQUESTS.put(stid, phone);
        System.out.println("[operator] SIM confirmation asked of " + phone);
        return answer("103000", "ok").put("stid", aes(key, stid));
    }

    private static JSONObject simPoll(JSONObject request) throws Exception {
        String phone = SIM_REQUESTS.get(request.optString("stid"));
        if (phone == null) {
            return answer("105312", "stid无效");
        }
        return CONFIRMED.remove(phone) ? answer("103000", "ok") : answer("105304", "等待用户确认");
    }

    private static JSONObject updateKs(JSONObject request) throws Exception {
        String number = BTIDS.remove(request.optString("btid"));
        if (number == null) {
            return answer("103113", "btid无效");
        }
        String prefix = new JSONObject("{\"1\":\"UP\",\"2\":\"DUP\",\"3\":\"WP\",\"4\":\"HS\"}")
                .optString(request.optString("ksauthtype"), "WP");
        return signedIn(answer("103000", "ok"), number, request.optString("appid"), prefix + " Nonce")
                .put("sqn", request.optLong("sqn")).put("msisdn", number).put("username", number);
    }

    private static JSONObject signedIn(JSONObject answer, String number, String appId, String nonceKey) throws Exception {
        String btid = random(16);
        BTIDS.put(btid, number);
        return answer.put(nonceKey, random(16)).put("BTID", btid).put("passid", random(8))
                .put("lifetime", 86400).put("expiretime", String.valueOf(System.currentTimeMillis() + 86400000L))
                .put("sqn", 0).put("openId", openId(appId, number));
    }

    private static JSONObject answer(String code, String desc) throws Exception {
        return new JSONObject().put("resultCode", code).put("desc", desc);
    }

    private static String openId(String appId, String number) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((appId + ":" + number).getBytes(StandardCharsets.UTF_8));
        return hex(hash).substring(0, 32);
    }

    private static String aes(byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        return hex(value);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
