/*
 * Results of the OPPO push client's operations. Each method gets a result code plus that
 * operation's value: a registration id, a push time or a status integer.
 */
package unnamed;

/**
 * The OPPO (Heytap) push client's results; a code of 0 is success.
 */
public interface OppoPushCallback {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String pushTime);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
