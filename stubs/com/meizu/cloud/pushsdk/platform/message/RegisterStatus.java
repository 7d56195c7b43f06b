package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu Flyme push SDK's registration result.
 */
public class RegisterStatus {
    private final String code;
    private final String message;
    private final String pushId;
    private final int expireTime;

    public RegisterStatus(String code, String message, String pushId, int expireTime) {
        this.code = code;
        this.message = message;
        this.pushId = pushId;
        this.expireTime = expireTime;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPushId() {
        return pushId;
    }

    public int getExpireTime() {
        return expireTime;
    }
}
