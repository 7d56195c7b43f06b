/*
 * Callbacks a screen implements so that observers and presenters can switch it between loading,
 * success, error and empty states.
 */
package com.eltedex.andconnection.base;

/**
 * 描述：View基类  请求成功、失败、正在加载、空状态
 */
public interface IBaseView  {

    void showSuccessView();

    void showErrorView(int code,String errorMsg);

    void showErrorMsg(String msg);

    void showLoadingView();

    void hideLoadingView();

    void showEmptyView();

}
