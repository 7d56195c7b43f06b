/*
 * Signs in three times against one BackendServer: first with the right password, then a wrong one,
 * then the right one after the server has stopped. Each call waits for its reply before the next
 * starts, so results keeps call order. login() records the mobile on success or the failure
 * message as given, so server messages and transport errors are checked as plain strings.
 */
package com.eltedex.andconnection.mvp.biz.user;

import static com.eltedex.andconnection.AppTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.eltedex.andconnection.AppTestSupport;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.RequestFactory;

/** The request layer, through a biz, to the backend stand-in and back, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginBizTest {
    private final List<String> results = new ArrayList<>();

    private void login(String password) {
        new LoginBiz().login("13800138000", password, "1", new LoginListener() {
            @Override
            public void loginSuccess(LoginInfo loginInfo) {
                results.add("ok " + loginInfo.getMobile());
            }

            @Override
            public void loginFail(String msg) {
                results.add(msg);
            }
        });
    }

    @Test
    public void signsInWithTheRightPasswordAndGivesTheServersMessageOrTheTransportError() throws Exception {
        BackendServer server = AppTestSupport.start();
        login("246810");
        await(() -> results.size() == 1);
        login("000000");
        await(() -> results.size() == 2);
        // Stopping the server also resets Rx and the SDK URL, but the app's request layer still
        // needs an address for the third call.
        AppTestSupport.stop(server);
        // Points requests at the stopped server, so the third call fails while connecting rather
        // than getting a reply.
        RequestFactory.setBaseUrl(server.baseUrl());
        login("246810");
        await(() -> results.size() == 3);
        assertEquals("ok 13800138000", results.get(0));
        assertEquals("服务密码错误，请重新输入", results.get(1));
        // Accepts either wording of the connection error, so the check doesn't depend on one
        // message text.
        assertEquals(true, results.get(2).contains("refused") || results.get(2).contains("Failed to connect"));
    }
}
