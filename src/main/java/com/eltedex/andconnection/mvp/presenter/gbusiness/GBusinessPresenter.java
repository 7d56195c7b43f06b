/*
 * Feeds the business home screen: each method asks GBusinessBiz for one kind of data and passes
 * the result to IGovernmentBusinessView. getMainData and getAllData show the loading view and hide
 * it on both success and failure, so every show is matched by one hide. getPopup, getServiceNotice
 * and checkVersion run without the loading view.
 */
package com.eltedex.andconnection.mvp.presenter.gbusiness;

import com.eltedex.andconnection.mvp.bean.gbusiness.BannerAndButton;
import com.eltedex.andconnection.mvp.bean.gbusiness.GBusinessAllData;
import com.eltedex.andconnection.mvp.bean.gbusiness.PopupInfo;
import com.eltedex.andconnection.mvp.bean.gbusiness.ServiceNotice;
import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;
import com.eltedex.andconnection.mvp.biz.gbusiness.CheckVersionListener;
import com.eltedex.andconnection.mvp.biz.gbusiness.GBusinessBiz;
import com.eltedex.andconnection.mvp.biz.gbusiness.GetAllDataListener;
import com.eltedex.andconnection.mvp.biz.gbusiness.GetBannerAndButtonListener;
import com.eltedex.andconnection.mvp.biz.gbusiness.GetPopupListener;
import com.eltedex.andconnection.mvp.biz.gbusiness.GetServiceNoticeListener;
import com.eltedex.andconnection.mvp.biz.gbusiness.IGBusinessBiz;
import com.eltedex.andconnection.mvp.view.gbusiness.IGovernmentBusinessView;

import java.util.List;

/**
 * 政企业务首页
 */

public class GBusinessPresenter {

    public IGovernmentBusinessView view;
    public IGBusinessBiz biz;

    public GBusinessPresenter(IGovernmentBusinessView view) {
        this.view = view;
        biz = new GBusinessBiz();
    }

    // 轮播图和功能按钮
    public void getMainData() {
        // Shown before the request starts, so a reply that arrives at once cannot hide it before
        // it appears.
        view.showLoadingView();
        biz.getBannerAndButton(new GetBannerAndButtonListener() {
            @Override
            public void loadDataSuccess(BannerAndButton data) {
                view.hideLoadingView();
                // A null body still hides the loading view but leaves the banner and buttons
                // unchanged.
                if (data != null) {
                    view.setBanner(data.getBanner());
                    view.setButton(data.getGg());
                }
            }

            @Override
            public void loadingDataFailed(String msg) {
                view.hideLoadingView();
                view.showErrorMsg(msg);
            }
        });
    }

    // 首页内容
    public void getAllData() {
        view.showLoadingView();
        biz.getAllData(new GetAllDataListener() {
            @Override
            public void getDataSuccess(List<GBusinessAllData> allData) {
                view.hideLoadingView();
                // The list goes to the view without a null check, unlike the data in getMainData.
                view.setMainData(allData);
            }

            @Override
            public void getDataFail(String msg) {
                view.hideLoadingView();
                view.showErrorMsg(msg);
            }
        });
    }

    // 弹窗
    public void getPopup() {
        biz.getPopup(new GetPopupListener() {
            @Override
            public void getPopupSuccess(List<PopupInfo> popupInfoList) {
                // The whole popup list goes to the view, which decides which popups to show.
                view.showPopup(popupInfoList);
            }

            @Override
            public void getPopupFail(String msg) {
                view.showErrorMsg(msg);
            }
        });
    }

    // 系统维护公告
    public void getServiceNotice() {
        biz.getServiceNotice(new GetServiceNoticeListener() {
            @Override
            public void getServiceNoticeSuccess(ServiceNotice notice) {
                // There is no null check here, so whatever the biz delivers reaches the view
                // unchanged.
                view.showServicesNotice(notice);
            }

            @Override
            public void getServiceNoticeFail() {
                // 公告获取失败时不打扰用户
            }
        });
    }

    // 版本更新
    public void checkVersion() {
        biz.checkVersion(new CheckVersionListener() {
            @Override
            public void checkSuccess(VersionInfo info) {
                // No version comparison happens here: every reply goes to the view.
                view.showUpdateInfo(info);
            }

            @Override
            public void checkFail(String msg) {
                // A failed check shows a message, unlike getServiceNotice, which stays silent.
                view.showErrorMsg(msg);
            }
        });
    }
}
