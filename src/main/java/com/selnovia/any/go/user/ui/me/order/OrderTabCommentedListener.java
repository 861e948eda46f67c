/*
 * On becoming checked, the commented tab uses 4 both as the tab index and as orderStatus, then
 * refreshes the list.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.widget.CompoundButton;

class OrderTabCommentedListener implements CompoundButton.OnCheckedChangeListener {

	final MyOrder order;

	OrderTabCommentedListener(MyOrder order) {
		this.order = order;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			order.selectTab(4);
			order.orderStatus = 4;
			order.onRefresh();
		}
	}

}
