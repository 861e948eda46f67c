/*
 * The shipped tab reacts only to being checked, applying tab and status 2 before refreshing
 * MyOrder's list.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.widget.CompoundButton;

class OrderTabShippedListener implements CompoundButton.OnCheckedChangeListener {

	final MyOrder order;

	OrderTabShippedListener(MyOrder order) {
		this.order = order;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			order.selectTab(2);
			order.orderStatus = 2;
			order.onRefresh();
		}
	}

}
