/*
 * Shows the message category screen with three tappable rows, and each row opens its own message
 * screen when isLogin() is true. Otherwise the row sends the user to Login. The click listener is
 * wired in initView after super.initView has set up the layout from getLayoutId().
 */
package com.selnovia.any.go.user.ui.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Login;

/**
 * 信息分类
 */
public class AYMessage extends Base implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initBackButton();
        setTitle(R.string.msg);
        findViewById(R.id.layout_notice).setOnClickListener(this);
        findViewById(R.id.layout_sale).setOnClickListener(this);
        findViewById(R.id.layout_my).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_ay_message;
    }

    /**
     * Routes by the clicked view's id, and every case repeats the same login check. A new row
     * needs its own case with that check, and unknown ids fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_notice:
                if (isLogin()) {
                    startActivity(new Intent(this, NotifyMessage.class));
                } else {
                    startActivity(new Intent(this, Login.class));
                }
                break;
            case R.id.layout_sale:
                if (isLogin()) {
                    startActivity(new Intent(this, CXMessage.class));
                } else {
                    startActivity(new Intent(this, Login.class));
                }
                break;
            case R.id.layout_my:
                if (isLogin()) {
                    startActivity(new Intent(this, KfMessage.class));
                } else {
                    startActivity(new Intent(this, Login.class));
                }
                break;
            default:
                break;
        }
    }

}
