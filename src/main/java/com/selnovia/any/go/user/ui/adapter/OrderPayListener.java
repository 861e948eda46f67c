/*
 * OrderAdapter attaches this to the second button of a type 1 order with quantity 1. A click posts
 * code 8 to handler5.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class OrderPayListener implements View.OnClickListener
{
	final OrderAdapter	adapter;
	final OrderInfo		item;

	OrderPayListener(OrderAdapter adapter, OrderInfo item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		adapter.handler5.obtainMessage(8, item).sendToTarget();
	}

}
