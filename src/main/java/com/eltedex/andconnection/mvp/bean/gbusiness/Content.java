/*
 * Holds one content item as thirty-seven public String fields, each with a getter that returns the
 * field as stored and a setter that overwrites it with no checks, conversion or default, so every
 * field is null until set. GBusinessAllData keeps these in its contents list, and the class is
 * Serializable so a whole list can be written together with its owner. Even fields whose names
 * suggest dates, flags or numbers are plain text, so any parsing or comparison happens in the code
 * that reads them.
 */
package com.eltedex.andconnection.mvp.bean.gbusiness;

import java.io.Serializable;

public class Content implements Serializable {
    public String actName;
    public String anchor;
    /**
     * Stored as text, so any leading zeros survive; converting to an int would drop them.
     */
    public String areaCode;
    public String auditOpinion;
    public String auditStatus;
    /**
     * bgnDate and endDate are plain text; comparing them with String.compareTo gives time order
     * only when both use the same zero-padded, most-significant-first layout.
     */
    public String bgnDate;
    /**
     * bizLink and bizLinkId are independent fields; setting one does not fill or check the other.
     */
    public String bizLink;
    public String bizLinkId;
    public String bizName;
    public String btnTitle;
    public String channel;
    public String dataSources;
    public String descrip;
    public String endDate;
    /**
     * Kept as text; turning it into a colour value, and handling a null or malformed string, is
     * left to the reader of this field.
     */
    public String fontColor;
    /**
     * Text; Integer.parseInt throws NumberFormatException on null or non-digit values, so callers
     * that need a number must guard the conversion.
     */
    public String hoverTime;
    /**
     * id, imgId, subImgId, ownerId, positionId and serialId are all Strings, so identifiers
     * compare with equals rather than ==, and leading zeros are kept as given.
     */
    public String id;
    public String imgId;
    public String imgUrl;
    public String mainTitle;
    /**
     * Holds text rather than a boolean; Boolean.parseBoolean returns false for anything other than
     * "true" ignoring case, including null.
     */
    public String needLogin;
    public String ownerId;
    public String positionId;
    public String positionName;
    /**
     * positionSort, priority and sortNo are text; sorting by them as strings puts "10" before "9",
     * so numeric order needs parsing first.
     */
    public String positionSort;
    public String positionStyle;
    public String priority;
    public String serialId;
    public String sortNo;
    /**
     * status and auditStatus are separate String fields with no link between them in this class.
     */
    public String status;
    public String subDescrip;
    public String subImgId;
    public String subImgUrl;
    public String subTitle;
    public String tempUrl;
    /**
     * Stored as one string; nothing here splits, encodes or joins it with bizLink or tempUrl.
     */
    public String urlParams;
    /**
     * This version belongs to the content item; GBusinessAllData has its own version field, and
     * neither is copied to the other.
     */
    public String version;

    public String getActName() {
        return actName;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getBgnDate() {
        return bgnDate;
    }

    public String getBizLink() {
        return bizLink;
    }

    public String getBizLinkId() {
        return bizLinkId;
    }

    public String getBizName() {
        return bizName;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getChannel() {
        return channel;
    }

    public String getDataSources() {
        return dataSources;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getHoverTime() {
        return hoverTime;
    }

    public String getId() {
        return id;
    }

    public String getImgId() {
        return imgId;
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

    public String getOwnerId() {
        return ownerId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionSort() {
        return positionSort;
    }

    public String getPositionStyle() {
        return positionStyle;
    }

    public String getPriority() {
        return priority;
    }

    public String getSerialId() {
        return serialId;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getStatus() {
        return status;
    }

    public String getSubDescrip() {
        return subDescrip;
    }

    public String getSubImgId() {
        return subImgId;
    }

    public String getSubImgUrl() {
        return subImgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public String getVersion() {
        return version;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBgnDate(String bgnDate) {
        this.bgnDate = bgnDate;
    }

    public void setBizLink(String bizLink) {
        this.bizLink = bizLink;
    }

    public void setBizLinkId(String bizLinkId) {
        this.bizLinkId = bizLinkId;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setHoverTime(String hoverTime) {
        this.hoverTime = hoverTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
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

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPositionSort(String positionSort) {
        this.positionSort = positionSort;
    }

    public void setPositionStyle(String positionStyle) {
        this.positionStyle = positionStyle;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubDescrip(String subDescrip) {
        this.subDescrip = subDescrip;
    }

    public void setSubImgId(String subImgId) {
        this.subImgId = subImgId;
    }

    public void setSubImgUrl(String subImgUrl) {
        this.subImgUrl = subImgUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
