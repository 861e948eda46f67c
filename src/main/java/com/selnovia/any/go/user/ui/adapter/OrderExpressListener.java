/*
 * OrderAdapter attaches this to a type 3 order in pay status 2. A click posts code 27 with that
 * order to handler5.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class OrderExpressListener implements View.OnClickListener
{
	final OrderAdapter	adapter;
	final OrderInfo		item;

	OrderExpressListener(OrderAdapter adapter, OrderInfo item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		adapter.handler5.obtainMessage(27, item).sendToTarget();
	}

}
