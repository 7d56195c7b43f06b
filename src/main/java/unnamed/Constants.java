/*
 * Holds KEY in a mutable static so startup code can assign it and CryptoUtil can read it.
 */
package unnamed;

/**
 * Values the app shares with its server. KEY, the key of the encryption and signature protocol, comes from
 * the settings resource (R.string.crypto_key) when the app starts.
 */
public class Constants {
    public static String KEY = "";
}
