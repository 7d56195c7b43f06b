package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.AppSession;
import unnamed.Constants;
import unnamed.CryptoUtil;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    private BackendServer server;
    private AppSession.CookieStore cookies;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        Constants.KEY = "5f1c9a7e3b2d4e60a8c4f3b1d7e2a9c0";
        server = new BackendServer(0).start();
        cookies = new AppSession.CookieStore();
        client = new OkHttpClient.Builder().cookieJar(cookies).build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the fields the way the biz classes do; key/value pairs alternate. */
    private JSONObject post(String path, String... fields) throws Exception {
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < fields.length; i += 2) map.put(fields[i], fields[i + 1]);
        String sign = CryptoUtil.sign(map);
        map.remove("forged");
        Request request = new Request.Builder().url(server.baseUrl() + path).header("sign", sign)
                .post(RequestBody.create(MediaType.get("application/json"), new JSONObject(map).toString())).build();
        return new JSONObject(client.newCall(request).execute().body().string());
    }

    private JSONObject login(String type, String password) throws Exception {
        return post("sso/login", "mobile", "13800138000", "password", CryptoUtil.encrypt(password, Constants.KEY),
                "loginType", type, "timestamp", "1");
    }

    @Test
    public void passwordLoginOpensASessionForTheUserCentre() throws Exception {
        JSONObject wrong = login("1", "111111");
        assertEquals(400, wrong.getInt("code"));
        assertEquals("服务密码错误，请重新输入", wrong.getString("msg"));
        assertEquals(4002, post("ecp/mineTag", "timestamp", "1").getInt("code"));

        JSONObject ok = login("1", "246810");
        assertEquals(200, ok.getInt("code"));
        assertEquals("138****8000", ok.getJSONObject("data").getString("blurMobile"));
        assertEquals("SESSION", cookies.getCookies().get(0).name());
        assertEquals("张三", post("ecp/mineTag", "timestamp", "2").getJSONObject("data").getString("name"));

        assertEquals(200, post("sso/logout", "timestamp", "3").getInt("code"));
        assertEquals(4002, post("ecp/mineTag", "timestamp", "4").getInt("code"));
    }

    @Test
    public void refusesAForgedSignature() throws Exception {
        assertEquals(401, post("ecp/queryKaiping", "timestamp", "1", "forged", "x").getInt("code"));
        // Signed, the same request gets only the unexpired ad.
        assertEquals(1, post("ecp/queryKaiping", "timestamp", "1").getJSONArray("data").length());
    }

    @Test
    public void smsCodeIsIssuedThenGoodOnce() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            assertEquals(200, post("sso/getSmsVerificationCode", "mobile", "13800138000", "timestamp", "1").getInt("code"));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS to 13800138000: (\\d{6})").matcher(log.toString());
        assertTrue(code.find());
        assertEquals(200, login("2", code.group(1)).getInt("code"));
        assertEquals("验证码错误或已失效", login("2", code.group(1)).getString("msg"));
    }
}
