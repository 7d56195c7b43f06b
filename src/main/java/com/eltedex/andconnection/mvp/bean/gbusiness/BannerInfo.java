/*
 * Holds one banner entry as seven public String fields with getters and setters; its fields match
 * those of TabInfo and ButtonInfo, but the classes share no common type, so each needs its own
 * handling.
 */
package com.eltedex.andconnection.mvp.bean.gbusiness;

import java.io.Serializable;

/**
 * 首页 bannner 实体
 */
public class BannerInfo implements Serializable {
    public String bizLink;
    public String mainTitle;
    /**
     * Text, not a number, so sorting banners by this field as strings puts "10" ahead of "2".
     */
    public String sortNo;
    public String bizName;
    public String subImgUrl;
    public String imgUrl;
    /**
     * Left as a String, so nothing here turns it into a yes or no value.
     */
    public String needLogin;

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
