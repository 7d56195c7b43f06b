/*
 * Represents one button entry with the same seven public String fields as BannerInfo, each exposed
 * through a getter and setter; it is Serializable without a declared serialVersionUID, so changing
 * its fields changes the identifier the JVM computes.
 */
package com.eltedex.andconnection.mvp.bean.gbusiness;

import java.io.Serializable;

/**
 * 首页 按钮 实体
 */
public class ButtonInfo implements Serializable {
    /**
     * imgUrl and subImgUrl are separate fields, so setting one leaves the other untouched and
     * possibly null.
     */
    public String imgUrl;         //  图片地址
    public String subImgUrl;         //  图片地址
    public String mainTitle;         //  名称
    public String needLogin;      //  是否需要登录
    public String bizLink;         //  跳转链接
    public String bizName;         //  业务名称
    /**
     * As text, "10" sorts before "9" under String comparison, so parse it before ordering buttons
     * numerically.
     */
    public String sortNo;          //  排序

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
