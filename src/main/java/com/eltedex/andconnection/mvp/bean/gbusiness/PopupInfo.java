/*
 * Holds one popup entry as six public String fields with getters and setters; it does not
 * implement Serializable, so writing a structure that contains it with Java serialization fails
 * with NotSerializableException.
 */
package com.eltedex.andconnection.mvp.bean.gbusiness;

/**
 * 首页弹窗 实体
 */
public class PopupInfo {
    /**
     * Text rather than a date type; comparing two such strings gives time order only if they share
     * the same fixed-width layout.
     */
    public String endDate;
    public String bizLink;
    public String id;           //id标识
    public String imgUrl;       //图片路径
    public String mainTitle;    //标题
    public String sortNo;        //排序

    public String getBizLink() {
        return bizLink;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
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

    public void setBizLink(String bizLink) {
        this.bizLink = bizLink;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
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
