/*
 * A plain holder with public fields and matching getters. noticeType is text, so code that chooses
 * by it compares strings such as "1".
 */
package com.eltedex.andconnection.mvp.bean.gbusiness;

/**
 * 服务公告 实体: noticeType "1" to "4" picks a dialog or a web page.
 */
public class ServiceNotice {
    public String noticeType;
    public String noticeTitle;
    public String noticeContent;
    public String noticeUrl;

    public String getNoticeType() {
        return noticeType;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }
}
