/*
 * Edits the user's nickname. The edit box starts with the profile's nickname; the right button
 * rejects an empty string, writes the text into the profile with setName and sends
 * ModifyNameSexRequest built from that profile. When the reply parses, the name is written again
 * from the edit box and the screen finishes.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.account.ModifyNameSexRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;

import org.cj.net.request.BaseRequest;

public class ModifyName extends Base {

	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.modify_nicheng);
		setRightTextButton(R.string.bt_sure);
		((EditText) findViewById(R.id.editText1)).setText(getProfile().getNickName());
	}

	@Override
	protected void onRightButtonClick() {// 保存
		super.onRightButtonClick();
		// Only the exact empty string is rejected; text made only of spaces is accepted and sent.
		if (((EditText) findViewById(R.id.editText1)).getText().toString().equals("")) {
			showToast(R.string.HINT_NAME);
		} else {
			PaymentInfo user = getProfile();
			user.setName(((EditText) findViewById(R.id.editText1)).getText()
					.toString());
			// The local profile is changed before the request is sent, so it keeps the
			// new name even if the request never succeeds.
			((MyApplication) MyApplication.getInstance()).setProfile(user);
			// getProfile() is called again so the request is built from the profile just stored.
			executeRequest(new ModifyNameSexRequest(getProfile()));
		}
	}

	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		if (request instanceof ModifyNameSexRequest) {
			ElementParser parser = new ElementParser();
			parser.parse(response);
			PaymentInfo user = getProfile();
			// The edit box is read again at reply time, so text typed while the request was
			// pending is what ends up saved.
			user.setName(((EditText) findViewById(R.id.editText1)).getText().toString());
			((MyApplication) MyApplication.getInstance()).setProfile(user);
			this.finish();
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_me_modifyname;
	}

}
