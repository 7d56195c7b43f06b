/*
 * Routes are built in layers. open checks that the sign header matches a signature over all body
 * fields, each turned to a string and sorted by key. user adds the session lookup on top of open.
 * content answers a fixed data.json value. Each handler returns the finished reply envelope as a
 * string. Sessions, codes and devices belong to one AppService instance. Password changes are
 * written straight into the shared account objects of the "app" data.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CryptoUtil;

/**
 * Stand-in for the app's own server (sign-in, password, device, content and user-centre paths), which is not
 * in the project. Every request is a signed JSON POST: the "sign" header must be CryptoUtil.sign of the body's
 * fields under the shared key, and encrypted fields are read with CryptoUtil.decrypt. Accounts, content and
 * settings come from the "app" part of data.json; sessions (cookie SESSION), SMS codes and password changes
 * live in memory only.
 */
public class AppService {
    private static final Pattern SESSION = Pattern.compile("(?:^|;\\s*)SESSION=([^;]+)");

    private interface Handler {
        String handle(BackendServer.Request request, JSONObject body, JSONObject account) throws Exception;
    }

    private final JSONObject data;
    /** token -> {mobile, expiry millis} */
    private final Map<String, Object[]> sessions = new HashMap<>();
    /** purpose:mobile -> {code, expiry millis} */
    private final Map<String, Object[]> codes = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private AppService(BackendServer server) throws Exception {
        data = server.data.getJSONObject("app");
    }

    public static void install(BackendServer s) throws Exception {
        AppService app = new AppService(s);
        app.open(s, "sso/login", app::login);
        app.open(s, "sso/getSmsVerificationCode", (r, b, a) -> app.sendCode("login", b.optString("mobile")));
        app.open(s, "ecp/sendResetSms", (r, b, a) -> app.sendCode("reset", app.decrypt(b, "mobile")));
        app.open(s, "ecp/resetPassword", app::resetPassword);
        app.open(s, "sso/logout", app::logout);
        app.open(s, "sso/getOneClickLoginStatus", (r, b, a) -> app.data.optBoolean("oneClickLogin")
                ? BackendServer.reply(200, "一键登录可用", null) : BackendServer.reply(400, "一键登录暂不可用", null));
        app.open(s, "svc/system/saveDeviceId", (r, b, a) -> app.device(b.optString("imei"), b.optString("platfrom")));
        app.open(s, "svc/system/getPush", (r, b, a) -> app.device(b.optString("deviceCode"), "push"));
        app.content(s, "svc/system/is-update", "version");
        app.content(s, "ecp/queryBottomNavigation", "tabs");
        app.content(s, "ecp/queryFloatWindow", "floatWindow");
        app.content(s, "ecp/queryZqBannerGongge", "bannerAndButton");
        app.content(s, "ecp/queryZqCenterContent", "centerContent");
        app.content(s, "gw/maintain", "notice");
        app.content(s, "ecp/querySettingAbout", "about");
        app.content(s, "ecp/queryPersionalTabulation", "functions");
        app.open(s, "ecp/queryKaiping", (r, b, a) -> ok(app.unexpired(app.data.getJSONArray("ads"))));
        app.open(s, "ecp/queryTanchuang", (r, b, a) -> ok(app.unexpired(app.data.getJSONArray("popups"))));
        app.user(s, "ecp/updatePassword", app::updatePassword);
        app.user(s, "ecp/mineTag", (r, b, a) -> ok(app.userInfo(a)));
        app.user(s, "ecp/queryPersionalConsume", (r, b, a) -> ok(app.data.get("consume")));
        app.user(s, "flep/my/message", (r, b, a) -> ok(app.data.get("message")));
        app.user(s, "ecp/queryKeyPersionLook", (r, b, a) -> ok(a.optBoolean("keyMan") ? app.data.get("keyMan") : new JSONArray()));
        app.open(s, "sso/oneClickLogin", app::oneClickLogin);
    }

    /** A signed path open to anyone. */
    private void open(BackendServer s, String path, Handler handler) {
        s.route(path, request -> {
            JSONObject body = request.json();
            TreeMap<String, String> fields = new TreeMap<>();
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, String.valueOf(body.get(key)));
            }
            if (!CryptoUtil.sign(fields, data.getString("key")).equals(request.header("sign"))) {
                return BackendServer.reply(401, "签名校验失败", null);
            }
            try {
                return handler.handle(request, body, null);
            } catch (IllegalArgumentException e) {
                return BackendServer.reply(400, "参数错误", null);
            }
        });
    }

    /** A signed path that needs a live session: none or expired gives 4002. */
    private void user(BackendServer s, String path, Handler handler) {
        open(s, path, (request, body, none) -> {
            JSONObject account = account(sessionMobile(request));
            if (account == null) return BackendServer.reply(4002, "登录已失效，请重新登录", null);
            return handler.handle(request, body, account);
        });
    }

    private void content(BackendServer s, String path, String key) {
        open(s, path, (r, b, a) -> ok(data.get(key)));
    }

    private static String ok(Object value) throws Exception {
        return BackendServer.reply(200, "成功", value);
    }

    private String login(BackendServer.Request request, JSONObject body, JSONObject none) throws Exception {
        String mobile = body.optString("mobile");
        String password = decrypt(body, "password");
        String type = body.optString("loginType");
        JSONObject account = account(mobile);
        if (account == null) return BackendServer.reply(400, "该号码未注册", null);
        if (!"1".equals(type) && !"2".equals(type)) return BackendServer.reply(400, "不支持的登录方式", null);
        if ("1".equals(type) && !account.getString("password").equals(password)) {
            return BackendServer.reply(400, "服务密码错误，请重新输入", null);
        }
        if ("2".equals(type) && !checkCode("login", mobile, password)) {
            return BackendServer.reply(400, "验证码错误或已失效", null);
        }
        return startSession(request, account, type);
    }

    private String oneClickLogin(BackendServer.Request request, JSONObject body, JSONObject none) throws Exception {
        String mobile = OperatorService.phoneForToken(body.optString("token"));
        JSONObject account = account(mobile);
        if (account == null) return BackendServer.reply(400, "一键登录失败，请使用其他方式登录", null);
        return startSession(request, account, "3");
    }

    private String startSession(BackendServer.Request request, JSONObject account, String type) throws Exception {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        int seconds = data.getInt("sessionSeconds");
        String mobile = account.getString("mobile");
        synchronized (sessions) {
            sessions.put(token.toString(), new Object[]{mobile, System.currentTimeMillis() + seconds * 1000L});
        }
        request.replyHeaders.put("Set-Cookie", "SESSION=" + token + "; Path=/; Max-Age=" + seconds);
        JSONObject info = new JSONObject().put("mobile", mobile).put("blurMobile", blur(mobile)).put("loginType", type)
                .put("usessionId", token.toString()).put("cookie", "SESSION=" + token);
        for (String key : new String[]{"custName", "userId", "cityCode", "cityName", "productName", "brand"}) {
            info.put(key, account.optString(key));
        }
        return BackendServer.reply(200, "登录成功", info);
    }

    private String logout(BackendServer.Request request, JSONObject body, JSONObject none) throws Exception {
        String token = sessionToken(request);
        synchronized (sessions) {
            sessions.remove(token);
        }
        request.replyHeaders.put("Set-Cookie", "SESSION=; Path=/; Max-Age=0");
        return BackendServer.reply(200, "退出登录成功", null);
    }

    private String resetPassword(BackendServer.Request request, JSONObject body, JSONObject none) throws Exception {
        String mobile = decrypt(body, "mobile");
        JSONObject account = account(mobile);
        if (account == null) return BackendServer.reply(400, "该号码未注册", null);
        if (!account.getString("psptId").equalsIgnoreCase(decrypt(body, "psptId"))) {
            return BackendServer.reply(400, "证件号码与该号码登记信息不符", null);
        }
        if (!checkCode("reset", mobile, body.optString("verifyCode"))) {
            return BackendServer.reply(400, "验证码错误或已失效", null);
        }
        account.put("password", decrypt(body, "password"));
        return BackendServer.reply(200, "密码重置成功", null);
    }

    private String updatePassword(BackendServer.Request request, JSONObject body, JSONObject account) throws Exception {
        if (!account.getString("password").equals(decrypt(body, "oldPassword"))) {
            return BackendServer.reply(400, "原密码错误", null);
        }
        account.put("password", decrypt(body, "newPassword"));
        return BackendServer.reply(200, "密码修改成功", null);
    }

    /** Issues a 6-digit code for a registered number; the "SMS" is the server's log. */
    private String sendCode(String purpose, String mobile) throws Exception {
        if (account(mobile) == null) return BackendServer.reply(400, "该号码未注册", null);
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (codes) {
            codes.put(purpose + ":" + mobile, new Object[]{code, System.currentTimeMillis() + data.getInt("smsSeconds") * 1000L});
        }
        System.out.println("[backend] SMS to " + mobile + ": " + code);
        return BackendServer.reply(200, "验证码已发送", null);
    }

    /** A code is good once, before it expires. */
    private boolean checkCode(String purpose, String mobile, String code) {
        synchronized (codes) {
            Object[] issued = codes.get(purpose + ":" + mobile);
            if (issued == null || (long) issued[1] < System.currentTimeMillis() || !issued[0].equals(code)) return false;
            codes.remove(purpose + ":" + mobile);
            return true;
        }
    }

    private String device(String id, String platform) throws Exception {
        if (id.isEmpty()) return BackendServer.reply(400, "设备标识为空", null);
        synchronized (devices) {
            devices.put(id, platform);
        }
        return BackendServer.reply(200, "成功", null);
    }

    private String sessionToken(BackendServer.Request request) {
        Matcher m = SESSION.matcher(String.valueOf(request.header("cookie")));
        return m.find() ? m.group(1) : null;
    }

    private String sessionMobile(BackendServer.Request request) {
        synchronized (sessions) {
            Object[] session = sessions.get(sessionToken(request));
            if (session == null || (long) session[1] < System.currentTimeMillis()) return null;
            return (String) session[0];
        }
    }

    private JSONObject account(String mobile) throws Exception {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("mobile").equals(mobile)) return accounts.getJSONObject(i);
        }
        return null;
    }

    private JSONObject userInfo(JSONObject account) throws Exception {
        String mobile = account.getString("mobile");
        return new JSONObject().put("mobile", mobile).put("blurMobile", blur(mobile)).put("name", account.optString("custName"))
                .put("cityCode", account.optString("cityCode")).put("productName", account.optString("productName"))
                .put("shortCode", account.optString("shortCode")).put("realName", account.optBoolean("realName"))
                .put("keyMan", account.optBoolean("keyMan")).put("groupInfo", account.optJSONObject("groupInfo"))
                .put("customerManager", new JSONObject());
    }

    /** The items whose endDate ("yyyy-MM-dd HH:mm:ss") is still to come. */
    private JSONArray unexpired(JSONArray items) throws Exception {
        JSONArray live = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < items.length(); i++) {
            if (format.parse(items.getJSONObject(i).getString("endDate")).getTime() > System.currentTimeMillis()) {
                live.put(items.get(i));
            }
        }
        return live;
    }

    private String decrypt(JSONObject body, String field) {
        return CryptoUtil.decrypt(body.optString(field), data.optString("key"));
    }

    private static String blur(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }
}
