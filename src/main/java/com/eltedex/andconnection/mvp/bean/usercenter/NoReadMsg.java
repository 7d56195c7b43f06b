/*
 * Holds five text values for an entry with a count and a time; it has public fields plus accessors
 * and no logic.
 */
package com.eltedex.andconnection.mvp.bean.usercenter;

public class NoReadMsg {

    public String bizLink;
    /**
     * count is text, so "3" must be parsed before it is compared with zero or added to. A null or
     * empty value makes Integer.parseInt throw.
     */
    public String count;
    public String imgUrl;
    public String mainTitle;
    public String time;

    public String getBizLink() {
        return bizLink;
    }

    public String getCount() {
        return count;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getTime() {
        return time;
    }

    public void setBizLink(String bizLink) {
        this.bizLink = bizLink;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
