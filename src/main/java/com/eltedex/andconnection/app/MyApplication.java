/*
 * Sets up app-wide state when the process starts: a static Context, login and navigation fields
 * that other code reads and writes, and the crypto key, base URL and result class used by the
 * request layer. These are all assigned in onCreate, so code that reads them must run after the
 * Application has been created.
 */
package com.eltedex.andconnection.app;

import com.calnenix.mobile.analytics.WTApplication;
import android.content.Context;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.BaseResult;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;

import unnamed.Constants;
import unnamed.RequestFactory;

/**
 * The app's start and its app-wide state: one login flag, one login info, the app id and the pending deep link.
 */
public class MyApplication extends WTApplication {
    /**
     * Holds the Application itself, so keeping it in a static field does not keep any activity
     * alive.
     */
    public static Context context;
    public static boolean isLogin;
    public static LoginInfo loginInfo;
    public static String appId = "";
    public static String jumpUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appId = getPackageName();
        Constants.KEY = getString(R.string.crypto_key);
        RequestFactory.setBaseUrl(getString(R.string.base_url));
        RequestFactory.setResultClass(BaseResult.class);
    }
}
