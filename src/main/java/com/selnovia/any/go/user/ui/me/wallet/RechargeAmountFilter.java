/*
 * Input filter for the recharge amount field that logs each edit, turns a "." typed into an empty
 * field into "0.", and rejects input after the decimal point once two decimals exist.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.text.InputFilter;
import android.text.Spanned;

import com.selnovia.any.go.user.ui.MyApplication;

/**
 * 充值 的 充值金额过滤器
 */
class RechargeAmountFilter implements InputFilter {
    final Recharge rechargeActivity;

    RechargeAmountFilter(Recharge rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        MyApplication.getInstance().getLogger().log("source=" + source + ",start=" + start + ",end=" + end + ",dest=" + dest.toString() + ",dstart=" + dstart + ",dend=" + dend);
        // Returning null keeps the typed text unchanged, while returning "" drops it.
        String result = null;
        if (dest.length() == 0 && source.equals(".")) {
            result = "0.";
        } else {
            // 已有两位小数时小数部分不再接受输入
            if (dest.toString().split("\\.").length > 1) {
                // Example: dest "12.34" with the point at index 2 and dstart 5 gives "", so the
                // input is rejected, but dstart 1 is still accepted; "12." splits to one part, so
                // the first decimal is allowed.
                if (dest.toString().split("\\.")[1].length() == 2 && dstart > dest.toString().indexOf('.')) {
                    result = "";
                }
            }
        }
        return result;
    }
}
