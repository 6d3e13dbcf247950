/*
 * Hashes a timestamp joined with a fixed suffix using SHA-256 and returns the digest as 64
 * lowercase hex characters.
 */
package com.fenvirio.algorithm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256 {

    public static String encrypt(long timeStamp){
        String originalString = timeStamp+"SALT_PLACEHOLDER";

        MessageDigest sha256;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // An unavailable SHA-256 provider yields an empty string rather than an exception.
            return "";
        }
        byte[] hash = sha256.digest(originalString.getBytes(StandardCharsets.UTF_8));

        StringBuilder hexString = new StringBuilder();
        for (byte b : hash) {
            String hex = Integer.toHexString(0xff & b);
            // Pads single-digit values so each byte gives two characters, e.g. 0x0a becomes "0a".
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }

        return hexString.toString();
    }
}
