/*
 * Pay-password settings screen: initView labels the two buttons and makes this activity their
 * click listener. onClick then opens ModifyPayPwd for the first button, or VertifyTel with the
 * "action" extra set to 204 for the second.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;

/**
 * Pay password settings: modify the password, or find it again through the phone check (action 204).
 */
public class PaySet extends Base implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.setTitle(R.string.pay_set);
        this.initBackButton();

        ((Button) this.findViewById(R.id.button1)).setText(R.string.bt_reset_pay_pwd);
        ((Button) this.findViewById(R.id.button2)).setText(R.string.pay_pwd_find);
        // Both buttons share one listener, so onClick tells them apart by view id.
        this.findViewById(R.id.button1).setOnClickListener(this);
        this.findViewById(R.id.button2).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_pay_set;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.button1:
                this.startActivity(new Intent(this, ModifyPayPwd.class));
                break;
            case R.id.button2:
                this.startActivity(new Intent(this, VertifyTel.class).putExtra("action", 204));
                break;
        }
    }
}
