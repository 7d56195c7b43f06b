/*
 * Wraps one list of FunctionInfo entries in the public field grzx_lb.
 */
package com.eltedex.andconnection.mvp.bean.usercenter;

import java.util.List;

public class UserCenterList {

    public List<FunctionInfo> grzx_lb;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up here; the
     * value is null until set.
     */
    public List<FunctionInfo> getGrzx_lb() {
        return grzx_lb;
    }

    public void setGrzx_lb(List<FunctionInfo> grzx_lb) {
        this.grzx_lb = grzx_lb;
    }

}
