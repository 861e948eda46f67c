/*
 * Runs when a refund row's quantity field is tapped. It posts code 13 with the bound row position,
 * as a boxed Integer, to handler6.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

class RefundQuantityClickListener implements View.OnClickListener
{
	final RefundGoodAdapter	adapter;
	final int				position;

	RefundQuantityClickListener(RefundGoodAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.handler6.obtainMessage(13, position).sendToTarget();
	}

}
