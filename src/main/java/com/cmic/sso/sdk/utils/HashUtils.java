/*
 * Hashes text with SHA-256 and returns it as lowercase hex, through one static method that keeps
 * no state.
 */
package com.cmic.sso.sdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /** SHA-256 of the text's UTF-8 bytes, as 64 hex digits. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the hash as unsigned, and %064x pads with leading
            // zeros, so a hash that starts with zero bytes still gives 64 digits.
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
