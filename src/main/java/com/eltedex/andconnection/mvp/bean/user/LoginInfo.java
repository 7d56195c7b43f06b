/*
 * Holds thirty-two text values describing a logged-in account as a plain data holder. Every field
 * is public and has a getter and setter that only read or write it. There is no validation, no
 * default and no derived value. The fields are independent, so setting one never changes another,
 * and any consistency between them is up to the code that fills the object.
 */
package com.eltedex.andconnection.mvp.bean.user;

/**
 * Unlike Advertisement, FunctionInfo and SafeConfigure, this class does not implement
 * Serializable. Passing an instance to ObjectOutputStream.writeObject therefore throws
 * NotSerializableException.
 */
public class LoginInfo {

    /**
     * Every field is a String that defaults to null. Values such as bossTime, openDate and
     * tencentTime are held as text, so any date or time arithmetic needs parsing at the call site,
     * where a null or badly formed value makes the parse fail.
     */
    public String blurMobile;
    public String bossTime;
    public String brand;
    public String brandCode;
    public String cityCode;
    public String cityName;
    public String classId;
    public String contact;
    public String contactPhone;
    /**
     * Like every field here, cookie, registerToken and usessionId are public. Any code holding a
     * reference can read or replace them without calling the setter, so a breakpoint or check
     * placed in a setter does not see every write.
     */
    public String cookie;
    public String custName;
    public String custState;
    public String developStaffId;
    public String eparchyCode;
    public String loginChannel;
    public String loginType;
    public String mgmtCounty;
    public String mobile;
    public String openDate;
    public String openId;
    public String passId;
    public String payModeCode;
    public String productId;
    public String productName;
    public String psptId;
    public String psptTypeCode;
    public String registerToken;
    public String tencentTime;
    public String userId;
    public String userStateCodesetName;
    public String usessionId;
    /**
     * wxOpenID and openId are separate fields; setting one leaves the other unchanged.
     */
    public String wxOpenID;

    /**
     * Getters return the field exactly as stored, including null. No trimming, defaulting or
     * copying takes place, and the getters are listed alphabetically rather than in field order.
     */
    public String getBlurMobile() {
        return blurMobile;
    }

    public String getBossTime() {
        return bossTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getClassId() {
        return classId;
    }

    public String getContact() {
        return contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCookie() {
        return cookie;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustState() {
        return custState;
    }

    public String getDevelopStaffId() {
        return developStaffId;
    }

    public String getEparchyCode() {
        return eparchyCode;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMgmtCounty() {
        return mgmtCounty;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassId() {
        return passId;
    }

    public String getPayModeCode() {
        return payModeCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPsptId() {
        return psptId;
    }

    public String getPsptTypeCode() {
        return psptTypeCode;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public String getTencentTime() {
        return tencentTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserStateCodesetName() {
        return userStateCodesetName;
    }

    public String getUsessionId() {
        return usessionId;
    }

    public String getWxOpenID() {
        return wxOpenID;
    }

    /**
     * Setters replace the field with the argument unchanged. Passing null clears it, and when a
     * setter is called twice only the last value is kept.
     */
    public void setBlurMobile(String blurMobile) {
        this.blurMobile = blurMobile;
    }

    public void setBossTime(String bossTime) {
        this.bossTime = bossTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustState(String custState) {
        this.custState = custState;
    }

    public void setDevelopStaffId(String developStaffId) {
        this.developStaffId = developStaffId;
    }

    public void setEparchyCode(String eparchyCode) {
        this.eparchyCode = eparchyCode;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMgmtCounty(String mgmtCounty) {
        this.mgmtCounty = mgmtCounty;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPsptId(String psptId) {
        this.psptId = psptId;
    }

    public void setPsptTypeCode(String psptTypeCode) {
        this.psptTypeCode = psptTypeCode;
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }

    public void setTencentTime(String tencentTime) {
        this.tencentTime = tencentTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStateCodesetName(String userStateCodesetName) {
        this.userStateCodesetName = userStateCodesetName;
    }

    public void setUsessionId(String usessionId) {
        this.usessionId = usessionId;
    }

    public void setWxOpenID(String wxOpenID) {
        this.wxOpenID = wxOpenID;
    }
}
