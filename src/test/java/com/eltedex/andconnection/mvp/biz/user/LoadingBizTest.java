/*
 * Runs LoadingBiz against a local BackendServer: savePhoneInfo must report back before
 * getAdvertisementImg runs. Both listeners write either outcome into results, so a failed call
 * shows up as text in the final assertion instead of as a timeout.
 */
package com.eltedex.andconnection.mvp.biz.user;

import static com.eltedex.andconnection.AppTestSupport.app;
import static com.eltedex.andconnection.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.eltedex.andconnection.AppTestSupport;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingBizTest {
    private BackendServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void savesTheDeviceAndFetchesTheLiveAds() throws Exception {
        // Grants READ_PHONE_STATE and sets a fixed IMEI so the device info that savePhoneInfo
        // sends is available under Robolectric.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        LoadingBiz biz = new LoadingBiz();
        biz.savePhoneInfo(new SavePhoneInfoListener() {
            @Override
            public void savePhoneInfoSuccess() {
                results.add("saved");
            }

            @Override
            public void savePhoneInfoFail() {
                results.add("not saved");
            }
        });
        // Waiting for exactly one entry makes the ad request start only after the first reply, and
        // keeps the list in call order.
        await(() -> results.size() == 1);
        biz.getAdvertisementImg(new GetADListener() {
            @Override
            public void getADSuccess(List<Advertisement> ads) {
                for (Advertisement ad : ads) results.add(ad.getMainTitle());
            }

            @Override
            public void getADFail(String msg) {
                results.add(msg);
            }
        });
        // Success adds one title per ad, so reaching size 2 here and matching the expected string
        // means the backend returned exactly one live ad.
        await(() -> results.size() == 2);
        assertEquals("[saved, 开屏活动]", results.toString());
    }
}
