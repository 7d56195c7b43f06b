/*
 * Callback that receives the HMS push token after registration succeeds.
 */
package unnamed;

/**
 * Told the HMS push token once Huawei push registration succeeds.
 */
public interface HuaweiPushListener {
    void initHuaWeiPushSuccess(String token);
}
