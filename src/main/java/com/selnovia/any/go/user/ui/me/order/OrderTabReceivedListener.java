/*
 * When checked, the received tab selects tab 3, sets orderStatus 3 and triggers onRefresh.
 * Unchecking is ignored.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.widget.CompoundButton;

class OrderTabReceivedListener implements CompoundButton.OnCheckedChangeListener {

	final MyOrder order;

	OrderTabReceivedListener(MyOrder order) {
		this.order = order;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			order.selectTab(3);
			order.orderStatus = 3;
			order.onRefresh();
		}
	}

}
