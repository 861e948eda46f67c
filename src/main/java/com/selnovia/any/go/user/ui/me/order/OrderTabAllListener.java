/*
 * When the All tab becomes checked, selects tab 0, sets status filter 0 and reloads. The uncheck
 * event of the previous tab is ignored.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.widget.CompoundButton;

class OrderTabAllListener implements CompoundButton.OnCheckedChangeListener {

	final MyOrder order;

	OrderTabAllListener(MyOrder order) {
		this.order = order;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			order.selectTab(0);
			order.orderStatus = 0;
			order.onRefresh();
		}
	}

}
