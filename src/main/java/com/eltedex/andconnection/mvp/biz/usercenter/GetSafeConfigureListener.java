/*
 * Receives the SafeConfigure list, which may come from cache, or the error message when the
 * request fails.
 */
package com.eltedex.andconnection.mvp.biz.usercenter;

import com.eltedex.andconnection.mvp.bean.usercenter.SafeConfigure;

import java.util.List;

public interface GetSafeConfigureListener {

    void getSafeConfigureSuccess(List<SafeConfigure> list);
    void getSafeConfigureFail(String error);
}
