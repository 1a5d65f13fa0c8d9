/*
 * Utility with one static helper that hashes text into a 32-character hex digest.
 */
package com.velvonex.sdk.utils;

import java.security.MessageDigest;

public class Cryptography {
    /**
     * The MD5 of the UTF-8 text, in lower-case hex.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x renders each signed byte as unsigned and zero-padded, so -1 gives "ff" and
                // 10 gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
