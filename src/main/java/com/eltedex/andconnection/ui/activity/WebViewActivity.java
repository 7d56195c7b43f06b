/*
 * Hosts a WebFragment under a custom title bar. initEvent registers for bus events, sizes the
 * header around the status bar, passes the url and isClose extras to the fragment, and starts
 * moving the web container above the keyboard. The closeable string controls both back navigation
 * and the close icon. The back key and the back icon step back inside the fragment rather than
 * leaving the activity. Bus messages set the title and reveal the close icon, and that title is
 * also sent with the tracking params from the more menu, whose popup offers share and refresh.
 */
package com.eltedex.andconnection.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.BaseActivity;
import com.eltedex.andconnection.ui.activity.usercenter.ShareActivity;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickTracker;
import unnamed.WebFragment;
import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBusUtil;
import unnamed.EventType;
import unnamed.EventMessage2;
import unnamed.DensityUtil;
import unnamed.LifecycleTracker;
import unnamed.ActivityMonitor;
import unnamed.CalneNixUtil;
import unnamed.DebugLog;
import unnamed.PageTracker;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.fl_web_container)
    public FrameLayout mWebContainer;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_close_web)
    public ImageView ivCloseWeb;
    @BindView(R.id.tool_bar_title)
    public TextView toolBarTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.lay_title)
    public RelativeLayout layTitle;
    @BindView(R.id.lay_header)
    public RelativeLayout layHeader;

    /**
     * Set from the url extra; getString returns null when the key is absent, and that value is
     * passed to the fragment as is.
     */
    public String url = "";
    public String webTitle = "网页标题";
    /**
     * Compared as the exact string "true"; any other value disables both stepping back in the page
     * and the close icon. Only the isClose extra changes it.
     */
    public String closeable = "true";//是否可以关闭webview

    public WebFragment webFragment;
    public FragmentManager fragmentManager;
    public PopupWindow morePopup;
    public TextView shareView;
    public TextView refreshView;

    /**
     * 软键盘弹出时，给网页容器加底部边距使其上移
     */
    public final void listenKeyboard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect frame = new Rect();
                            decorView.getWindowVisibleDisplayFrame(frame);
                            // Space below the visible frame, usually the keyboard. For example, a
                            // root height of 1920 and frame.bottom of 1200 gives a 720 px bottom
                            // margin. When the frame reaches the bottom again the margin returns
                            // to 0.
                            int heightDiff = decorView.getRootView().getHeight() - frame.bottom;
                            if (mWebContainer != null) {
                                // The cast needs the container to have LinearLayout params, that
                                // is, a LinearLayout parent; otherwise it throws
                                // ClassCastException.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebContainer.getLayoutParams();
                                // Only a changed margin asks for a new layout; asking every time
                                // would start the next layout pass, and this listener again, forever.
                                if (params.bottomMargin != heightDiff) {
                                    params.setMargins(0, 0, 0, heightDiff);
                                    mWebContainer.requestLayout();
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * When closeable is "true" this asks the fragment to go back; otherwise it does nothing, so it
     * never finishes the activity.
     */
    public void goBackInWeb() {
        if (closeable.equals("true")) {
            if (webFragment != null) {
                webFragment.goBack();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Runs on the main thread, so the title view can be updated directly. SET_TITLE data must be a
     * String or the cast throws; the title is also kept in webTitle for the more menu's tracking
     * params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMethod(EventMessage2 message) {
        if (message != null) {
            if (message.getType() == EventType.SET_TITLE) {
                webTitle = (String) message.getData();
                toolBarTitle.setText(webTitle);
            } else if (message.getType() == EventType.SHOW_CLOSE_BUTTON) {
                if (ivCloseWeb != null) {
                    ivCloseWeb.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * With getStatusBarHeight returning 72 and dpToPx returning 135, the header becomes 207 tall
     * and the title gets a 72 top margin, so the title row sits in the 135 below the status bar.
     * The casts require a LinearLayout parent for the header and a RelativeLayout parent for the
     * title.
     */
    public final void adjustTitleBar() {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)
                layTitle.getLayoutParams();
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)
                layHeader.getLayoutParams();
        linearLayoutParams.height = DensityUtil.getStatusBarHeight(context)
                + DensityUtil.dpToPx(this, 45f);
        layHeader.setLayoutParams(linearLayoutParams);
        relativeLayoutParams.setMargins(0, DensityUtil.getStatusBarHeight(context),
                0, 0);
        layTitle.setLayoutParams(relativeLayoutParams);
    }

    /**
     * Called from initEvent, so webFragment is normally null and a new fragment is added with the
     * url argument; the show branch handles a fragment that is already held.
     */
    public final void loadUrlFromIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            url = extras.getString("url");
            // Checked with containsKey so closeable keeps its "true" default when the extra is
            // missing.
            if (extras.containsKey("isClose")) {
                closeable = extras.getString("isClose");
            }
        }
        DebugLog.logMessage("Kpw", "mLoadUrl=" + url);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (webFragment == null) {
            webFragment = new WebFragment();
            webFragment.setArguments(bundle);
            transaction.add(R.id.fl_web_container, webFragment);
        } else {
            transaction.show(webFragment);
        }
        // commit only schedules the transaction, so the fragment attaches on a later main-thread
        // pass.
        transaction.commit();
    }

    @Override
    public void initEvent() {
        EventBusUtil.register(this);
        adjustTitleBar();
        loadUrlFromIntent();
        listenKeyboard();
    }

    @Override
    public void onBackPressed() {
        goBackInWeb();
    }

    @OnClick({R.id.iv_back, R.id.iv_close_web, R.id.iv_more})
    public void onClick(View v) {
        // The binding's listener also calls onClickStart and onClickEnd around this method, so
        // each tap is bracketed twice.
        ClickTracker.onClickStart(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                if (closeable.equals("true")) {
                    if (webFragment != null) {
                        webFragment.goBack();
                    }
                }
                break;
            case R.id.iv_close_web:
                if (closeable.equals("true")) {
                    finish();
                }
                break;
            case R.id.iv_more:
                // The map from getParams gets the current title and a fixed label and is sent
                // before the popup opens.
                Map<String, String> params = CalneNixUtil.getParams(context);
                params.put("WT.es", webTitle);
                params.put("WT.ti", "导航栏-更多");
                CalneNixUtil.send(params);
                showPop();
                break;
        }
        ClickTracker.onClickEnd();
    }

    /**
     * 弹出popup
     */
    public final void showPop() {
        morePopup = new PopupWindow();
        morePopup.setContentView(LayoutInflater.from(context).inflate(
                R.layout.pop_main_more, null));

        shareView = morePopup.getContentView().findViewById(
                R.id.tv_share);
        refreshView = morePopup.getContentView().findViewById(
                R.id.tv_refresh);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here this is the anonymous listener, not the activity.
                ClickTracker.onClickStart(view, this);
                morePopup.dismiss();
                Map<String, String> map = CalneNixUtil.getParams(context);
                map.put("WT.es", webTitle);
                map.put("WT.ti", "导航栏-更多-分享");
                CalneNixUtil.send(map);
                Intent intent = new Intent();
                // The share fields are read straight from webFragment.mAndroidInterface and handed
                // to ShareActivity as extras.
                intent.putExtra("shareType", webFragment.mAndroidInterface
                        .shareType);
                intent.putExtra("title", webFragment.mAndroidInterface.shareTitle);
                intent.putExtra("shareLink", webFragment.mAndroidInterface
                        .shareUrl);
                intent.putExtra("content", webFragment.mAndroidInterface
                        .shareContent);
                intent.putExtra("imgLink", webFragment.mAndroidInterface
                        .shareImgLink);
                intent.setClass(context, ShareActivity.class);
                startActivity(intent);
                ClickTracker.onClickEnd();
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickStart(view, this);
                morePopup.dismiss();
                if (webFragment != null) {
                    Map<String, String> map = CalneNixUtil.getParams(context);
                    map.put("WT.es", webTitle);
                    map.put("WT.ti", "导航栏-更多-刷新");
                    CalneNixUtil.send(map);
                    webFragment.refresh();
                }
                ClickTracker.onClickEnd();
            }
        });

        morePopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it; because the popup is focusable, the back key closes it first.
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopup.setFocusable(true);
        morePopup.setTouchable(true);
        morePopup.setOutsideTouchable(true);

        // Anchored below ivMore and shifted 210 px left and 20 px down from its bottom-left
        // corner.
        morePopup.showAsDropDown(ivMore, -210,
                20);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to eventMethod; pairs with the register in initEvent.
        EventBusUtil.unregister(this);
    }

    /**
     * The lifecycle overrides below wrap each super call in tracker hooks keyed by the class name
     * and add no other behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		PageTracker.onCreateStart(WebViewActivity.class.getName());
        super.onCreate(savedInstanceState);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode,WebViewActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(WebViewActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(WebViewActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
		ActivityMonitor.getInstance().activityStart(WebViewActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
		// Unlike the other hooks, stop reports only before super and has no end call.
		ActivityMonitor.getInstance().activityStop(WebViewActivity.class.getName());
        super.onStop();
    }
}
