/*
 * Routes each click on its view to onRightButtonClick of the Base instance given at construction.
 */
package com.selnovia.any.go.user.ui;

import android.view.View;

class BaseHomeClickListener implements View.OnClickListener {
	final Base base;

	BaseHomeClickListener(Base base) {
		this.base = base;
	}

	@Override
	public void onClick(View v) {
		base.onRightButtonClick();
	}

}// end class BaseHomeClickListener
