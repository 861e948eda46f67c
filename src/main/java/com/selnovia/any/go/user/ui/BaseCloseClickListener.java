/*
 * Forwards clicks on the attached view to Base.onRightButtonClick, the same action the back and
 * home listeners invoke.
 */
package com.selnovia.any.go.user.ui;

import android.view.View;

class BaseCloseClickListener implements View.OnClickListener {
	final Base base;

	BaseCloseClickListener(Base base) {
		this.base = base;
	}

	@Override
	public void onClick(View v) {
		base.onRightButtonClick();
	}

}// end class BaseCloseClickListener
