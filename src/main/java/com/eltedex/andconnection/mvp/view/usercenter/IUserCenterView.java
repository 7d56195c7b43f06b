/*
 * View callbacks for the user center screen: a tokenTimeCalled notification plus setters that hand
 * it user details, consumption records, unread-message data, key-person entries and function
 * entries, each as delivered by its caller.
 */
package com.eltedex.andconnection.mvp.view.usercenter;

import com.eltedex.andconnection.base.IBaseView;
import com.eltedex.andconnection.mvp.bean.usercenter.FunctionInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.KeyManInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.NoReadMsg;
import com.eltedex.andconnection.mvp.bean.usercenter.UserConsumeInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.UserInfo;

import java.util.List;

public interface IUserCenterView extends IBaseView {
    void  tokenTimeCalled();
    void setUserInfo(UserInfo userInfo);
    void setUserConsumeInfo(List<UserConsumeInfo> consumeInfoList);
    void setMsgNoRead(NoReadMsg noReadInfo);
    void setKeyManData(List<KeyManInfo> keyInfoList);
    void setFunctionList(List<FunctionInfo> functionInfoList);
}
