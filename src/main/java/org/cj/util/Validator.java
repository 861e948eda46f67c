package org.cj.util;

/**
 * Checks of what the user typed.
 */
public class Validator {

    /**
     * Digits only, at least one.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * A mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1[0-9]{10}");
    }
}
