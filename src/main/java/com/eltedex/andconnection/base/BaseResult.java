/*
 * Response envelope whose success test is a code of exactly 200, matching BaseObserver.
 */
package com.eltedex.andconnection.base;

import com.zhouyou.http.model.ApiResult;

/**
 * 描 述：服务器返回结果集
 */
public class BaseResult<T> extends ApiResult<T> {
    @Override
    public boolean isOk() {
      return  getCode() == 200 ;
    }
}
