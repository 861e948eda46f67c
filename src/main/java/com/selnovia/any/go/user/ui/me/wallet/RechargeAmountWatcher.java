/*
 * Text watcher for the recharge amount: after each change, button1 is enabled with white text when
 * amountInput holds text, and disabled with alpha_white text when it is empty.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.selnovia.any.go.user.R;

/**
 * 充值 的 金额输入监听器
 */
class RechargeAmountWatcher implements TextWatcher {
    final Recharge rechargeActivity;

    RechargeAmountWatcher(Recharge rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    /**
     * Only the after-change callback does any work; this one and onTextChanged stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reads the text through the activity's amountInput field instead of the Editable passed in,
     * and uses an empty string as the only disabling case.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ((Button) rechargeActivity.findViewById(R.id.button1)).setTextColor(rechargeActivity.amountInput.getText().toString().equals("") ? rechargeActivity.getResources().getColor(R.color.alpha_white) : rechargeActivity.getResources().getColor(R.color.white));
        ((Button) rechargeActivity.findViewById(R.id.button1)).setEnabled(!rechargeActivity.amountInput.getText().toString().equals(""));
    }
}
