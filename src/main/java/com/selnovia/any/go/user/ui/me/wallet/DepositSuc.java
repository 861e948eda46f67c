/*
 * Shown after a WithdrawRequest reply; its one button opens the DepositNote list and finishes this
 * screen, so going back from the list does not return here.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;

public class DepositSuc extends Base implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.button_deposit);
        initBackButton();
        findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_depositsuc;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                startActivity(new Intent(this, DepositNote.class));
                finish();
                break;
        }
    }
}
