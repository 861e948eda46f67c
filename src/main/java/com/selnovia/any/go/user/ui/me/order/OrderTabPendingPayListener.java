/*
 * Checking the pending-pay tab selects index 1, sets orderStatus to the same 1 and reloads the
 * orders. Unchecking does nothing.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.widget.CompoundButton;

class OrderTabPendingPayListener implements CompoundButton.OnCheckedChangeListener {

	final MyOrder order;

	OrderTabPendingPayListener(MyOrder order) {
		this.order = order;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			order.selectTab(1);
			order.orderStatus = 1;
			order.onRefresh();
		}
	}

}
