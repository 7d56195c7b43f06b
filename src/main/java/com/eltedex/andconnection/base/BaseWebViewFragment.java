/*
 * Base fragment that hosts a web page in an AgentWeb view, below a custom header laid out under a
 * transparent status bar. initData runs the subclass data hook, the header setup, the web view
 * build and the first load, in that order. The web view client then routes every navigation
 * itself: payments go to the payment SDK, non-web schemes go to other apps and, when the subclass
 * asks, selected pages open in a new WebViewActivity. A more menu offers refresh and share, and
 * page scripts call in through a JsInterface registered as android.
 */
package com.eltedex.andconnection.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.ui.activity.WebViewActivity;
import com.eltedex.andconnection.ui.activity.usercenter.ShareActivity;

import java.util.List;

import okhttp3.Cookie;

import unnamed.AppInfoUtil;
import unnamed.AppSession;
import unnamed.ClickTracker;
import unnamed.CommonDialog;
import unnamed.DensityUtil;
import unnamed.JsInterface;
import unnamed.PayResult;
import unnamed.StatusBarUtil;
import unnamed.UrlUtils;

/**
 *  webview 页面基类
 */

public abstract class BaseWebViewFragment extends BaseFragment {

    @BindView(R.id.rl_header_bg)
    public RelativeLayout mHeadLayout;
    @BindView(R.id.im_head_back)
    public ImageView mHeadBackImg;
    @BindView(R.id.tv_head_title)
    public TextView mHeadTitle;
    @BindView(R.id.ll_web_container)
    public LinearLayout mWebViewContainer;

    @BindView(R.id.lay_header_bg)
    public RelativeLayout layHeaderBg;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    public static final String TAG = "base_webview";
    /**
     * Page loaded first and by the refresh entry; a subclass sets it in getDataBeforeInit, and if
     * it is left empty nothing loads at start.
     */
    public String mOriginalUrl;
    //android与js交互

    public JsInterface mAndroidInterface;
    public View mRootView;

    /**
     * Created once in initData; showPop rebuilds its content every time it opens.
     */
    public PopupWindow mPopupWindow;
    public TextView tvShare;
    public TextView tvRefresh;
    public CommonDialog dialog;

    @Override
    public View initView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {


        // Inflated without a parent; the fragment framework attaches the returned view.
        mRootView = inflater.inflate(R.layout.frg_base_webview_layout, null);
        // Binding has to follow inflation so that the header and container fields are set before
        // initData uses them.
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //传递数据一定在initWebView之前
        getDataBeforeInit();
        // Header sizing runs before initWebView, which places the web view inside
        // mWebViewContainer.
        initStatusBar();
        initWebView();
        // Reads the intercept flag and the back-icon setting, then loads mOriginalUrl into the web
        // view just built.
        initData();

        mPopupWindow = new PopupWindow(context);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here this is the click listener itself, not the fragment.
                ClickTracker.onClickStart(view,this);
                showPop();
                ClickTracker.onClickEnd();
            }
        });
    }

    private void initStatusBar() {
        StatusBarUtil.setStatusBarColor(getActivity(), Color.TRANSPARENT, null);

        RelativeLayout.LayoutParams layoutFlParams = (RelativeLayout.LayoutParams) layHeaderBg.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeadLayout.getLayoutParams();

        //状态栏高度
        int statusBarHeight = DensityUtil.getStatusBarHeight(context);

        // The background grows by the status bar height so it reaches under the transparent bar;
        // e.g. 45dp at density 3 is 135px, and adding a 72px status bar gives 207px.
        layoutFlParams.height = DensityUtil.dpToPx(context,45.0F) + statusBarHeight;
        layHeaderBg.setLayoutParams(layoutFlParams);

        // The top margin pushes the header contents to just below the status bar, inside that
        // taller background.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mHeadLayout.setLayoutParams(layoutParams);
        showHeaderLayout();
    }

    private void showPop() {
        // A fresh content view is inflated on every open, so its listeners are attached again each
        // time.
        mPopupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.pop_main_more, null));
        tvShare = mPopupWindow.getContentView().findViewById(R.id.tv_share);
        tvRefresh = mPopupWindow.getContentView().findViewById(R.id.tv_refresh);
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickStart(view,this);
                // Refresh reloads the original address, not the page currently shown.
                loadUrl(mOriginalUrl);
                mPopupWindow.dismiss();
                ClickTracker.onClickEnd();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickStart(view,this);
                Intent intent = new Intent();
                // The share details are read from fields of the JS interface and passed to
                // ShareActivity as extras.
                intent.putExtra("shareType", mAndroidInterface.shareType);
                intent.putExtra("title", mAndroidInterface.shareTitle);
                intent.putExtra("shareLink",mAndroidInterface.shareUrl);
                intent.putExtra("content",mAndroidInterface.shareContent);
                intent.putExtra("imgLink",mAndroidInterface.shareImgLink);
                intent.setClass(context, ShareActivity.class);
                startActivity(intent);
                mPopupWindow.dismiss();
                ClickTracker.onClickEnd();
            }
        });
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取焦点
        mPopupWindow.setFocusable(true);
        //可点击
        mPopupWindow.setTouchable(true);
        // 设置点击外部可消失
        mPopupWindow.setOutsideTouchable(true);
        // 让popupWindow显示在指定View的下方
        mPopupWindow.showAsDropDown(ivMore, -210, 20);
    }

    /**
     * ===============================webview==========================
     */


    public AgentWeb.PreAgentWeb mAgentWebPre = null;
    public AgentWeb mAgentWeb = null;
    /**
     * Cached copy of shouldInterceptUrl(), set in initData before the first load.
     */
    public boolean mShouldInterceptUrl = false;
    /**
     * 子类fragment根据实际加载的内容变化而设置标题
     *
     * @param title 标题
     */
    abstract public void updateTitle(String title);

    /**
     * 子类fragment根据webview加载内容设置是否需要拦截该网址
     *
     * @return true 拦截 false 不拦截
     */
    abstract public boolean shouldInterceptUrl();

    /**
     * 在初始化WebView前，获取传递数据
     */
    abstract public void getDataBeforeInit();

    /**
     * 是否显示top navbar左侧的返回键
     */
    public abstract boolean showTopBackIcon();

    @Override
    public void onPause() {
        // The web view lifecycle is forwarded before the fragment's own callback in pause, resume
        // and destroy-view.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        // Destroying the web view here, while the view tree still exists, releases it before the
        // container is torn down.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    public WebChromeClient mWebViewChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are ignored, so the header keeps its last text.
            if (!TextUtils.isEmpty(title)) {
                updateTitle(title);
                // The header title is an optional binding and may be null.
                if (mHeadTitle != null) {
                    mHeadTitle.setText(title);
                }
            }
        }
    };

    public WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Subclasses react to a finished page by overriding onPageFinishCallback.
            onPageFinishCallback();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, WebResourceRequest request) {
            final String url = request.getUrl().toString();
            // The payment SDK looks at every address first; when it handles one, it later reports
            // a return address through this callback.
            PayTask payTask = new PayTask(getActivity());
            boolean isIntercepted = payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final PayResult result) {
                    // 支付结果返回
                    final String url = result.getReturnUrl();
                    // 用户已离开页面时不再加载
                    final Activity activity = getActivity();
                    if (!TextUtils.isEmpty(url) && activity != null) {
                        // loadUrl is posted to the UI thread, where WebView calls belong.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(url);
                            }
                        });
                    }
                }
            });
            if (isIntercepted) {
                //如果是支付，交给阿里SDK处理
                return true;
            } else if (!url.startsWith("http") && !url.startsWith("https")) {
                // Any scheme that doesn't start with http, e.g. a tel: link, goes to the system as
                // ACTION_VIEW; if no app can open it, the page simply stays.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有能打开该链接的应用，留在当前页面
                }
                return true;
            }

            // A few fixed login and portal addresses always load in this same web view, ahead of
            // the intercept rule.
            if (url.startsWith("https://wap.yn.10086.cn/login.html?")) {
                webView.loadUrl(url);

                return true;
            }
            if(url.equals("https://wap.yn.10086.cn/waph52019/service/welfare-rights/portal/v2/normal")){
                webView.loadUrl(url);
                return true;
            }
            if (url.startsWith("https://wap.yn.10086.cn/login.html?redirectURL")) {
                webView.loadUrl(url);
                return true;
            }
            // Addresses with this prefix are opened outside the app through ACTION_VIEW.
            if (url.startsWith("http://caiyun.feixin")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // The address opens in a new WebViewActivity only when the subclass opted in and
            // UrlUtils matches it; otherwise it loads in place.
            if (mShouldInterceptUrl && UrlUtils.isInterceptUrl(url)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            } else {
                webView.loadUrl(url);
            }
            // Every path returns true, so the WebView never navigates on its own; each load above
            // goes through loadUrl.
            return true;
        }
    };

    /**
     * 重新加载页面
     */
    public void reLoadUrl(String url) {
        // The old AgentWeb is destroyed and its view removed before a new one is built in the same
        // container, so only one web view sits there.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        mWebViewContainer.removeAllViews();
        initWebView();
        loadUrl(url);
    }

    /**
     * webview 渲染完成后的回调
     */
    public void onPageFinishCallback() {

    }

    private void initData() {

        mShouldInterceptUrl = shouldInterceptUrl();
        if (showTopBackIcon()) {
            mHeadBackImg.setVisibility(View.VISIBLE);
        } else {
            mHeadBackImg.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(mOriginalUrl)) {
            return;
        }
        loadUrl(mOriginalUrl);
    }

    private void initWebView() {
        //清除缓存
        AgentWebConfig.clearDiskCache(MyApplication.context);
        // Cookies are wiped on every build, so a logged-in session depends on loadUrl syncing them
        // again.
        AgentWebConfig.removeAllCookies();
        // The web view fills mWebViewContainer and uses this fragment's web and chrome clients, so
        // URL routing and title updates apply to it.
        mAgentWebPre = AgentWeb.with(getActivity())
                .setAgentWebParent(mWebViewContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebViewChromeClient)
                .createAgentWeb()
                .ready();

        mAgentWeb = mAgentWebPre.get();
        // The user agent change and the JS bridge both need the built AgentWeb, so they run after
        // get().
        setUserAgent();

        addJsInterface();

    }

    // 登录状态下先把Cookie同步到WebView，再加载网址
    private void loadUrl(String url) {
        // Session cookies are copied only when logged in, and only if mOriginalUrl is set, since
        // that is the address they are synced against.
        if (MyApplication.isLogin) {
            List<Cookie> cookies = AppSession.getInstance().getCookieStore().getCookies();
            // WebView 每次只接受一个 Cookie，逐个同步
            for (Cookie cookie : cookies) {
                if (!TextUtils.isEmpty(mOriginalUrl)) {
                    AgentWebConfig.syncCookie(mOriginalUrl, cookie.toString());
                }
            }
        }
        if (mAgentWebPre != null) {
            // Nothing loads if initWebView has not run yet.
            mAgentWebPre.go(url);
        }
    }

    private void setUserAgent() {
        if (mAgentWeb != null) {
            String userAgent = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
            // An app marker and the version name are appended to the web view's default user agent
            // string, so pages can tell they run inside the app.
            String newUserAgent = userAgent + "andcapp_android andcapp/" + AppInfoUtil.getVersionName(context);
            mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(newUserAgent);
        }
    }

    private void addJsInterface() {
        if (mAgentWeb != null) {
            mAndroidInterface = new JsInterface(mAgentWeb, getActivity());
            // Pages reach the bridge as the JavaScript object named android.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", mAndroidInterface);
        }
    }

    public void goBack() {
        // Posted to the UI thread, so it can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 加载返回网页，如果不能继续后退则关闭活动
                if (!mAgentWeb.back()) {
                    getActivity().finish();
                }
            }
        });
    }

    public void setShare(String shareImgText) {
        if (mAndroidInterface != null) {
            // Does nothing while the JS bridge is absent.
            mAndroidInterface.shareImage(shareImgText);
        }
    }

    public void setShareResult(String shareType, String isSucc) {
        if (mAndroidInterface != null) {
            // Reports the share outcome to the page under the shareImage action, with an empty
            // trailing argument.
            mAndroidInterface.callBackToJs("shareImage", shareType, isSucc, "");
        }
    }

    public void showHeaderLayout(){
        mHeadLayout.setVisibility(View.VISIBLE);
    }

    public void hideHeaderLayout(){
        // Acts on layHeaderBg, whereas showHeaderLayout acts on mHeadLayout.
        layHeaderBg.setVisibility(View.GONE);
    }
}
