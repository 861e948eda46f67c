package org.cj.core.util;

import org.cj.util.digest.MD5Util;

/**
 * The MD5 of MD5Util under its other name.
 */
public class HashUtil {

    public static String hash(String text) {
        return MD5Util.format(text);
    }
}
