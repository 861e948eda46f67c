/*
 * Keeps only the resultStatus value, with its braces removed.
 */
package com.selnovia.any.go.user.ui.pay;

/**
 * The result string of an Alipay payment: resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {
    /**
     * Stays null when no ';'-separated part starts with resultStatus=.
     */
    public String resultStatus;

    public AlipayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = part.substring("resultStatus=".length()).replaceAll("^\\{|\\}$", "");
            }
        }
    }
}
