/*
 * Lets the user pick one of two options and returns the choice to the caller. The profile's
 * getPayStatus value sets the starting check boxes: 1 checks the first, 2 the second, and 0 or a
 * logged-out user checks neither. Tapping either row sets the boxes, returns result code 17 with
 * extra "sex" of "1" or "2", and closes the screen.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;

public class ModifySex extends Base implements View.OnClickListener {

	/**
	 * Set from the profile at start and on each tap, but the value handed back comes from the
	 * tapped row, not from this field.
	 */
	boolean male = true;

	@Override
	@SuppressLint("ResourceAsColor")
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.modify_sex);
		findViewById(R.id.layout_1).setOnClickListener(this);
		findViewById(R.id.layout_2).setOnClickListener(this);
		if (isLogin()) {
			switch (getProfile().getPayStatus()) {
			case 0:
				((CheckBox) findViewById(R.id.checkBox1)).setChecked(false);
				((CheckBox) findViewById(R.id.checkBox2)).setChecked(false);
				break;
			case 1:
				male = true;
				((CheckBox) findViewById(R.id.checkBox1)).setChecked(getProfile()
						.getPayStatus() == 1);
				((CheckBox) findViewById(R.id.checkBox2)).setChecked(getProfile()
						.getPayStatus() == 2);
				break;
			// Any value other than 0 or 1 lands here; the second box is checked only when the
			// value is exactly 2, so a value of 3 leaves both boxes unchecked.
			case 2:
			default:
				male = false;
				((CheckBox) findViewById(R.id.checkBox1)).setChecked(getProfile()
						.getPayStatus() == 1);
				((CheckBox) findViewById(R.id.checkBox2)).setChecked(getProfile()
						.getPayStatus() == 2);

				break;
			}
		} else {
			((CheckBox) findViewById(R.id.checkBox1)).setChecked(false);
			((CheckBox) findViewById(R.id.checkBox2)).setChecked(false);
		}
		findViewById(R.id.layout_1).setOnClickListener(this);
		findViewById(R.id.layout_2).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_me_modifysex;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_1:  // 男
			male = true;
			((CheckBox) findViewById(R.id.checkBox1))
					.setChecked(male == true);
			((CheckBox) findViewById(R.id.checkBox2))
					.setChecked(male == true ? false : true);
			// The string "1" goes with the first row and getPayStatus value 1; "2" goes with the
			// second row.
			setResult(17, new Intent().putExtra("sex", "1"));
			finish();
			break;
		case R.id.layout_2:   // 女
			male = false;
			((CheckBox) findViewById(R.id.checkBox1))
					.setChecked(male == true);
			((CheckBox) findViewById(R.id.checkBox2))
					.setChecked(male == true ? false : true);
			setResult(17, new Intent().putExtra("sex", "2"));
			finish();
			break;
		default:
			break;
		}
	}
}
