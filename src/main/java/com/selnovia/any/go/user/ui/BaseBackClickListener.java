/*
 * Click listener that forwards any click on its view to the Base screen's onRightButtonClick
 * handler.
 */
package com.selnovia.any.go.user.ui;

import android.view.View;

class BaseBackClickListener implements View.OnClickListener {
	final Base base;

	BaseBackClickListener(Base base) {
		this.base = base;
	}

	@Override
	public void onClick(View v) {
		base.onRightButtonClick();
	}

}// end class BaseBackClickListener
