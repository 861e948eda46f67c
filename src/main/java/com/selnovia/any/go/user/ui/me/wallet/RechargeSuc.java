/*
 * Success page after a recharge. Shows the "money" extra behind a currency sign, with the sign in
 * the small money style and the amount in the big one; button1 closes the page.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;

/**
 * Shows the recharged amount.
 */
public class RechargeSuc extends Base implements View.OnClickListener {
    String money = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.setTitle(R.string.button_recharge);
        this.initBackButton();
        // The "money" extra is required. A missing extras bundle throws here, and a null value
        // makes the length call below throw.
        this.money = (String) this.getIntent().getExtras().get("money");

        SpannableString spannableString = new SpannableString("\uffe5"
                + this.money);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this,
                R.style.tv_money_small);
        // The currency sign is the single character at index 0, so [0,1) gets the small style.
        spannableString.setSpan(textAppearanceSpan, 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(this,
                R.style.tv_money_big);
        // Example: money "50" gives a three-character text, the sign plus 50, and the big style
        // covers [1,3), the two digits.
        spannableString.setSpan(textAppearanceSpan2, 1, 1 + this.money.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) this.findViewById(R.id.textView1)).setText(
                spannableString, TextView.BufferType.SPANNABLE);

        this.findViewById(R.id.button1).setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_suc;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                this.finish();
                break;
        }
    }
}
