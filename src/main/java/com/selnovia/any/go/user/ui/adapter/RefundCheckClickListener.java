/*
 * Runs when a refund row's checkbox is tapped. It flips the item's onSale (checked) flag, then
 * notifies handler6 with code 5 and the item.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.selnovia.any.go.user.model.Goods;

class RefundCheckClickListener implements View.OnClickListener
{
	final RefundGoodAdapter	adapter;
	final Goods				item;
	final LinearLayout		layout;

	RefundCheckClickListener(RefundGoodAdapter adapter, Goods item, LinearLayout layout)
	{
		this.adapter = adapter;
		this.item = item;
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		item.setOnSale(!item.isOnSale());
		// The quantity controls show only while the item is checked, matching the rule used when
		// the row is bound.
		layout.setVisibility(item.isOnSale() ? View.VISIBLE : View.GONE);
		adapter.handler6.obtainMessage(5, item).sendToTarget();
	}

}
