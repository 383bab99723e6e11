/*
 * Hashes text to a 32-character lower-case hex MD5 string.
 */
package com.melvozo.master.quickshot.util;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the text's bytes in the given charset.
     */
    public static String MD5Encode(String text, String charsetName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a signed byte into 0 to 255 and %02x pads to two digits, so 10
                // prints as 0a and -1 as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // An unknown charset name or null text comes out as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
