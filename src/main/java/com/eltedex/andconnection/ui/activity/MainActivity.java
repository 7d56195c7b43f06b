/*
 * Hosts a four-tab home screen. Startup and tab taps both go through updateTabColors, selectTab
 * and loadTabIcons; selectTab adds each tab fragment to lay_container the first time it is needed
 * and after that only hides and shows it. The presenter fetches tab config, ad images and
 * floating-button data, and answers through the IMainActivityView callbacks, which fill mainTabs,
 * the two tab URLs and the draggable float. Push setup runs on a worker thread chosen by device
 * manufacturer, and its tokens and push taps come back through EventBus subscribers that are
 * registered in initData and unregistered in onDestroy. A pending MyApplication.jumpUrl is opened
 * in a web page once, at startup or on a new intent, and then cleared.
 */
package com.eltedex.andconnection.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.base.BaseActivity;
import com.eltedex.andconnection.mvp.bean.MainTabs;
import com.eltedex.andconnection.mvp.bean.TabInfo;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;
import com.eltedex.andconnection.mvp.presenter.MainActivityPresenter;
import com.eltedex.andconnection.mvp.view.IMainActivityView;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;
import com.eltedex.andconnection.ui.fragment.GovernmentBusinessFragment;
import com.eltedex.andconnection.ui.fragment.UserCenterFragment;
import com.eltedex.andconnection.widget.view.DragLayoutView;
import com.eltedex.pushlibrary.event.EventMessage;
import com.eltedex.pushlibrary.event.PushMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityMonitor;
import unnamed.ClickTracker;
import unnamed.DebugLog;
import unnamed.DensityUtil;
import unnamed.EventBusUtil;
import unnamed.EventMessage2;
import unnamed.EventType;
import unnamed.FastClickChecker;
import unnamed.ImageLoader;
import unnamed.JsonParser;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.PersonalBusinessFragment;
import unnamed.RightsFragment;
import unnamed.SpPrefs;
import unnamed.WebLauncher;
import unnamed.CalneNixUtil;

/*主页*/
public class MainActivity extends BaseActivity implements IMainActivityView {

    /**
     * View fields are filled by MainActivity_ViewBinding from the inflated layout and set back to
     * null by its unbind, so code that can run late checks for null first.
     */
    @BindView(R.id.lay_container)
    public LinearLayout layContainer;
    @BindView(R.id.iv_business)
    public ImageView ivBusiness;
    @BindView(R.id.tv_business)
    public TextView tvBusiness;
    @BindView(R.id.iv_rights)
    public ImageView ivRights;
    @BindView(R.id.tv_rights)
    public TextView tvRights;
    @BindView(R.id.iv_personal_business)
    public ImageView ivPersonalBusiness;
    @BindView(R.id.tv_personal_business)
    public TextView tvPersonalBusiness;
    @BindView(R.id.iv_user_center)
    public ImageView ivUserCenter;
    @BindView(R.id.tv_user_center)
    public TextView tvUserCenter;

    @BindView(R.id.lay_business)
    public LinearLayout layBusiness;
    @BindView(R.id.lay_rights)
    public LinearLayout layRights;
    @BindView(R.id.lay_personal_business)
    public LinearLayout layPersonalBusiness;
    @BindView(R.id.lay_user_center)
    public LinearLayout layUserCenter;

    @BindView(R.id.drag_layout)
    public DragLayoutView dragLayoutView;
    @BindView(R.id.voice_drag_img)
    public ImageView dragImg;
    /**
     * Time in milliseconds of the last back press that did not close the screen; 0 until the first
     * press, so the first press never finishes the activity.
     */
    public long lastBackPressTime;

    /**
     * One instance per tab, created on the first visit in selectTab and kept for reuse; null means
     * that tab has not yet been added to lay_container.
     */
    public GovernmentBusinessFragment governmentBusinessFragment;
    public RightsFragment rightsFragment;
    public PersonalBusinessFragment personalBusinessFragment;
    public UserCenterFragment userCenterFragment;

    /**
     * Taken in initData, before the first selectTab, because every tab switch opens a transaction
     * on it.
     */
    public FragmentManager fragmentManager;

    /**
     * Null until setMainTab receives a non-empty getDbdh_wxz list; selectTab and onClick check it
     * before reading tab entries.
     */
    public MainTabs mainTabs;

    /**
     * Built during field initialisation with this activity as its view, so its callbacks land in
     * the IMainActivityView methods below.
     */
    public MainActivityPresenter presenter = new MainActivityPresenter(this);

    /**
     * Divider view whose on-screen y position becomes the lowest point the floating view may be
     * dragged to.
     */
    public View lineView;
    /**
     * Becomes true only after the floating view has been positioned. Until then
     * selectTab leaves its visibility alone.
     */
    public boolean floatShown = false;

    /**
     * Links for tabs 1 and 2, taken from getDbdh_xz in setMainTab. They are read only when the
     * matching fragment is first created, so a fragment built before setMainTab runs gets a null
     * url, and a later setMainTab does not change an existing fragment's argument.
     */
    public String rightsUrl;
    public String personalBusinessUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * lineView is looked up before initData, because the float-data request started there ends in
     * showFloatView, which reads lineView.
     */
    @Override
    public void initEvent() {
        lineView = findViewById(R.id.line);
        initData();
    }

    public final void initData() {
        // Reset so that selectTab(0) below does not touch the float before a fresh showFloatView
        // has positioned it.
        floatShown = false;
        // Registered before initPush starts, so the token events that push setup posts can reach
        // the eventMethod subscribers.
        EventBusUtil.register(this);
        fragmentManager = getSupportFragmentManager();
        // Tab 0 is the starting tab: its label colour, its icon's selected state and its fragment
        // are all set here before any server data arrives.
        updateTabColors(0);
        ivBusiness.setSelected(true);
        selectTab(0);
        // The three requests answer later through setMainTab, getAdSuccess/getAdFail and
        // getFloatDataSuccess.
        presenter.getMainTab();
        presenter.getAdImg();
        presenter.getFloatViewData();
        initPush();
        // The jump URL is cleared after it is opened, so the same link is not opened again by
        // onNewIntent or by a later initData.
        if (!TextUtils.isEmpty(MyApplication.jumpUrl)) {
            DebugLog.logMessage("Abc", "jump to web");
            Bundle bundle = new Bundle();
            bundle.putString("url", MyApplication.jumpUrl);
            WebLauncher.open(context, bundle, false);
            MyApplication.jumpUrl = "";
        }
    }

    /**
     * Runs off the main thread and is started again when an INIT_PUSH event arrives, so the
     * presenter's init methods can be called more than once.
     */
    public final void initPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The manufacturer name is lower-cased and matched by substring in this order; the
                // first match wins, and any device that matches none of the names falls through to
                // the last branch.
                if (Build.MANUFACTURER.toLowerCase().contains("huawei") || Build.MANUFACTURER.toLowerCase().contains("honor")) {//华为
                    DebugLog.logMessage("Abc", " init huawei  push");
                    presenter.initHuaWeiPush(MainActivity.this);
                } else if (Build.MANUFACTURER.toLowerCase().contains("oppo") || Build.MANUFACTURER.toLowerCase().contains("realme")) {//oppo
                    DebugLog.logMessage("Abc", " init oppo  push");
                    presenter.initOppoPush(MainActivity.this);
                } else if (Build.MANUFACTURER.toLowerCase().contains("vivo")) {//vivo
                    DebugLog.logMessage("Abc", " init vivo  push");
                    presenter.initVivoPush(MainActivity.this);
                } else if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {//魅族
                    DebugLog.logMessage("Abc", " init meizu  push");
                    presenter.initMeiZuPush(MainActivity.this);
                } else {//小米 及其他
                    DebugLog.logMessage("Abc", " init xiaomi  push");
                    presenter.initXiaoMiPush(MainActivity.this);
                }
            }
        }).start();
    }

    //切换页面
    public final void selectTab(int index) {
        // Until showFloatView has run, the float keeps whatever visibility it has. After that it
        // is shown only on tab 0 and hidden on every other tab.
        if (floatShown) {
            if (dragLayoutView != null) {
                if (index == 0) {
                    dragLayoutView.setVisibility(View.VISIBLE);
                } else {
                    dragLayoutView.setVisibility(View.GONE);
                }
            }
        }
        Map<String, String> trendsMap;
        // All added fragments are hidden first, then only the chosen one is shown or added, so at
        // most one tab is visible after commit. An index outside 0–3 hides them all and shows
        // none.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (index) {
            case 0:
                // Analytics are sent on every visit to tabs 0 and 3, each with its own page label;
                // tabs 1 and 2 send none.
                trendsMap = CalneNixUtil.getParams(this);
                trendsMap.put("WT.es", "政企业务");
                trendsMap.put("WT.ti", "页面显示");
                CalneNixUtil.send(trendsMap);
                // The first visit adds a new fragment and later visits only show the existing one,
                // so each tab keeps its state between switches.
                if (governmentBusinessFragment == null) {
                    governmentBusinessFragment = new GovernmentBusinessFragment();
                    fragmentTransaction.add(R.id.lay_container, governmentBusinessFragment);
                } else {
                    fragmentTransaction.show(governmentBusinessFragment);
                }

                break;
            case 1:
                if (rightsFragment == null) {
                    rightsFragment = new RightsFragment();
                    // The URL is bundled as an argument only at creation, so it is whatever
                    // getRightsUrl returns at the moment of the first visit.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", getRightsUrl());
                    rightsFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.lay_container, rightsFragment);
                } else {
                    fragmentTransaction.show(rightsFragment);
                }
                // When entry 1 of getDbdh_wxz has needLogin "1" and the user is not logged in, the
                // login screen opens over the newly shown tab. Any exception from reading the
                // entries is printed and skipped, so the transaction is still committed.
                try {
                    if (mainTabs != null && !TextUtils.isEmpty(mainTabs.getDbdh_wxz().get(1).getNeedLogin()) && mainTabs.getDbdh_wxz().get(1).getNeedLogin().equals("1")) {
                        checkLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                // Same pattern as tab 1, using the personal-business URL and entry 2 of
                // getDbdh_wxz for the login check.
                if (personalBusinessFragment == null) {
                    personalBusinessFragment = new PersonalBusinessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", getPersonalBusinessUrl());
                    personalBusinessFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.lay_container, personalBusinessFragment);
                } else {
                    fragmentTransaction.show(personalBusinessFragment);
                }
                try {
                    if (mainTabs != null && !TextUtils.isEmpty(mainTabs.getDbdh_wxz().get(2).getNeedLogin()) && mainTabs.getDbdh_wxz().get(2).getNeedLogin().equals("1")) {
                        checkLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                trendsMap = CalneNixUtil.getParams(this);
                trendsMap.put("WT.es", "个人中心");
                trendsMap.put("WT.ti", "页面显示");
                CalneNixUtil.send(trendsMap);
                if (userCenterFragment == null) {
                    userCenterFragment = new UserCenterFragment();
                    fragmentTransaction.add(R.id.lay_container, userCenterFragment);
                } else {
                    fragmentTransaction.show(userCenterFragment);
                }

                break;
        }
        // Committed after checkLogin may already have started LoginActivity, so the tab switch
        // still takes effect behind the login screen.
        fragmentTransaction.commit();
    }

    // 隐藏所有的Fragment
    public final void hideAllFragments(FragmentTransaction transaction) {
        // Fragments that are still null have never been added, so there is nothing to hide for
        // them.
        if (governmentBusinessFragment != null)
            transaction.hide(governmentBusinessFragment);
        if (rightsFragment != null)
            transaction.hide(rightsFragment);
        if (personalBusinessFragment != null)
            transaction.hide(personalBusinessFragment);
        if (userCenterFragment != null)
            transaction.hide(userCenterFragment);
    }

    /**
     * Only label colours change here: the chosen index gets button_click and the other three get
     * button_un_click. Icons are handled by loadTabIcons, and any index outside 0–3 leaves the
     * colours unchanged.
     */
    public final void updateTabColors(int index) {
        switch (index) {
            case 0:
                tvBusiness.setTextColor(getResources().getColor(R.color.button_click));
                tvRights.setTextColor(getResources().getColor(R.color.button_un_click));
                tvPersonalBusiness.setTextColor(getResources().getColor(R.color.button_un_click));
                tvUserCenter.setTextColor(getResources().getColor(R.color.button_un_click));

                break;
            case 1:
                tvBusiness.setTextColor(getResources().getColor(R.color.button_un_click));
                tvRights.setTextColor(getResources().getColor(R.color.button_click));
                tvPersonalBusiness.setTextColor(getResources().getColor(R.color.button_un_click));
                tvUserCenter.setTextColor(getResources().getColor(R.color.button_un_click));
                break;
            case 2:
                tvBusiness.setTextColor(getResources().getColor(R.color.button_un_click));
                tvRights.setTextColor(getResources().getColor(R.color.button_un_click));
                tvPersonalBusiness.setTextColor(getResources().getColor(R.color.button_click));
                tvUserCenter.setTextColor(getResources().getColor(R.color.button_un_click));

                break;
            case 3:
                tvBusiness.setTextColor(getResources().getColor(R.color.button_un_click));
                tvRights.setTextColor(getResources().getColor(R.color.button_un_click));
                tvPersonalBusiness.setTextColor(getResources().getColor(R.color.button_un_click));
                tvUserCenter.setTextColor(getResources().getColor(R.color.button_click));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A press more than 1500 ms after the stored one only records the new time; a press within
        // 1500 ms closes the screen. For example, presses at 10000 and 11200 are 1200 ms apart, so
        // the second one calls finish.
        if ((System.currentTimeMillis() - this.lastBackPressTime) > 1500L)
            this.lastBackPressTime = System.currentTimeMillis();
        else
            finish();
    }

    @Override
    public void setMainTab(MainTabs mainTab) {
        // Tab config is stored only when getDbdh_wxz has entries. Titles and unselected icons are
        // read from indices 0–3, and selected icons and links from getDbdh_xz, so both lists are
        // read as having four entries.
        if (mainTab.getDbdh_wxz() != null && mainTab.getDbdh_wxz().size() > 0) {
            mainTabs = mainTab;
            tvBusiness.setText(mainTab.getDbdh_wxz().get(0).getMainTitle());
            tvRights.setText(mainTab.getDbdh_wxz().get(1).getMainTitle());
            tvPersonalBusiness.setText(mainTab.getDbdh_wxz().get(2).getMainTitle());
            tvUserCenter.setText(mainTab.getDbdh_wxz().get(3).getMainTitle());
            // Icons are drawn as if tab 0 were selected, whatever tab is currently shown.
            loadTabIcons(mainTabs, 0);
            rightsUrl = mainTab.getDbdh_xz().get(1).getBizLink();
            personalBusinessUrl = mainTab.getDbdh_xz().get(2).getBizLink();
        }
    }

    /**
     * For the given index, the icon at that index comes from getDbdh_xz and the other three come
     * from getDbdh_wxz. For example, index 2 loads index 2 from getDbdh_xz and 0, 1 and 3 from
     * getDbdh_wxz. Only getDbdh_wxz is checked here; an index outside 0–3 loads nothing.
     */
    public final void loadTabIcons(MainTabs mainTab, int index) {
        if (mainTab.getDbdh_wxz() != null && mainTab.getDbdh_wxz().size() > 0) {
            switch (index) {
                case 0:
                    ImageLoader.loadImage(this, mainTab.getDbdh_xz().get(0).getImgUrl(), ivBusiness);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(1).getImgUrl(), ivRights);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(2).getImgUrl(), ivPersonalBusiness);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(3).getImgUrl(), ivUserCenter);
                    break;
                case 1:
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(0).getImgUrl(), ivBusiness);
                    ImageLoader.loadImage(this, mainTab.getDbdh_xz().get(1).getImgUrl(), ivRights);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(2).getImgUrl(), ivPersonalBusiness);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(3).getImgUrl(), ivUserCenter);
                    break;
                case 2:
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(0).getImgUrl(), ivBusiness);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(1).getImgUrl(), ivRights);
                    ImageLoader.loadImage(this, mainTab.getDbdh_xz().get(2).getImgUrl(), ivPersonalBusiness);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(3).getImgUrl(), ivUserCenter);

                    break;
                case 3:
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(0).getImgUrl(), ivBusiness);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(1).getImgUrl(), ivRights);
                    ImageLoader.loadImage(this, mainTab.getDbdh_wxz().get(2).getImgUrl(), ivPersonalBusiness);
                    ImageLoader.loadImage(this, mainTab.getDbdh_xz().get(3).getImgUrl(), ivUserCenter);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void getAdSuccess(List<Advertisement> advertisements) {
        // An empty or null list does nothing, so images saved earlier under "imgs" are kept.
        if (advertisements != null && advertisements.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.logMessage("Abc", "ad img size= " + advertisements.size());
                    // The list is saved to preferences under "imgs" before any download begins, so
                    // it is stored even if every download fails.
                    SpPrefs.putList(context, "imgs", advertisements);
                    for (Advertisement advertisement : advertisements) {
                        try {
                            DebugLog.logMessage("Abc", "down load start");
                            // submit().get() blocks this worker thread until each image is in
                            // Glide's cache, so the images download one after another.
                            // Integer.MIN_VALUE is Glide's marker for original size. A failed or
                            // interrupted download is printed and the loop moves on to the next
                            // advertisement.
                            Glide.with(context).load(advertisement.getImgUrl())
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .submit().get();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView(int type, String message) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void getAdFail(String msg) {

    }

    /**
     * The float is shown only when openType is exactly "1"; any other value hides it. If
     * JsonParser throws, the float's visibility stays as it was.
     */
    @Override
    public void getFloatDataSuccess(String value) {
        JSONObject jsonObject;
        try {
            // Returns early when the views have already been unbound.
            if (dragLayoutView == null) {
                return;
            }
            jsonObject = JsonParser.parse(value);
            if (TextUtils.equals(jsonObject.optString("openType"), "1")) {
                showFloatView(jsonObject.optString("imgUrl"), jsonObject.optString("bizLink"));
            } else {
                dragLayoutView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showFloatView(String imgUrl, String bizLink) {
        // Posted so that it runs after layout, when lineView has a real position in the window.
        dragLayoutView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                lineView.getLocationInWindow(location);
                // location[1] is the divider's y coordinate in the window; it is passed to
                // setBottomLimitY so that dragging stops at the tab bar.
                dragLayoutView.setBottomLimitY(location[1]);
                // Starts halfway down the screen; for example, a screen height of 1920 gives y =
                // 960.
                int y = (int) (DensityUtil.getScreenHeight(MainActivity.this) * 1d / 2d);
                dragLayoutView.setY(y);
                // Visible only while tab 0 is shown; selectTab shows it again on a return to tab 0.
                dragLayoutView.setVisibility(governmentBusinessFragment.isHidden() ? View.GONE : View.VISIBLE);
                // When imgUrl is empty, dragImg keeps whatever image it already shows.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.loadImage(context, imgUrl, dragImg);
                }
                // A tap opens bizLink in a web page; taps that FastClickChecker reports as too
                // quick are dropped.
                dragLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClickStart(v, this);

                        // onClickEnd runs on both the early-return path and the normal path, so
                        // every onClickStart is closed.
                        if (FastClickChecker.isFastClick()) {
                            ClickTracker.onClickEnd();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bizLink);
                        WebLauncher.open(context, bundle, true);
                        ClickTracker.onClickEnd();
                    }
                });
                // Set inside the posted block, so selectTab toggles the float only once it is
                // positioned.
                floatShown = true;
            }
        });
    }

    @Override
    public void showLoadingView() {
        // loadingDialog comes from BaseActivity; the presenter decides when these two methods are
        // called.
        loadingDialog.show();
    }

    @Override
    public void hideLoadingView() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSuccessView() {

    }

    @OnClick({R.id.lay_business, R.id.lay_rights, R.id.lay_personal_business, R.id.lay_user_center})
    public void onClick(View view) {
        ClickTracker.onClickStart(view, this);
        // Each tab follows the same order: label colours, then the fragment switch, then icons.
        // Icons are loaded only once tab config has arrived, so before setMainTab they stay as
        // they are.
        switch (view.getId()) {
            case R.id.lay_business:
                updateTabColors(0);
                selectTab(0);
                if (mainTabs != null) {
                    loadTabIcons(mainTabs, 0);
                }
                break;
            case R.id.lay_rights:
                updateTabColors(1);
                selectTab(1);
                if (mainTabs != null) {
                    loadTabIcons(mainTabs, 1);
                }
                break;
            case R.id.lay_personal_business:
                updateTabColors(2);
                selectTab(2);
                if (mainTabs != null) {
                    loadTabIcons(mainTabs, 2);
                }

                break;
            case R.id.lay_user_center:
                updateTabColors(3);
                selectTab(3);
                if (mainTabs != null) {
                    loadTabIcons(mainTabs, 3);
                }

                break;
        }
        ClickTracker.onClickEnd();
    }

    /**
     * Read by selectTab when it first creates a tab fragment; null until setMainTab has run.
     */
    public String getPersonalBusinessUrl() {
        return personalBusinessUrl;
    }

    public String getRightsUrl() {
        return rightsUrl;
    }

    // 在主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMethod(EventMessage message) {
        // Codes 1 and 10086 both carry a push token String, which is forwarded to the presenter
        // only when it is non-empty. Code 101 carries a PushMessage whose URL is opened in a web
        // page.
        if (message.getCode() == 1) {
            //小米push
            String result = (String) message.getData();
            DebugLog.logMessage("Abc", "init xiaomi push success  token=" + result);
            if (!TextUtils.isEmpty(result)) {
                presenter.setPushToken(result);
            }
        } else if (message.getCode() == 10086) {
            //Meiz push
            String result = (String) message.getData();
            DebugLog.logMessage("Abc", "init meizu push success  token=" + result);
            if (!TextUtils.isEmpty(result)) {
                presenter.setPushToken(result);
            }
        } else if (message.getCode() == 101) {
            // getData() is cast without a check, so a code-101 event must carry a PushMessage.
            PushMessage pushMessage = (PushMessage) message.getData();
            Bundle bundle = new Bundle();
            bundle.putString("url", pushMessage.getUrl());
            WebLauncher.open(context, bundle, true);
        } else {
            // Every code other than the three handled above ends up here, and is only logged.
            DebugLog.logMessage("Abc", "init xiaomi push fail");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMethod(EventMessage2 event) {
        // The null check and the type check mean that only INIT_PUSH events restart push setup.
        if (event != null && event.getType() == EventType.INIT_PUSH) {
            initPush();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Handles a jump URL set while this activity was already running, with the same
        // open-once-then-clear steps as initData.
        if (!TextUtils.isEmpty(MyApplication.jumpUrl)) {
            DebugLog.logMessage("Abc", "jump to web");
            Bundle bundle = new Bundle();
            bundle.putString("url", MyApplication.jumpUrl);
            WebLauncher.open(context, bundle, false);
            MyApplication.jumpUrl = "";
        }
        super.onNewIntent(intent);
    }

    public final void checkLogin() {
        // Opens the login screen only when MyApplication.isLogin is false; it does not wait for a
        // result.
        if (!MyApplication.isLogin) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call with tracker start and end calls, so the
        // trackers measure the time spent in the framework method.
        PageTracker.onCreateStart(MainActivity.class.getName());
        super.onCreate(bundle);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, MainActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(MainActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(MainActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        ActivityMonitor.getInstance().activityStart(MainActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(MainActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so events posted after this point no longer reach
        // the subscribers above.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
