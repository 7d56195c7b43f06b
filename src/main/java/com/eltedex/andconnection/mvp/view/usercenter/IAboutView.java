package com.eltedex.andconnection.mvp.view.usercenter;

import com.eltedex.andconnection.base.IBaseView;
import com.eltedex.andconnection.mvp.bean.gbusiness.VersionInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.SafeConfigure;

import java.util.List;

/**
 * <p>@Cover：关于</p>
 */
public interface IAboutView extends IBaseView{
//    检测版本更新
    void  showUpdateInfo(VersionInfo versionInfo);
//    获取配置文件
    void getConfigureSuccess(List<SafeConfigure> configureList);
}
