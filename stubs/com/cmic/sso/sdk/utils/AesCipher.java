package com.cmic.sso.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's decryption of server data (the operator's scheme can't be had): AES/ECB with
 * PKCS5 padding over Base64 text, the way the operator stand-in (stubs/backend/OperatorService)
 * encrypts. Null when the text does not decrypt.
 */
public class AesCipher {

    public static String decrypt(String key, String data) {
        return decrypt(key.getBytes(StandardCharsets.UTF_8), data);
    }

    public static String decrypt(byte[] key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
