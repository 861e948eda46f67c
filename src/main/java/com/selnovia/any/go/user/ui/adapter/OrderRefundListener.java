/*
 * OrderAdapter attaches this to the first button of a type 3 order in pay status 3. A click posts
 * code 22 to handler5.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class OrderRefundListener implements View.OnClickListener
{
	final OrderAdapter	adapter;
	final OrderInfo		item;

	OrderRefundListener(OrderAdapter adapter, OrderInfo item)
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
