/*
 * Base presenter that holds the attached view and collects request subscriptions. detachView drops
 * the view and disposes every collected request, so pending results don't reach a destroyed
 * screen.
 */
package com.eltedex.andconnection.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 描 述： Presenter接口，绑定View，并先视图事件解绑
 */
public abstract class BasePresenter<T extends IBaseView> implements IBasePresenter<T> {

    public T mView;
    public CompositeDisposable mCompositeDisposable;


    public void addRequest(Disposable disposable) {
        // Created lazily on the first request.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);

    }

    @Override
    public void attachView(T iView) {
        mView = iView;
    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }

        if (mCompositeDisposable != null) {
            // The composite stays disposed afterwards, so any request added later is disposed at
            // once.
            mCompositeDisposable.dispose();
        }
    }
}
