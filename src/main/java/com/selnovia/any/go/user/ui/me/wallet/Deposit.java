/*
 * Lets the user withdraw part of the balance passed in the "balance" extra. The amount field gets
 * a filter and a text watcher. The button checks the amount against zero and the balance, then
 * shows a confirm dialog with a DepositConfirmListener. When a WithdrawRequest reply arrives, the
 * screen moves to DepositSuc and closes.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.api.wallet.WithdrawRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.view.ConfirmDialog;
import org.cj.net.request.BaseRequest;

public class Deposit extends Base implements View.OnClickListener {

    private InputFilter amountFilter = new AmountInputFilter(this);
    private static final int DEPOSIT_TYPE = 2;
    String balance = "";
    EditText amountInput;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.button_deposit);
        initBackButton();
        setRightTextButton(R.string.bt_deposit_note);
        // The extra must be present and hold a number string: it is shown as is and later parsed
        // with parseFloat for the limit check.
        balance = (String) getIntent().getExtras().get(
                "balance");
        amountInput = (EditText) findViewById(R.id.editText1);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        amountInput.setFilters(new InputFilter[]{amountFilter});
        ((TextView) findViewById(R.id.textView1)).setText("￥" + balance);
        findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // The right button opens the DepositNote record list.
        startActivity(new Intent(this, DepositNote.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_deposit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // parseFloat needs the field to hold a number; a lone point counts as zero. An empty
                // field throws NumberFormatException.
                if (amountInput.getText().toString().equals(".") || Float.parseFloat(amountInput.getText().toString()) == 0) {
                    showToast("金额为0，请重新输入");
                    amountInput.setText("");
                    break;
                }
                // An amount above the balance is rejected and cleared, e.g. 120 against a balance
                // of "100.50"; an amount equal to the balance passes.
                if (Float.parseFloat(amountInput.getText().toString()) > Float.parseFloat(balance)) {
                    showToast("提现金额超出本次可提现金额，请重新输入");
                    amountInput.setText("");
                    break;
                }
                // The confirm text puts the typed amount into the HINT_DEPOSIT_TIP string.
                new ConfirmDialog(this,
                        getString(R.string.HINT_DEPOSIT_TIP,
                                amountInput.getText().toString()),
                        new DepositConfirmListener(this), true).show();
                break;
        }
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if (request instanceof WithdrawRequest) {
            ElementParser parser = new ElementParser();
            parser.parse(result);
            // If parse throws, the exception leaves onResponse before these lines, so the screen
            // does not move on.
            startActivity(new Intent(this, DepositSuc.class));
            finish();
        }
    }


}
