/*
 * Hex MD5 helper.
 */
package com.selnovia.any.go.user.ui.pay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /** Lowercase hex MD5 of the bytes. */
    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // The 0xff mask gives 0..255 and %02x pads to two digits, so byte 10 gives "0a"
                // and byte -1 gives "ff", for 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
