/*
 * Wallet home screen. Each onResume sends a BalanceRequest, and onResponse shows the balance with
 * a small currency sign and large digits, then stores balance and phone from the reply. The
 * recharge, deposit and pay-settings buttons open their screens only when phone is non-empty and
 * otherwise send the user to VertifyTel. button3 shows a dialog with the no-function hint, and
 * button4 opens BalanceNote.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.net.api.wallet.BalanceRequest;
import com.selnovia.any.go.user.request.response.account.BalanceParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.view.ConfirmDialog;
import org.cj.net.request.BaseRequest;

/**
 * Operations on the account balance
 * <p>
 */
public class Wallet extends Base implements View.OnClickListener {
    /**
     * Filled from getPaymentPassword() of the balance reply and empty until the first reply, so
     * until then buttons 1, 2 and 5 all lead to VertifyTel.
     */
    String phone = "";
    /**
     * Latest balance text, passed to Deposit as the "balance" extra; empty before the first reply.
     */
    String balance = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.setTitle(R.string.wallet);
        this.initBackButton();

        this.findViewById(R.id.button1).setOnClickListener(this);
        this.findViewById(R.id.button2).setOnClickListener(this);
        this.findViewById(R.id.button3).setOnClickListener(this);
        this.findViewById(R.id.button4).setOnClickListener(this);
        this.findViewById(R.id.button5).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (!TextUtils.isEmpty(this.phone)) {
                    this.startActivity(new Intent(this, Recharge.class));
                } else {
                    this.startActivity(new Intent(this, VertifyTel.class));
                }
                break;
            case R.id.button2:
                if (!TextUtils.isEmpty(this.phone)) {
                    this.startActivity(new Intent(this, Deposit.class)
                            .putExtra("balance", this.balance));
                } else {
                    this.startActivity(new Intent(this, VertifyTel.class));
                }
                break;
            case R.id.button3:
                new ConfirmDialog(this, R.string.HINT_NO_FUNCTION, new WalletDialogCallback(this), false).show();
                break;
            case R.id.button4:
                this.startActivity(new Intent(this, BalanceNote.class));
                break;
            case R.id.button5:
                if (!TextUtils.isEmpty(this.phone)) {
                    this.startActivity(new Intent(this, PaySet.class));
                } else {
                    this.startActivity(new Intent(this, VertifyTel.class));
                }
                break;
        }
    }

    /**
     * Parse the balance in the server.response after a request
     */
    @Override
    public void onResponse(BaseRequest request, String result)
            throws Exception {

        super.onResponse(request, result);
        if (request instanceof BalanceRequest) {
            BalanceParser ep = new BalanceParser();
            ep.parse(result);

            // Example: balance "100.00" gives seven characters; the sign at [0,1) is small and the
            // six balance characters at [1,7) are big.
            SpannableString spannableString = new SpannableString("\uffe5"
                    + ep.getBalanceSum());
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this,
                    R.style.tv_money_small);
            spannableString.setSpan(textAppearanceSpan, 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(this,
                    R.style.tv_money_big);
            spannableString.setSpan(textAppearanceSpan2, 1, 1 + ep
                    .getBalanceSum().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) this.findViewById(R.id.textView1)).setText(
                    spannableString, TextView.BufferType.SPANNABLE);

            // Stored after the display is built, so if parsing throws above, the previous values
            // stay in place.
            this.balance = ep.getBalanceSum();
            this.phone = ep.getPaymentPassword();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so balance and phone refresh after the user comes
        // back from recharge, deposit or verification.
        this.executeRequestWithMessageRes(new BalanceRequest(), -1);
    }

}
