/*
 * Computes a keyed HMAC-SHA256 digest and renders it as hex, wrapping any failure in a
 * SignatureException.
 */
package com.dortatia.titikshapublicschool.util;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signature {
    private static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";

    /**
     * The HMAC-SHA256 of data under key, as lower-case hex.
     */
    public static String calculateRFC2104HMAC(String data, String key) throws SignatureException {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA256_ALGORITHM);
            // The key's UTF-8 bytes are the MAC key, so the same key string always yields the same
            // digest.
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), HMAC_SHA256_ALGORITHM));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes("UTF-8"))) {
                // For a byte, %02x prints the unsigned value in two digits, so -1 gives "ff" and 5
                // gives "05". The 32-byte digest becomes 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every exception is turned into a checked SignatureException, including a null key or
            // data.
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }
}
