/*
 * Builds the government-enterprise business home page as a fragment and keeps it in step with the
 * login state. initView inflates and binds the layout and registers for bus events. initData then
 * offsets the top bar and runs loadPageData, which fills the header, creates the button and
 * content lists with their adapters, and asks the presenter for data. The presenter answers
 * through the view-interface methods below, which fill those lists, the banner, a one-at-a-time
 * popup, service notices and update prompts. Because setButton and setMainData write into
 * buttonList and allDataList, initButtonList and initContentList must run before any presenter
 * request.
 */
package com.eltedex.andconnection.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.just.agentweb.AgentWebConfig;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.base.BaseFragment;
import com.eltedex.andconnection.mvp.bean.gbusiness.BannerInfo;
import com.eltedex.andconnection.mvp.bean.gbusiness.ButtonInfo;
import com.eltedex.andconnection.mvp.bean.gbusiness.GBusinessAllData;
import com.eltedex.andconnection.mvp.bean.gbusiness.PopupInfo;
import com.eltedex.andconnection.mvp.bean.gbusiness.ServiceNotice;
import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;
import com.eltedex.andconnection.mvp.bean.user.LoginInfo;
import com.eltedex.andconnection.mvp.presenter.gbusiness.GBusinessPresenter;
import com.eltedex.andconnection.mvp.view.gbusiness.IGovernmentBusinessView;
import com.eltedex.andconnection.ui.activity.ScanCodeActivity;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;
import com.eltedex.andconnection.ui.activity.usercenter.ShareActivity;
import com.eltedex.andconnection.widget.view.CircleImageView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SpPrefs;
import unnamed.StatusBarUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBusUtil;
import unnamed.UpdateManager;
import unnamed.EventType;
import unnamed.OnBannerListener;
import unnamed.EventMessage2;
import unnamed.WebLauncher;
import unnamed.BannerImageLoader;
import unnamed.AppHelper;
import unnamed.DialogListeners;
import unnamed.DensityUtil;
import unnamed.LogoutDialog;
import unnamed.ClickTracker;
import unnamed.PopupDialog;
import unnamed.NoticeDialog;
import unnamed.CalneNixUtil;
import unnamed.DebugLog;
import unnamed.NetworkConfig;
import unnamed.ButtonAdapter;
import unnamed.ContentAdapter;
import unnamed.PermissionUtil;

/**
 * 政企业务Fragment
 */
public class GovernmentBusinessFragment extends BaseFragment implements IGovernmentBusinessView {
    /**
     * Built at field initialisation with this fragment as its view, so it exists before initView;
     * its requests are only made from loadPageData, the bus handler and the refresh menu item.
     */
    public GBusinessPresenter presenter = new GBusinessPresenter(this);
    @BindView(R.id.iv_scan)
    public ImageView ivScan;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_to_top)
    public ImageView ivToTop;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.user_phone)
    public TextView userPhone;
    @BindView(R.id.rv_main_button)
    public RecyclerView rvMainButton;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.iv_user_icon)
    public CircleImageView civUserIcon;
    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.ll_banner)
    public LinearLayout layBanner;
    @BindView(R.id.ns_all)
    public NestedScrollView nsvAll;
    @BindView(R.id.rl_main_top)
    public RelativeLayout mainTop;
    @BindView(R.id.view_position)
    public View viewPosition;
    /**
     * Looked up again on every showPop call, because each call inflates a fresh popup content
     * view.
     */
    public TextView shareTextView;
    public TextView refreshTextView;
    /**
     * Index-parallel to bannerUrls: setBanner fills both from the same list in the same order, so
     * a banner click position indexes this list directly.
     */
    public List<BannerInfo> bannerList;
    public List<String> bannerUrls;
    /**
     * Created once per loadPageData call; showPop only swaps its content view, so it must not run
     * before loadPageData.
     */
    public PopupWindow popupWindow;
    public LogoutDialog logoutDialog;
    /**
     * Holds the blurred mobile from login info and is handed to LogoutDialog; it stays null when
     * no login info was present.
     */
    public String userMobile;
    /**
     * Set only when an update is offered, so onPause checks it for null.
     */
    public UpdateManager updateManager;
    public List<ButtonInfo> buttonList;

    public ButtonAdapter buttonAdapter;
    public List<GBusinessAllData> allDataList;
    public ContentAdapter contentAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment keeps this root view, and loadPageData later posts the delayed version
        // check on it.
        fragmentView = inflater.inflate(R.layout.frg_goverment_business, null);
        ButterKnife.bind(this, fragmentView);
        // Paired with the unregister in onDestroy; without it eventMethod never receives LOGIN or
        // LOGOUT.
        EventBusUtil.register(this);
        return fragmentView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initStatusBar();
        loadPageData();
    }

    public final void initStatusBar() {
        // With a transparent status bar the page draws beneath it, so the top bar is pushed down
        // by the status bar height plus 20 px to keep it clear.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.TRANSPARENT, null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainTop.getLayoutParams();
        params.setMargins(0, DensityUtil.getStatusBarHeight(context) + 20, 0, 0);
        mainTop.setLayoutParams(params);
    }

    @OnClick({R.id.iv_scan, R.id.iv_more, R.id.iv_to_top, R.id.user_phone})
    public void onClick(View view) {
        ClickTracker.onClickStart(view, this);
        // The params variable declared in the iv_more case stays in scope for the later cases,
        // which reassign it; the iv_scan case uses its own block-local map.
        switch (view.getId()) {
            case R.id.iv_scan:
                // A logged-out user is sent to LoginActivity instead of the scanner, and no
                // analytics event is sent.
                if (MyApplication.isLogin) {
                    Map<String, String> params = CalneNixUtil.getParams(context);
                    params.put("WT.es", "政企业务");
                    params.put("WT.ti", "导航栏-扫一扫");
                    CalneNixUtil.send(params);
                    startScan();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.iv_more:
                Map<String, String> params = CalneNixUtil.getParams(context);
                params.put("WT.es", "政企业务");
                params.put("WT.ti", "导航栏-更多");
                CalneNixUtil.send(params);
                // Exceptions from showPop are ignored, so a failed inflate or anchor call leaves
                // the menu unshown without any message.
                try {
                    showPop();
                } catch (Exception e) {

                }
                break;
            case R.id.iv_to_top:
                nsvAll.smoothScrollTo(0, 0);
                params = CalneNixUtil.getParams(context);
                params.put("WT.es", "政企业务");
                params.put("WT.ti", "导航栏-更多-回到顶部");
                CalneNixUtil.send(params);
                break;
            case R.id.user_phone:
                params = CalneNixUtil.getParams(context);
                params.put("WT.es", "政企业务");
                params.put("WT.ti", "导航栏-更多-切换用户");
                CalneNixUtil.send(params);
                showLogoutDialog();
                break;
        }
        ClickTracker.onClickEnd();
    }

    public final void loadPageData() {
        // A new PopupWindow is made on every page load; showPop relies on it already existing.
        popupWindow = new PopupWindow(context);
        // Header state comes from the global login flag: the blurred mobile and user icon when
        // logged in, otherwise the login prompt and the logged-out icon.
        if (MyApplication.isLogin) {
            userPhone.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            LoginInfo info = MyApplication.loginInfo;
            if (info != null) {
                userPhone.setText(info.getBlurMobile());
                userMobile = info.getBlurMobile();
            }
            civUserIcon.setImageResource(R.drawable.user_icon);
        } else {
            civUserIcon.setImageResource(R.drawable.unlogin_user_icon);
            userPhone.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
        initButtonList();
        initContentList();
        // These requests run back to back without waiting; each result arrives through its own
        // view callback, in whatever order the presenter delivers them.
        presenter.getMainData();
        presenter.getAllData();
        presenter.getPopup();
        presenter.getServiceNotice();
        // The version check is deferred 500 ms on the root view, after the other requests are
        // issued.
        fragmentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkVersion();
            }
        }, 500);

    }

    public final void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(bannerUrls);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("url", bannerList.get(position).getBizLink());
                WebLauncher.open(context, bundle, true);
                Map<String, String> params = CalneNixUtil.getParams(getContext());
                params.put("WT.es", "政企业务");
                params.put("WT.ti", "banner-" + bannerList.get(position).getMainTitle() + "-" + position);
                CalneNixUtil.send(params);
            }
        });
        banner.start();

    }

    @Override
    public void showLoadingView() {
        try {
            // The isShowing check keeps a second request from calling show again on a dialog that
            // is already visible.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void hideLoadingView() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorView(int type, String msg) {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showEmptyView() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSuccessView() {
        loadingDialog.dismiss();
    }

    @Override
    public void showServicesNotice(ServiceNotice serviceNotice) {
        // A null notice does nothing, not even the pending advert; a notice with an empty or
        // unknown type falls through to openAdvert.
        if (serviceNotice != null) {
            DebugLog.logMessage("Xyz", "notice url=" + serviceNotice.getNoticeUrl());
            if (!TextUtils.isEmpty(serviceNotice.getNoticeType())) {
                // Type 1 is a dialog that cannot be cancelled, and its sure callback is empty, so
                // the dialog stays on screen.
                if (serviceNotice.getNoticeType().equals("1")) {//弹窗,不克关闭
                    DebugLog.logMessage("Xyz", "弹窗,不克关闭");
                    // The server text carries literal backslash-n and backslash-t pairs, which are
                    // turned into real newline and tab characters before display.
                    final String content = serviceNotice.getNoticeContent().replace("\\n", "\n").replace("\\t", "\t");
                    final NoticeDialog noticeDialog = new NoticeDialog(context, content, serviceNotice.getNoticeTitle(), false);
                    noticeDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {
                        @Override
                        public void onSureClick() {
                        }
                    });
                    noticeDialog.setCancelable(false);
                    try {
                        noticeDialog.show();
                    } catch (Exception e) {

                    }
                } else if (serviceNotice.getNoticeType().equals("2")) {//网页,不可关闭
                    DebugLog.logMessage("Xyz", "网页,不可关闭");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", serviceNotice.getNoticeUrl());
                    bundle.putString("isClose", "false");
                    WebLauncher.open(context, bundle, false);
                } else if (serviceNotice.getNoticeType().equals("3")) {//普通公告,可关闭
                    DebugLog.logMessage("Xyz", "普通维护公告,可关闭");
                    final String content = serviceNotice.getNoticeContent().replace("\\n", "\n").replace("\\t", "\t");
                    final NoticeDialog noticeDialog = new NoticeDialog(context, content, serviceNotice.getNoticeTitle(), true);
                    noticeDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {
                        @Override
                        public void onSureClick() {
                            noticeDialog.dismiss();
                        }
                    });
                    try {
                        noticeDialog.show();
                    } catch (Exception e) {

                    }
                } else if (serviceNotice.getNoticeType().equals("4")) {//网页,可关闭
                    DebugLog.logMessage("Xyz", "网页,可关闭");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", serviceNotice.getNoticeUrl());
                    bundle.putString("isClose", "true");
                    WebLauncher.open(context, bundle, false);
                } else {

                    openAdvert();
                }
            } else {
                openAdvert();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The banner auto-plays only while the fragment is started, and onStop halts it again.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void showUpdateInfo(VersionInfo versionInfo) {
        // An update is considered only when isUpdate is exactly "1"; a null info, an empty flag or
        // any other value does nothing.
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getIsUpdate()) && versionInfo.getIsUpdate().equals("1")) {
            updateManager = new UpdateManager(getActivity());
            if (!TextUtils.isEmpty(versionInfo.getIsForce())) {
                // An isForce of "1" shows the dialog in mode 1. Any other value, and an empty
                // isForce in the branch below, follow the same non-forced path.
                if (versionInfo.getIsForce().equals("1")) {//强制更新
                    updateManager.showUpdateDialog(versionInfo, 1);
                } else {//非强制更新
                    // A silent download happens only when the autoDownLoad preference is "1" (its
                    // default when unset) and the device is on Wi-Fi; otherwise the mode 0 dialog
                    // is shown.
                    if (TextUtils.equals(SpPrefs.getString(context, "autoDownLoad", "1"),
                            "1") && NetworkConfig.instance.isWifi(context)) {
                        DebugLog.logMessage("Xyz", "auto down load ...");
                        updateManager.downloadApk(versionInfo.getDownLoadUrlInner());
                    } else {
                        try {
                            updateManager.showUpdateDialog(versionInfo, 0);
                        } catch (Exception e) {

                        }
                    }
                }
            } else {
                if (TextUtils.equals(SpPrefs.getString(context, "autoDownLoad", "1"),
                        "1") && NetworkConfig.instance.isWifi(context)) {
                    DebugLog.logMessage("Xyz", "auto down load ...");
                    updateManager.downloadApk(versionInfo.getDownLoadUrlInner());
                } else {
                    try {
                        updateManager.showUpdateDialog(versionInfo, 0);
                    } catch (Exception e) {

                    }
                }
            }

        }
    }

    public final void openAdvert() {
        // Reads a saved advert URL and clears it after opening, so each stored advert is shown
        // once; an empty value means nothing is pending.
        String url = SpPrefs.getString(context, "adv", "");
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            WebLauncher.open(context, bundle, false);
            SpPrefs.putString(context, "adv", "");
        }
    }

    @Override
    public void setBanner(List<BannerInfo> list) {
        // Both lists are replaced on every call. For a null or empty list they stay empty and the
        // banner is not reinitialised, so it keeps its earlier images.
        bannerUrls = new ArrayList<>();
        bannerList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            DebugLog.logMessage("Xyz", "size= " + list.size());
            bannerList.addAll(list);
            for (BannerInfo info : list) {
                bannerUrls.add(info.getImgUrl());
            }
            initBanner();
        }
    }

    @Override
    public void setButton(List<ButtonInfo> list) {
        // While logged out the button grid is hidden and the incoming list is ignored.
        if (!MyApplication.isLogin) {
            rvMainButton.setVisibility(View.GONE);
        } else {
            rvMainButton.setVisibility(View.VISIBLE);
            // A null or empty list leaves the previous buttons in place rather than clearing them.
            if (list != null && list.size() > 0) {
                buttonList.clear();
                buttonList.addAll(list);
                buttonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setMainData(List<GBusinessAllData> list) {
        // As with the buttons, an empty result keeps the content already shown.
        if (list != null && list.size() > 0) {
            allDataList.clear();
            allDataList.addAll(list);
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPopup(final List<PopupInfo> popupInfoList) {
        try {
            final List<PopupInfo> popupList = new ArrayList<>();
            if (popupInfoList != null && popupInfoList.size() > 0) {
                // The saved "ids" object is cast to a list of PopupInfo and placed first, then new
                // items are appended only when contains (PopupInfo.equals) finds no match. For
                // example, saved [A,B] plus incoming [B,C] gives [A,B,C].
                if (SpPrefs.getObject(context, "ids") != null) {
                    popupList.addAll((List<PopupInfo>) SpPrefs.getObject(context, "ids"));
                }
                for (PopupInfo info : popupInfoList) {
                    if (popupList.size() == 0) {
                        popupList.add(info);
                    } else {
                        if (!popupList.contains(info)) {
                            popupList.add(info);
                        }
                    }
                }
            }

            if (popupList.size() > 0) {
                // 依次展示下一个弹窗，并记录已展示的位置
                final int nextPosition = SpPrefs.getInt(context, "pop_position", -1) + 1;
                if (nextPosition < popupList.size()) {
                    PopupDialog popupDialog = new PopupDialog(getContext(), popupList.get(nextPosition).getImgUrl());
                    popupDialog.setOnPopupClickListener(new PopupDialog.PopupClickListener() {
                        @Override
                        public void onPopupClick() {
                            Bundle bundle = new Bundle();
                            // nextPosition and popupList are final and captured, so the click
                            // opens the link of the same item whose image was shown.
                            bundle.putString("url", popupList.get(nextPosition).getBizLink());
                            WebLauncher.open(context, bundle, true);
                        }
                    });
                    try {
                        popupDialog.show();
                    } catch (Exception e) {

                    }
                    // The position is saved even when show throws, so a popup that failed to
                    // appear is still treated as shown.
                    SpPrefs.putInt(context, "pop_position", nextPosition);
                }

            }
        } catch (Exception e) {
            // Any failure in this method, such as the cast of the saved object, is only logged,
            // and no popup appears.
            DebugLog.logMessage("Xyz", e.getMessage());
        }
    }

    @OnClick(R.id.tv_login)
    public void showLogin() {
        startActivity(new Intent(context, LoginActivity.class));
    }

    @OnClick(R.id.ll_root)
    public void changeLogin() {
        // Tapping the header offers the logout dialog when logged in and the login screen
        // otherwise.
        if (MyApplication.isLogin) {
            Map<String, String> params = CalneNixUtil.getParams(context);
            params.put("WT.es", "政企业务");
            params.put("WT.ti", "导航栏-更多-切换用户");
            CalneNixUtil.send(params);
            showLogoutDialog();
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public final void showLogoutDialog() {
        logoutDialog = new LogoutDialog(context, userMobile);
        logoutDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {

            @Override
            public void onSureClick() {
                // Logging out clears the session, the global login flag and login info, and the
                // web cache and cookies, so later pages do not carry the old user.
                AppHelper.clearSession();
                AppHelper.getInstance().logout();
                MyApplication.isLogin = false;
                MyApplication.loginInfo = null;
                AgentWebConfig.clearDiskCache(context);
                AgentWebConfig.removeAllCookies();
                // This fragment also receives the LOGOUT event, which resets its own header and
                // reloads its data.
                EventBusUtil.post(new EventMessage2<>(EventType.LOGOUT));
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        try {
            logoutDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMethod(EventMessage2 msg) {
        if (msg != null) {
            // After login the data is reloaded. The button grid is not shown here; setButton makes
            // it visible when its result arrives, since it now sees isLogin as true.
            if (msg.getType() == EventType.LOGIN) {
                presenter.getMainData();
                presenter.getAllData();
                tvLogin.setVisibility(View.GONE);
                userPhone.setVisibility(View.VISIBLE);
                LoginInfo info = MyApplication.loginInfo;
                if (info != null) {
                    userPhone.setText(info.getBlurMobile());
                    userMobile = info.getBlurMobile();
                }
                civUserIcon.setImageResource(R.drawable.user_icon);
            }
            if (msg.getType() == EventType.LOGOUT) {
                tvLogin.setVisibility(View.VISIBLE);
                userPhone.setVisibility(View.GONE);
                // The grid is hidden at once, and setButton keeps it hidden while logged out.
                rvMainButton.setVisibility(View.GONE);
                civUserIcon.setImageResource(R.drawable.unlogin_user_icon);
                presenter.getMainData();
                presenter.getAllData();
            }
        }
    }

    /**
     * 扫码
     */
    public final void startScan() {
        // The scanner is started only after camera permission is granted; a refusal just shows a
        // toast.
        PermissionUtil.requestCamera(getActivity(), new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {

                // forSupportFragment makes the scan result return to this fragment, where
                // onActivityResult handles it.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(GovernmentBusinessFragment.this);
                integrator.setCaptureActivity(ScanCodeActivity.class)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .setPrompt("")
                        .setCameraId(0)
                        .setBeepEnabled(true)
                        .setBarcodeImageEnabled(false)
                        .initiateScan();

            }

            @Override
            public void onDenied() {
                showToast("您关闭了摄像头权限,相关功能可能无法正常使用");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that are not from the scanner, and those go
        // to super. A non-null result with null contents means the scan was cancelled.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                DebugLog.logMessage("Xyz", "cancel");
            } else {
                DebugLog.logMessage("Xyz", scanResult.getContents());
                //打开网页
                if (URLUtil.isValidUrl(scanResult.getContents())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", scanResult.getContents());
                    WebLauncher.open(getContext(), bundle, true);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 初始化导航按钮
     */
    public final void initButtonList() {
        // The list object is created here and then shared with the adapter, so setButton must
        // change it in place with clear and addAll and not replace it.
        buttonList = new ArrayList<>();
        buttonAdapter = new ButtonAdapter(context, buttonList);
        // Lays the navigation buttons out in a grid five columns wide.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        rvMainButton.setLayoutManager(layoutManager);
        rvMainButton.setAdapter(buttonAdapter);
    }

    public final void initContentList() {
        // Shared with contentAdapter in the same way; setMainData updates it in place.
        allDataList = new ArrayList<>();
        contentAdapter = new ContentAdapter(context, allDataList);
        contentAdapter.setOnMoreClickListener(new ContentAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                // Each more click flips the divider's visibility and then scrolls to the clicked
                // section.
                if (viewLine.getVisibility() == View.VISIBLE) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
                scrollToPosition(position);
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(contentAdapter);

    }

    public final void showPop() {
        // A new content view is inflated and its listeners bound on every open, so nothing is
        // carried over from an earlier popup.
        popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.pop_main_more, null));
        shareTextView = popupWindow.getContentView().findViewById(R.id.tv_share);
        refreshTextView = popupWindow.getContentView().findViewById(R.id.tv_refresh);
        refreshTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickStart(v, this);
                // This local shadows the userMobile field and holds the unblurred getMobile value,
                // or an empty string when there is no login info.
                String userMobile = "";
                if (MyApplication.loginInfo != null) {
                    userMobile = MyApplication.loginInfo.getMobile();
                }
                // Each event string joins a service path, the mobile and the app id with "&", e.g.
                // ecp/queryZqCenterContent&<mobile>&<appId>.
                AppHelper.reportEvent("ecp/queryZqCenterContent&" + userMobile+"&"+MyApplication.appId);
                AppHelper.reportEvent("ecp/queryZqBannerGongge&" + userMobile+"&"+MyApplication.appId);
                presenter.getMainData();
                presenter.getAllData();
                popupWindow.dismiss();
                Map<String, String> params = CalneNixUtil.getParams(context);
                params.put("WT.es", "政企业务");
                params.put("WT.ti", "导航栏-更多-刷新");
                CalneNixUtil.send(params);
                ClickTracker.onClickEnd();
            }
        });
        shareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickStart(v, this);
                startActivity(new Intent(context, ShareActivity.class));
                popupWindow.dismiss();
                Map<String, String> params = CalneNixUtil.getParams(context);
                params.put("WT.es", "政企业务");
                params.put("WT.ti", "导航栏-更多-分享");
                CalneNixUtil.send(params);
                ClickTracker.onClickEnd();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable together with outside touch and a transparent background lets a tap outside or
        // the back key dismiss the menu.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Anchored under the more icon, the x and y offsets shift it left by 210 px and down by 20
        // px.
        popupWindow.showAsDropDown(ivMore, -210, 20);
    }

    public void scrollToPosition(final int position) {//记录allData集合中指定item的位置,便于滑动到指定位置
        // The scroll is computed on the next layout pass, after the toggled divider and the list
        // have been measured again. The listener removes itself at once, so it runs only once per
        // call.
        nsvAll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                nsvAll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The target is the banner container height plus the heights of the first position
                // child rows. For example, a 300 px banner with rows of 400 and 250 px and
                // position 2 gives 950. Rows with no child view are skipped.
                int length = layBanner.getHeight();
                for (int i = 0; i < position; i++) {
                    if (rvContent.getChildAt(i) != null) {
                        length = length + rvContent.getChildAt(i).getMeasuredHeight();
                    }
                }
                DebugLog.logLocation("length: " + length);
                nsvAll.smoothScrollTo(0, length);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the bus holds no reference to a destroyed fragment.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the update manager only if showUpdateInfo created one.
        if (updateManager != null) {
            updateManager.pause();
        }
    }
}
