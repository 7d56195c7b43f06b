/*
 * Describes one tab entry with seven public String fields and matching accessors; it is
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape and
 * adding or removing a field changes it.
 */
package com.eltedex.andconnection.mvp.bean;

import java.io.Serializable;

public class TabInfo implements Serializable {

    public String bizLink;         //  跳转链接
    public String mainTitle;       //  标题
    /**
     * Stored as text, so String.compareTo orders "10" before "9", and numeric ordering needs
     * parsing first.
     */
    public String sortNo;          //  排序
    public String bizName;         //  业务名称
    public String imgUrl;          //  图片地址
    public String subImgUrl;       //  图片地址
    /**
     * A String, not a boolean, so any flag check is left to whoever reads it.
     */
    public String needLogin;       //  是否需要登录才能够访问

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
