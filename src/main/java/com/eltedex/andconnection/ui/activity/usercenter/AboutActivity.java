/*
 * Shows an About screen as a RecyclerView list whose rows live in configureList, filled through
 * AboutPresenter. initEvent sends a page-display event, builds the adapter over that list, routes
 * the adapter's check-version callback to the presenter and then asks the presenter for the
 * configuration. The presenter answers through the IAboutView callbacks: getConfigureSuccess fills
 * the list, showUpdateInfo opens an update dialog or a toast, and the loading callbacks show or
 * hide loadingDialog. The lifecycle and key overrides report to the tracking helpers before and
 * after each super call.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.ToolBarActivity;
import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.SafeConfigure;
import com.eltedex.andconnection.mvp.presenter.usercenter.AboutPresenter;
import com.eltedex.andconnection.mvp.view.usercenter.IAboutView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityMonitor;
import unnamed.LifecycleTracker;
import unnamed.PageTracker;
import unnamed.ClickTracker;
import unnamed.SafeConfigAdapter;
import unnamed.UpdateManager;
import unnamed.CalneNixUtil;

public class AboutActivity extends ToolBarActivity implements IAboutView {

    /**
     * Created in the field initializer, so it exists before onCreate runs; the presenter is given
     * this activity as its view.
     */
    public AboutPresenter presenter = new AboutPresenter(this);
    public SafeConfigAdapter contentAdapter;
    /**
     * Backing list shared with contentAdapter; getConfigureSuccess adds to it in place and then
     * notifies the adapter, so it must stay the same instance after initEvent.
     */
    public List<SafeConfigure> configureList;
    /**
     * Set only when an update is offered, so it stays null until then and onPause checks for that.
     */
    public UpdateManager updateManager;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    public void initEvent() {

        // Page-display event: the params map from CalneNixUtil is tagged with this page and
        // action, then sent.
        Map<String, String> map = CalneNixUtil.getParams(context);
        map.put("WT.es", "关于我们");
        map.put("WT.ti", "页面显示");
        CalneNixUtil.send(map);

        configureList = new ArrayList<>();
        // The adapter gets the same list object, so rows added later appear after
        // notifyDataSetChanged.
        contentAdapter = new SafeConfigAdapter(this, configureList);
        contentAdapter.setOnCheckVersionListener(new SafeConfigAdapter.OnCheckVersionListener() {
            @Override
            public void onCheckVersion() {
                // Routes the list's version-check row to the presenter through the static
                // getPresenter accessor.
                getPresenter(AboutActivity.this).checkVersion();
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(contentAdapter);
        // Requested only after the adapter is attached, so getConfigureSuccess has an adapter to
        // refresh.
        presenter.getSafeConfigure();
    }

    @Override
    public void onCreateCustomToolBar(ImageView leftIcon, TextView centerTv, ImageView rightIcon) {
        centerTv.setText("关于");
    }

    @Override
    public void showErrorView(int errorType, String errorMessage) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void showLoadingView() {
        loadingDialog.show();
    }

    @Override
    public void hideLoadingView() {
        loadingDialog.dismiss();
    }

    @Override
    public void showUpdateInfo(VersionInfo versionInfo) {
        // A null versionInfo shows nothing; the dialog opens only when getIsUpdate() equals "1",
        // while "0" or an empty value both lead to the up-to-date toast.
        if (versionInfo != null) {
            if (!TextUtils.isEmpty(versionInfo.getIsUpdate())) {
                if (versionInfo.getIsUpdate().equals("1")) {
                    updateManager = new UpdateManager(this);
                    // Kept in the field so onPause can call pause() on it.
                    updateManager.showUpdateDialog(versionInfo, 0);
                } else {
                    showToast("您已更新至最新版本");
                }
            } else {
                showToast("您已更新至最新版本");
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void getConfigureSuccess(List<SafeConfigure> configureList) {
        // The local version-check row is added before the presenter's rows, so it sits at index 0;
        // a null or empty list leaves that row alone in the list.
        SafeConfigure safeConfigure = new SafeConfigure();
        safeConfigure.setMainTitle("检测更新");
        this.configureList.add(safeConfigure);
        if (configureList != null && configureList.size() > 0) {
            this.configureList.addAll(configureList);
        }
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Static accessor used by the anonymous check-version listener to reach the presenter field.
     */
    public static AboutPresenter getPresenter(AboutActivity activity) {
        return activity.presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (updateManager != null) {
            updateManager.pause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracker's start and end calls surround super.onCreate, so the tracked span includes
        // the base class's creation.
        PageTracker.onCreateStart(AboutActivity.class.getName());
        super.onCreate(savedInstanceState);
        LifecycleTracker.onCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ClickTracker.onKeyDown(keyCode, AboutActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        LifecycleTracker.onRestartStart(AboutActivity.class.getName());
        super.onRestart();
        LifecycleTracker.onRestartEnd();
    }

    @Override
    public void onResume() {
        LifecycleTracker.onResumeStart(AboutActivity.class.getName());
        super.onResume();
        LifecycleTracker.onResumeEnd();
    }

    @Override
    public void onStart() {
        // ActivityMonitor reports the start before super and LifecycleTracker after it, paired
        // with the stop report in onStop.
        ActivityMonitor.getInstance().activityStart(AboutActivity.class.getName());
        super.onStart();
        LifecycleTracker.onStartEnd();
    }

    @Override
    public void onStop() {
        ActivityMonitor.getInstance().activityStop(AboutActivity.class.getName());
        super.onStop();
    }
}
