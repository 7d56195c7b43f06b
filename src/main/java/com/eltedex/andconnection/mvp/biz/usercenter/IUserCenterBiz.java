/*
 * Contract for the user center lookups; each call returns nothing and reports its result, failure
 * or token timeout through its listener.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

/**
 * Description: 用户中心相关的Model层接口
 */
public interface IUserCenterBiz {
    void getUserBaseInfo(GetUserInfoListener listener);
    void getConsumeInfo(GetUserConsumeListener listener);
    void getMessageNoRead(GetMessageNoReadListener listener);
    void getKeyManData(GetKeyManDataListener listener);
    void getFunctionList(GetCenterFunctionListListener listener);
}
