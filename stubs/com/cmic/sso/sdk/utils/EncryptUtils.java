package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SDK's encryption of values for the operator's server (done with the operator's key
 * in the real SDK, which can't be had): Base64 only, which the operator stand-in
 * (stubs/backend/OperatorService) reads back. No secrecy.
 */
public class EncryptUtils {

    public static EncryptUtils getInstance(Context context) {
        return new EncryptUtils();
    }

    public String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String encrypt(String data) {
        return encrypt(data.getBytes(StandardCharsets.UTF_8));
    }
}
