/*
 * Holds five text values for one advertisement entry and supports Java serialization. Every field
 * is public, so callers can read and write it directly or through the matching accessor, and
 * neither path checks anything.
 */
package com.eltedex.andconnection.mvp.bean.user;

import java.io.Serializable;

public class Advertisement implements Serializable {

    /**
     * Each of the five fields starts as null and stays null until it is set, so readers must
     * handle null.
     */
    public String bizLink;
    public String endDate;
    public String imgUrl;
    public String mainTitle;
    /**
     * Kept as text, so ordering by it needs parsing first; compared as strings, "10" sorts before
     * "9".
     */
    public String sortNo;



    public String getBizLink() {
        return bizLink;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSortNo() {
        return sortNo;
    }

    /**
     * Setters store the given value as is, null and empty strings included, and a later call
     * overwrites an earlier one.
     */
    public void setBizLink(String bizLink) {
        this.bizLink = bizLink;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }
}
