/*
 * Carries update information as eleven public String fields with plain getters and setters and no
 * conversion. It holds both version and newVersion, so deciding whether an update applies is left
 * to the caller, and the class is not Serializable.
 */
package com.eltedex.andconnection.mvp.bean.gbusiness;

/**
 * 更新版本实体类
 */
public class VersionInfo {
    public String createTime;
    /**
     * downLoadUrl and downLoadUrlInner are independent; either may be null while the other is set,
     * and nothing here chooses between them.
     */
    public String downLoadUrl;
    public String downLoadUrlInner;
    public String id;
    /**
     * isForce and isUpdate are Strings, not booleans; Boolean.parseBoolean gives true only for
     * "true" in any case, so a value such as "1" reads as false.
     */
    public String isForce;
    public String isUpdate;
    public String newVersion;
    public String os;
    public String status;
    public String upgradeMsg;
    /**
     * Comparing version strings directly orders "1.10" before "1.9", so their numeric parts need
     * comparing one by one.
     */
    public String version;

    public String getCreateTime() {
        return createTime;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getDownLoadUrlInner() {
        return downLoadUrlInner;
    }

    public String getId() {
        return id;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getOs() {
        return os;

    }

    public String getStatus() {
        return status;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public String getVersion() {
        return version;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setDownLoadUrlInner(String downLoadUrlInner) {
        this.downLoadUrlInner = downLoadUrlInner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpgradeMsg(String upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
