/*
 * Callback pair for the advertisement request, carrying the ad list or an error text.
 */
package com.eltedex.andconnection.mvp.biz.user;

import com.eltedex.andconnection.mvp.bean.user.Advertisement;

import java.util.List;

public interface GetADListener {
    void getADSuccess(List<Advertisement> ads);

    void getADFail(String msg);
}
