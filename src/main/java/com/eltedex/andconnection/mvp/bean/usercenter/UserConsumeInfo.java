/*
 * Holds four text values, a title, a label value, a URL and a sort number, with public fields,
 * plain accessors and no checks.
 */
package com.eltedex.andconnection.mvp.bean.usercenter;

public class UserConsumeInfo {

    public String bizUrl;
    public String labelValue;
    public String mainTitle;
    /**
     * Kept as text, so sorting numerically requires parsing; a null or empty value makes
     * Integer.parseInt throw.
     */
    public String sortNo;

    public String getBizUrl() {
        return bizUrl;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }
}
