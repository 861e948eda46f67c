/*
 * OrderAdapter attaches this to a type 4 order's first button. A click posts code 10 with that
 * order to handler5.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class OrderPendingDeleteListener implements View.OnClickListener
{
	final OrderAdapter	adapter;
	final OrderInfo		item;

	OrderPendingDeleteListener(OrderAdapter adapter, OrderInfo item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		adapter.handler5.obtainMessage(10, item).sendToTarget();
	}

}
