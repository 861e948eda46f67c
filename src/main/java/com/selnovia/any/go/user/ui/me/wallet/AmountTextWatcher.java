/*
 * Keeps the deposit screen's button1 in step with the amount field after every edit. When the
 * field is empty the button is disabled and drawn in the translucent white color; otherwise it is
 * enabled and drawn in white.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.selnovia.any.go.user.R;

class AmountTextWatcher implements TextWatcher {
    final Deposit deposit;

    AmountTextWatcher(Deposit deposit) {
        this.deposit = deposit;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Button button = (Button) this.deposit.findViewById(R.id.button1);
        int color;
        // The emptiness test reads deposit.amountInput, not the editable passed in.
        if (this.deposit.amountInput.getText().toString().equals("")) {
            color = R.color.alpha_white;
        } else {
            color = R.color.white;
        }

        button.setTextColor(this.deposit.getResources().getColor(color));
        boolean empty;
        if (this.deposit.amountInput.getText().toString().equals("")) {
            empty = true;
        } else {
            empty = false;
        }

        button.setEnabled(!empty);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
