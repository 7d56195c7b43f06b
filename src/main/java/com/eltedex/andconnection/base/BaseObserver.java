/*
 * RxJava observer for calls that return a BaseResult envelope, tied to an IBaseView. It shows the
 * loading view when subscribed and unwraps successful results into onSuccess. Server error codes
 * go to the view. Transport and parsing exceptions are mapped to short user messages and passed to
 * the abstract onError(String).
 */
package com.eltedex.andconnection.base;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

import io.reactivex.observers.DisposableObserver;

/**
 * 描述： 观察者 订阅
 */
public abstract class BaseObserver<T> extends DisposableObserver<BaseResult<T>> {

    public IBaseView mView;

    public BaseObserver(IBaseView view) {
        this.mView = view;
    }

    @Override
    public void onStart() {
        mView.showLoadingView();
        super.onStart();
    }

    @Override
    public void onNext(BaseResult<T> result) {
        // Only code 200 counts as success, and the data reaches onSuccess before the view switches
        // to its success state; any other code, e.g. 500, goes to showErrorView with the server's
        // message.
        if (result.getCode() == 200) {

            onSuccess(result.getData());
            mView.showSuccessView();
        } else {
            mView.showErrorView(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        BaseException exception;
        if (e != null) {
            // An exception that is already a BaseException keeps its own code and message and
            // skips the mapping below.
            if (e instanceof BaseException) {
                exception = (BaseException) e;
                if (mView != null) {
                    mView.showErrorView(exception.getErrorCode(), exception.getErrorMsg());
                } else {
                    onError(exception.getErrorMsg());
                }
                onError(exception.getErrorMsg());
                return;

            } else if (e instanceof HttpException) {
                exception = new BaseException("网络问题", e);

            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                exception = new BaseException("连接错误", e);

            } else if (e instanceof InterruptedIOException) {
                // Read and connect timeouts such as SocketTimeoutException are
                // InterruptedIOException subclasses, so they end up here with the
                // connection-timeout message.
                exception = new BaseException("连接超时", e);
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException) {
                exception = new BaseException("解析数据失败", e);
            } else {
                exception = new BaseException("未知错误", e);
            }
        } else {
            // A null throwable still produces a message, so onError(String) is always reached.
            exception = new BaseException("未知错误");
        }
        onError(exception.getErrorMsg());
    }

    @Override
    public void onComplete() {

    }

    public abstract void onError(String msg);

    public abstract void onSuccess(T data);

}
