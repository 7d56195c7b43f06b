package com.eltedex.andconnection.base;

/**
 * 描    述： Presenter基类
 */
public interface IBasePresenter<T extends IBaseView> {
    //界面绑定
    void attachView(T  iView);
    //界面分离
    void detachView();

}
