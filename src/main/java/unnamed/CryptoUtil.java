/*
 * Encryption and decryption share one key derivation, aesKey, so text only decrypts under the same
 * key string that encrypted it. sign builds its text from a TreeMap, so the order of entries is
 * fixed by key sorting. Failures in encrypt and sign surface as IllegalStateException, and
 * failures in decrypt as IllegalArgumentException.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption and signature protocol that the app shares with its server: AES (ECB, PKCS5) under the first
 * 16 bytes of the key's SHA-256, as Base64 text; the signature is the hex HMAC-SHA256 of "k1=v1&k2=v2..."
 * in key order. The one-argument forms use Constants.KEY (saved passwords).
 */
public class CryptoUtil {

    public static String encrypt(String text) {
        return encrypt(text, Constants.KEY);
    }

    public static String decrypt(String text) {
        return decrypt(text, Constants.KEY);
    }

    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
            // PKCS5 pads the UTF-8 bytes to a multiple of 16, so 5 bytes encrypt to 16 and encode
            // to 24 Base64 characters; NO_WRAP must match the flag that decrypt uses.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text was not encrypted under the key. */
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, padding errors and cipher setup failures all end here as one exception
            // type.
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    public static String sign(TreeMap<String, String> params) {
        return sign(params, Constants.KEY);
    }

    public static String sign(TreeMap<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes before every entry except the first, and values are added raw
            // without URL encoding. Example: {b=2, a=1} signs the text "a=1&b=2".
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lowercase hex digits, negative bytes included, so the
                // 32-byte HMAC always gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hashing lets a key of any length yield a 16-byte AES-128 key; only the first half of the
     * 32-byte digest is used.
     */
    private static SecretKeySpec aesKey(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
