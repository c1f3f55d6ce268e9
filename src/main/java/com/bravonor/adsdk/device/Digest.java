/*
 * Hashes bytes with the platform's MD5 MessageDigest and writes the result out as hex.
 */
package com.bravonor.adsdk.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the bytes as 32 lowercase hex digits; Crypto uses it for the sign.
 */
public class Digest {

    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255 before formatting, so byte -1 becomes
                // "ff" rather than a sign-extended value.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is rethrown as an unchecked exception, so callers have no
            // checked exception to handle.
            throw new IllegalStateException(e);
        }
    }
}
