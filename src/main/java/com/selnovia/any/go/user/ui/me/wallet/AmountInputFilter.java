/*
 * Limits what can be typed into the deposit amount field. A leading point becomes "0.", and input
 * after the point is refused once two decimals exist. Every other edit passes through unchanged.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.text.InputFilter;
import android.text.Spanned;

import com.selnovia.any.go.user.ui.MyApplication;

class AmountInputFilter implements InputFilter {
    final Deposit deposit;

    AmountInputFilter(Deposit deposit) {
        this.deposit = deposit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        MyApplication.getInstance()
                .getLogger()
                .debug("source=" + source + ",start=" + start + ",end=" + end
                        + ",dest=" + dest.toString() + ",dstart=" + dstart
                        + ",dend=" + dend);
        String newChar;
        // Returning "0." replaces the typed "." so an empty field becomes "0." instead of ".".
        if (dest.length() == 0 && source.equals(".")) {
            newChar = "0.";
        } else {
            // block input after the point once two decimal places are present
            String[] split = dest.toString().split("\\.");
            // Example: with dest "12.34" the point is at index 2. Inserting at dstart 5 returns ""
            // and drops the input, while inserting at dstart 1 returns null and the edit is kept.
            if (split.length > 1 && split[1].length() == 2
                    && dstart > dest.toString().indexOf('.')) {
                newChar = "";
            } else {
                newChar = null;
            }
        }

        return newChar;
    }
}
