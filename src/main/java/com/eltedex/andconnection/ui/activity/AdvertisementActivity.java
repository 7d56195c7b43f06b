/*
 * Shows one cached advertisement image at launch, then opens MainActivity when a short countdown
 * ends, when the skip label is tapped or when the ad is tapped. The ad list is read from
 * preferences under "imgs", and the index shown last is kept under "position", so each launch
 * moves on to the next unexpired entry. Both tap handlers and onDestroy dispose the shared
 * countdown, so the timer cannot open MainActivity a second time after the page has been left. The
 * lifecycle and key overrides only report to the tracking helpers around the superclass calls.
 */
package com.eltedex.andconnection.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.BaseActivity;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.DebugLog;
import unnamed.ImageLoader;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.SpPrefs;
import unnamed.TimeUtil;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * <p>@Cover：欢迎引导页</p>
 */
public class AdvertisementActivity extends BaseActivity {

    @BindView(R.id.iv_ad)
    public ImageView ivAd;
    @BindView(R.id.tv_jump)
    public TextView tvJump;
    /**
     * Null until startCountdown runs; disposed by both tap handlers and by onDestroy.
     */
    public Disposable countdownTimer; // 倒计时定时器

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public void initEvent() {
        // The ad and its click target are set up before the countdown starts, so they are in place
        // for the whole waiting time.
        loadAdvertisement();
        startCountdown(3);
    }

    public final void startCountdown(int seconds) {
        // intervalRange emits seconds values, the first with no delay and the rest one second
        // apart, and completes right after the last: with 3 it emits 0, 1, 2 at 0 s, 1 s and 2 s,
        // so MainActivity opens about two seconds in.
        countdownTimer = Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion opens MainActivity and finishes this page; the per-tick
                        // callback does nothing.
                        startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
                        finish();
                    }
                })
                .subscribe();
    }

    /**
     * Picks one ad from the cached list, loads its image into ivAd and records which index was
     * shown. Example with three ads and a saved position of 0: the search starts at 1; if ad 1 is
     * still valid it is shown and 1 is saved, and on the next launch ad 2 is shown and -1 is saved
     * because it is the last, so the launch after that starts at 0 again.
     */
    public final void loadAdvertisement() {
        final List<Advertisement> list = (List<Advertisement>) SpPrefs.getObject(this, "imgs");

        String link ="";

        if (null != list && list.size() > 0) {
            DebugLog.logMessage("Lyh", "img url= " + list.get(0).getImgUrl());
            // The saved value is -1 by default and after the last entry was shown, so the search
            // then starts at index 0.
            int position = SpPrefs.getInt(this, "position", -1) + 1;
//        从上次展示位置的下一条开始，选取结束时间晚于当前时间的广告
            // If the list got shorter than the saved index, it starts again at the head.
            if (position >= list.size()) position = 0;
            if (position < list.size()) {
                // An ad is shown only while its end date, converted to milliseconds, is later than
                // the current time.
                if (TimeUtil.toMillis(list.get(position).getEndDate()) > System.currentTimeMillis()) {
                    ImageLoader.loadImageWithPlaceholder(this, list.get(position).getImgUrl(), ivAd, R.drawable.loading);
                    link = list.get(position).getBizLink();
                    // Saving -1 after the last index makes the next launch start at 0.
                    if (position == list.size() - 1) {
                        SpPrefs.putInt(this, "position", -1);
                    } else{
                        SpPrefs.putInt(this, "position", position);
                    }
                } else scan: {
                    for (int i = position; i < list.size(); i++) {
                        if (TimeUtil.toMillis(list.get(i).getEndDate()) > System.currentTimeMillis()) {
                            ImageLoader.loadImageWithPlaceholder(this, list.get(i).getImgUrl(), ivAd, R.drawable.loading);
                            link = list.get(i).getBizLink();

                            if (i == list.size() - 1) {
                                SpPrefs.putInt(this, "position", -1);
                            } else{
                                SpPrefs.putInt(this, "position", i);
                            }
                            break scan;
                        }
                    }
                    for (int i = 0; i < position; i++) {
                        if (TimeUtil.toMillis(list.get(i).getEndDate()) > System.currentTimeMillis()) {
                            ImageLoader.loadImageWithPlaceholder(this, list.get(i).getImgUrl(), ivAd, R.drawable.loading);
                            link = list.get(i).getBizLink();
                            if (i == list.size() - 1) {
                                SpPrefs.putInt(this, "position", -1);
                            } else{
                                SpPrefs.putInt(this, "position", i);
                            }
                            break scan;
                        }
                    }
                }
            }

            // A tap target is installed only when the chosen ad has a non-empty link.
            if (!TextUtils.isEmpty(link)) {
                final String finalLink = link;
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClickStart(v, this);
                        // The link is stored under "adv" before MainActivity opens.
                        SpPrefs.putString(context, "adv", finalLink);
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                        // As with the skip button, the countdown must not open MainActivity again.
                        if (null != countdownTimer) {
                            countdownTimer.dispose();
                        }
                        ClickTracker.onClickEnd();
                    }
                });
            }
        }
    }

    // 点击跳过按钮的回调
    @OnClick(R.id.tv_jump)
    public void jumpToMain() {
        // Skipping opens MainActivity at once and disposes the countdown so its completion does
        // not start MainActivity again.
        startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
        finish();
        if (null != countdownTimer) {
            countdownTimer.dispose(); // 取消倒计时
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers leaving the page with the back key, where neither tap handler has disposed
        // the timer.
        if (null != countdownTimer){
            countdownTimer.dispose(); // 确保定时器被销毁
        }
    }

    // 页面生命周期埋点
    @Override
    public void onCreate(Bundle bundle) {
        // The tracking calls bracket super.onCreate so the measured span covers the superclass
        // setup.
        PageTracker.onCreateStart(AdvertisementActivity.class.getName());
        super.onCreate(bundle);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, AdvertisementActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(AdvertisementActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(AdvertisementActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(AdvertisementActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(AdvertisementActivity.class.getName());
        super.onStop();
    }
}
