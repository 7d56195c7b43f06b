/*
 * Wires the optimization and analytics singletons at process start, fetches experiment data in the
 * background, and once that data is in, or a timeout passes, styles every OptButtonView in the
 * current activity's window. Control runs from onCreate to an asynchronous fetch whose callback
 * sets dataLoaded, then to a wait thread that polls until dataLoaded and the cache's loaded flag
 * are both true, then to a uiHandler message whose handler scans the window, reloads each button's
 * factors and wraps its click listener. A spinner dialog covers the screen in between. The static
 * currentActivity, uiHandler, progressDialog and optButtons fields are shared across these
 * threads.
 */
package com.calnenix.mobile.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.eltedex.andconnection.R;

import unnamed.ActivityTracker;
import unnamed.AnalyticsManager;
import unnamed.AppConfig;
import unnamed.ClickWrapper;
import unnamed.ConfigLoader;
import unnamed.ExperimentCache;
import unnamed.ExperimentProvider;
import unnamed.ExperimentRequest;
import unnamed.LocalStore;
import unnamed.Logger2;
import unnamed.OptButtonView;
import unnamed.OptimizeSendTask;
import unnamed.OptimizeSettings;
import unnamed.Project;
import unnamed.WTOptManager;

/**
 * Extend this Application class to facilitate adding support for WT Optimize requests to your layouts.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class WTApplication extends Application {
    // Written by the fetch callback and setDataLoaded and read on the wait and UI threads, hence
    // volatile.
    public volatile boolean dataLoaded = false;
    // Becomes true when waitForData finishes; the spinner task reads it from another thread.
    public volatile boolean waitDone = false;
    // Written only through setCurrentActivity; the waiter, the handler and restartActivity act on
    // whatever activity it holds at that moment.
    public static Activity currentActivity;
    public static Handler uiHandler;
    // The one dialog that dismissProgress closes; each showProgress call replaces it with a new
    // instance.
    public static ProgressDialog progressDialog;

    /**
     * Set up WT manager and initiate fetch for test data to replace button values.
     * DO NOT override this method without calling super.onCreate() inside your implementation.
     */
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());

        WTOptManager.initialize(this);
        AnalyticsManager.init(this);

        Context context = this.getApplicationContext();

        WTOptManager.setAppContext(context);
        // One LocalStore instance goes both to the manager and to the ExperimentProvider, so both
        // work on the same store.
        LocalStore localStore = new LocalStore(context);
        WTOptManager.getInstance().setLocalStore(localStore);
        WTOptManager.getInstance().setExperimentCache(new ExperimentCache(context));
        WTOptManager.getInstance().setAnalytics(AnalyticsManager.getInstance());
        WTOptManager.getInstance().setExperimentProvider(new ExperimentProvider(localStore));
        WTOptManager.getInstance().setConfigLoader(new ConfigLoader(context));

        // Runs before analytics start, so parameters supplied by a subclass are already set when
        // start is called.
        setInitialParams();

        AnalyticsManager.getInstance().start(AppConfig.fromApplication(this), null, true);

        // Polls every 10 ms until an activity is current, because the dialog needs an activity and
        // must be built on that activity's UI thread; an interrupt is logged and polling goes on.
        new Thread(new Runnable() {
            public void run() {
                while (getCurrentActivity() == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Logger2.error("Waiter thread exception: ", e);
                    }
                }

                final Activity activity = getCurrentActivity();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Once the wait is over its dismissal may have run already: show nothing then.
                        if (!waitDone) showProgress(activity);
                    }
                });
            }
        }).start();

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread; it must exist before startWaitThread, since the final message is dropped while
        // uiHandler is null.
        initUiHandler();

        if (!WTOptManager.isInitialized()) {
            WTOptManager.setup();
        }

        WTOptManager optManager = WTOptManager.initialize(this);
        ExperimentRequest request = new ExperimentRequest();
        request.name = "temp";

        dataLoaded = false;

        // A non-null project list, even an empty one, marks the data as loaded; an error leaves
        // dataLoaded false, so the wait runs to its timeout, and only calls setup when the manager
        // reports it is not initialized.
        request.listener = new ExperimentRequest.Callback() {
            @Override
            public void onComplete(OptimizeSendTask optimizeSendTask, List<Project> projects, String error) {
                if (error != null) {
                    if (!WTOptManager.isInitialized()) {
                        WTOptManager.setup();
                    }
                } else if (projects != null) {
                    dataLoaded = true;
                }
            }

            @Override
            public void onFailure(OptimizeSendTask optimizeSendTask, Project project, String error) {

            }
        };

        // Asynchronous, so onCreate returns at once; startWaitThread below bounds how long the
        // spinner stays up.
        request.async = true;
        optManager.getExperimentService().fetch(request);

        startWaitThread();
    }

    public void onTerminate() {
        WTOptManager.getInstance().shutdown();
        AnalyticsManager.getInstance().stop(AppConfig.fromApplication(this), null, true);
        super.onTerminate();
    }

    // Hook for subclasses: each entry of a returned map is sent to analytics as a parameter before
    // start; null, as here, sends none.
    public Map<String, String> getExtraParams() {
        return null;
    }

    public final void initUiHandler() {
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Before the first activity exists there is no window to scan yet: try again shortly,
                // so that the progress dialog it will show is dismissed too.
                if (getCurrentActivity() == null) {
                    sendEmptyMessageDelayed(0, 100);
                    return;
                }
                getCurrentActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // A false result means the activity was restarted, so its window is not
                        // scanned.
                        if (!checkLoadState(WTApplication.this)) return;

                        if (getCurrentActivity() == null) return;

                        View rootView = getCurrentActivity().getWindow().getDecorView().getRootView();

                        // Passing true rebuilds the static list, so buttons from an earlier scan
                        // are dropped.
                        findOptButtons(rootView, true);

                        ArrayList<OptButtonView> list = WTApplication.getOptButtonList();

                        for (OptButtonView button : list) {
                            // Load the factors which define the button's features
                            button.loadFactors();
                            // Inject click listener wrappers
                            initButton(WTApplication.this, button);
                        }

                        dismissProgress();
                    }
                });
            }
        };

    }

    public static boolean setDataLoaded(WTApplication app, boolean value) {
        app.dataLoaded = value;
        return app.dataLoaded;
    }

    public static boolean checkLoadState(WTApplication app) {
        return app.checkLoadStateInstance();
    }

    // When the cache is loaded and the fetch succeeded, the cached data is applied and true
    // returned; when the cache is unavailable, or holds an error that is cleared first, the
    // current activity is restarted and false returned; otherwise the dialog is closed and true
    // returned, so buttons are still styled from whatever the cache holds. With the manager not
    // initialized nothing is checked and true is returned.
    public final boolean checkLoadStateInstance() {
        if (WTOptManager.isInitialized()) {
            ExperimentCache cache = WTOptManager.getInstance().getExperimentCache();

            if (cache.isLoaded() && dataLoaded) {
                cache.loadData();

            } else if (cache.isAvailable() == false) {
                restartActivity(currentActivity);
                return false;

            } else if (cache.hasError()) {
                cache.clearError();
                restartActivity(currentActivity);
                return false;

            } else {
                dismissProgress();
            }
        }
        return true;
    }

    // Starts a new instance of the same activity class before finishing the old one, then closes
    // the dialog, which belonged to the finished activity.
    public final void restartActivity(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        activity.startActivity(intent);
        activity.finish();
        dismissProgress();
    }

    public static ArrayList<OptButtonView> findOptButtons(View view, boolean reset) {
        return collectOptButtons(view, reset);
    }

    // Result of the last window scan; only collectOptButtons with reset true creates it, so a scan
    // must begin with true.
    public static ArrayList<OptButtonView> optButtons;

    public static ArrayList<OptButtonView> getOptButtonList() {
        return optButtons;
    }

    public static void initButton(WTApplication app, OptButtonView button) {
        app.wrapClickListener(button);
    }

    // Only buttons whose loadFactors found conversions get a ClickWrapper around the listener
    // WTOptManager.getClickListener returns for the view; other buttons keep their listener.
    public final void wrapClickListener(OptButtonView button) {

        if (button.hasActions()) {
            View view = (View)button;
            View.OnClickListener listener = WTOptManager.getClickListener(view);
            View.OnClickListener wrapped = new ClickWrapper(listener);
            view.setOnClickListener(wrapped);
        }
    }

    public final void setInitialParams() {
        Map<String, String> extraParams = getExtraParams();

        if(extraParams != null) {
            Set<String> keys = extraParams.keySet();
            for(String key:keys) {
                AnalyticsManager.getInstance().setParam(key, extraParams.get(key));
            }
        }
    }

    public static void waitForDataStatic(WTApplication app) {
        app.waitForData();
    }

    public final void startWaitThread() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                waitForDataStatic(WTApplication.this);
            }
        }).start();
    }

    // Sleeps, so it runs on the thread from startWaitThread and never on the UI thread.
    public final void waitForData() {

        if (!WTOptManager.isInitialized()) {
            WTOptManager.setup();
        }

        ExperimentCache cache = WTOptManager.getInstance().getExperimentCache();

        // Each pass subtracts 100 ms, and the loop stops once timeLeft is 1 or less, so a 3000 ms
        // timeout allows 30 sleeps, about three seconds.
        long delay = 100L;
        long timeout = OptimizeSettings.OPTIMIZE_TEST_LOADING_TIMEOUT_MILLISECONDS.getValue();

        long timeLeft = timeout;

        while (1L < timeLeft && (dataLoaded == false || cache.isLoaded() == false)) {
            timeLeft -= delay;

            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Logger2.error("Waiter thread exception: ", e);
            }
        }

        // Set whether the data arrived or the timeout ran out; checkLoadState in the handler
        // decides which case applies.
        waitDone = true;
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(0);
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity currentActivity) {
        WTApplication.currentActivity = currentActivity;
    }

    // Must run on the activity's UI thread; the dialog is shown only when it has a window, and
    // since it is indeterminate and not cancelable, only dismissProgress removes it.
    public static void showProgress(Activity activity) {
        progressDialog = new ProgressDialog(activity, R.style.Theme_AppCompat_Dialog);
        Window window = progressDialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // Depth-first walk: a view that is both an OptButtonView and a ViewGroup is added and then
    // searched as well; nested calls pass false, so they append to the list the top call created.
    public static ArrayList<OptButtonView> collectOptButtons(View view, boolean reset) {

        if (reset) {
            optButtons = new ArrayList<OptButtonView>();
        }

        if (view instanceof OptButtonView) {
            optButtons.add((OptButtonView)view);
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                collectOptButtons(child, false);
            }
        }

        return optButtons;
    }
}
