/*
 * Routes each click on its view to the Base instance's onBack method, whichever view was clicked.
 */
package com.selnovia.any.go.user.ui;

import android.view.View;

class BaseOptionClickListener implements View.OnClickListener {
	final Base base;

	BaseOptionClickListener(Base base) {
		this.base = base;
	}

	@Override
	public void onClick(View arg0) {
		base.onBack();
	}

}// end class BaseOptionClickListener
