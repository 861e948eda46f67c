/*
 * encode runs AES/ECB/PKCS5Padding over the UTF-8 text and Base64-encodes the result, and decrypt
 * reverses this; both wrap any failure in IllegalStateException. sign is the MD5 hex of the text
 * followed directly by the key.
 */
package org.cj.util;

import org.cj.util.digest.MD5Util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (key = the MD5 bytes of the key text) and MD5 signing of texts.
 */
public class SignUtil {

    public static String encode(String text, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text, String key) {
        try {
            // trim removes surrounding whitespace such as a trailing newline, which the basic
            // Base64 decoder would reject.
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sign(String text, String key) {
        return MD5Util.format(text + key);
    }

    static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // MD5 always yields 16 bytes, so any key text, of any length, gives an AES-128 key.
        cipher.init(mode, new SecretKeySpec(MD5Util.md5(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return cipher;
    }
}
