/*
 * Holds one friend entry as four public String fields, each with a plain getter and setter, and
 * implements Serializable so instances can be written and read with Java object serialization.
 */
package com.eltedex.andconnection.mvp.bean;

import java.io.Serializable;

/**
 * 好友列表实体
 */
public class FriendRingMode implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * earlier serialized copies fail with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    public String friendName;      // 	好友姓名
    public String friendNumber;    // 	好友号码
    /**
     * Kept as a String rather than a boolean, so no parsing or checking of the value happens here.
     */
    public String friendIsOpenCl;  // 是否开通
    public String friendIsMobile;  //是否是移动用户

    public String getFriendIsMobile() {
        return friendIsMobile;
    }

    public String getFriendIsOpenCl() {
        return friendIsOpenCl;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendNumber() {
        return friendNumber;
    }

    public void setFriendIsMobile(String friendIsMobile) {
        this.friendIsMobile = friendIsMobile;
    }

    public void setFriendIsOpenCl(String friendIsOpenCl) {
        this.friendIsOpenCl = friendIsOpenCl;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendNumber(String friendNumber) {
        this.friendNumber = friendNumber;
    }
}
