/*
 * Holds five text values for a group and is referenced by UserInfo.groupInfo. It only stores and
 * returns them, through public fields and plain accessors. It does not implement Serializable.
 */
package com.eltedex.andconnection.mvp.bean.usercenter;

public class GroupInfo {

    public String groupClassId;
    public String groupId;
    public String groupName;
    /**
     * groupTags is one string; this class does not split it into separate tags, so any splitting
     * is left to callers.
     */
    public String groupTags;
    public String offerId;

    public String getGroupClassId() {
        return groupClassId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTags() {
        return groupTags;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setGroupClassId(String groupClassId) {
        this.groupClassId = groupClassId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTags(String groupTags) {
        this.groupTags = groupTags;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }
}
