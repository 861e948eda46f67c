/*
 * Fills the About screen with the phone and web-site texts from string resources and a version
 * line built from AppConfig's version name. Each text is rendered through Html.fromHtml, so markup
 * in the resource strings shows as styled text.
 */
package com.selnovia.any.go.user.ui.me;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.ui.Base;

/**
 * 用户 -- 设置 -- 关于
 */
public class About extends Base {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initBackButton();
        setTitle(R.string.me_sys_about);

        TextView versionText = (TextView) findViewById(R.id.version);
        Button button1 = (Button) findViewById(R.id.button1);
        TextView button2 = (TextView) findViewById(R.id.button2);

        String phone = getResources().getString(R.string.tx_phone_us);
        button1.setText(Html.fromHtml(phone));

        // The site address is passed into the resource's format argument before the HTML is
        // parsed.
        String web = getResources().getString(R.string.tx_web_us, "http://www.shop.example");
        button2.setText(Html.fromHtml(web));

        // Reads the version name from AppConfig at runtime and formats it into the tx_version
        // resource.
        String version = getResources().getString(R.string.tx_version, AppConfig.getInstance().getVersionName());
        versionText.setText(Html.fromHtml(version));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

}
