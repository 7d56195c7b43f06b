package com.eltedex.andconnection.mvp.view.gbusiness;

import com.eltedex.andconnection.base.IBaseView;
import com.eltedex.andconnection.mvp.bean.gbusiness.BannerInfo;
import com.eltedex.andconnection.mvp.bean.gbusiness.ButtonInfo;
import com.eltedex.andconnection.mvp.bean.gbusiness.GBusinessAllData;
import com.eltedex.andconnection.mvp.bean.gbusiness.PopupInfo;
import com.eltedex.andconnection.mvp.bean.gbusiness.ServiceNotice;
import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;

import java.util.List;

/**
 * 政企便捷
 */

public interface IGovernmentBusinessView extends IBaseView {

    // 获取app版本信息
    void showUpdateInfo(VersionInfo versionInfo);

    // 轮播图数据
    void setBanner(List<BannerInfo> bannerInfos);

    // 商家服务进行中的消息
    void showServicesNotice(ServiceNotice serviceNotice);

    // 首页tab数据
    void setMainData(List<GBusinessAllData> allData);

    // 设置功能按钮
    void setButton(List<ButtonInfo> buttonInfos);

    // 弹框数据
    void showPopup(List<PopupInfo> popupInfos);
}
