/*
 * OrderAdapter attaches this to a type 5 order's third button. A click posts code 22 with that
 * order to handler5.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class OrderRemindListener implements View.OnClickListener
{
	final OrderAdapter	adapter;
	final OrderInfo		item;

	OrderRemindListener(OrderAdapter adapter, OrderInfo item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		adapter.handler5.obtainMessage(22, item).sendToTarget();
	}

}
