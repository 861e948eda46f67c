/*
 * Pins shared formats: the three MD5 helpers must agree, sign hashes text then key, encode and
 * decrypt round-trip under one key, and formatDate turns a fourteen-digit time into minutes.
 */
package org.cj.util;

import static org.junit.Assert.assertEquals;

import org.cj.core.util.HashUtil;
import org.cj.util.digest.MD5Util;
import org.junit.Test;

/** The digest, sign and date formats the requests and screens rely on. */
public class FormatsTest {

    @Test
    public void everyDigestIsLowercaseHexMd5AndSignHashesTextThenKey() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.format("abc"));
        assertEquals(MD5Util.format("s1t9542"), Digester.Hasher.digest("s1t9542"));
        assertEquals(MD5Util.format("s1t9542"), HashUtil.hash("s1t9542"));
        assertEquals(MD5Util.format("ua99512SIGN_KEY"), SignUtil.sign("ua99512", "SIGN_KEY"));
        assertEquals("key text", SignUtil.decrypt(SignUtil.encode("key text", "YOUR_KEY"), "YOUR_KEY"));
    }

    @Test
    public void timeArrivesAsFourteenDigitsAndShowsWithoutSeconds() {
        // Seconds are cut, not rounded: 14:30:59 shows as 14:30.
        assertEquals("2024-03-05 14:30", AppUtils.formatDate("20240305143059", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm").toString());
    }
}
