/*
 * Computes MD5 hex digests of text and holds the signing key used alongside them.
 */
package com.fenrezo.adsdk.adlibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {

    //签名参数
    public static String defaultKey = "SIGNUTIL_DEFAULT_KEY_PLACEHOLDER";

    /**
     * @return the lower-case hex MD5 of the text's UTF-8 bytes
     */
    public static String md5sum(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from sign-extending, so byte -1 becomes
                // 255 and prints as "ff". %02x pads small values, so 10 prints as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }
}
