/*
 * Groups a user's text details with two nested objects, a CustomerManager and a GroupInfo, and two
 * boolean flags. Fields are public with plain accessors. Nested objects are stored and returned by
 * reference, so a change made through a getter's result changes what this object holds.
 */
package com.eltedex.andconnection.mvp.bean.usercenter;

public class UserInfo {

    public String blurMobile;
    public String cityCode;
    /**
     * Null until set, so callers must check it before reading through it.
     */
    public CustomerManager customerManager;
    public GroupInfo groupInfo;
    /**
     * keyMan and realName are primitive booleans, so an unset value reads as false and cannot be
     * told apart from an explicit false.
     */
    public boolean keyMan;
    public String mobile;
    public String name;
    public String productName;
    public boolean realName;
    public String shortCode;

    public String getBlurMobile() {
        return blurMobile;
    }

    public String getCityCode() {
        return cityCode;
    }

    public CustomerManager getCustomerManager() {
        return customerManager;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getProductName() {
        return productName;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Boolean getters use the is prefix of JavaBeans naming, so bean-based tools see the
     * properties as keyMan and realName.
     */
    public boolean isKeyMan() {
        return keyMan;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setBlurMobile(String blurMobile) {
        this.blurMobile = blurMobile;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Setters store the reference given, null included, without copying the nested object.
     */
    public void setCustomerManager(CustomerManager customerManager) {
        this.customerManager = customerManager;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setKeyMan(boolean keyMan) {
        this.keyMan = keyMan;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }
}
