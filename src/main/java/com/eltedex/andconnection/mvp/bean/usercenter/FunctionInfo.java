/*
 * Holds seven text values for one function entry and supports Java serialization, so lists of it
 * can be passed where Serializable is required. Fields are public with plain getters and setters
 * and no checks. UserCenterList keeps a list of these entries.
 */
package com.eltedex.andconnection.mvp.bean.usercenter;

import java.io.Serializable;

public class FunctionInfo implements Serializable {

    public String bizLink;
    public String bizName;
    public String imgUrl;
    public String mainTitle;
    /**
     * needLogin is a String rather than a boolean, so callers must compare its text themselves;
     * this class defines no accepted values and null is allowed.
     */
    public String needLogin;
    /**
     * Stored as text, so numeric ordering requires parsing; as plain strings, "2" sorts after
     * "10".
     */
    public String sortNo;
    public String subImgUrl;

    public String getBizLink() {
        return bizLink;
    }

    public String getBizName() {
        return bizName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getSubImgUrl() {
        return subImgUrl;
    }

    /**
     * Setters store the argument unchanged, with no trimming or null check.
     */
    public void setBizLink(String bizLink) {
        this.bizLink = bizLink;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setSubImgUrl(String subImgUrl) {
        this.subImgUrl = subImgUrl;
    }
}
