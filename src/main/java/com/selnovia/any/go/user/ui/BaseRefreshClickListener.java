/*
 * Routes each click on its view to onRightImageButtonClick on the Base instance passed to the
 * constructor.
 */
package com.selnovia.any.go.user.ui;

import android.view.View;

class BaseRefreshClickListener implements View.OnClickListener {
	final Base base;

	BaseRefreshClickListener(Base base) {
		this.base = base;
	}

	@Override
	public void onClick(View v) {
		base.onRightImageButtonClick();
	}

}// end class BaseRefreshClickListener
