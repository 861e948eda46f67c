/*
 * Runs when a record row's checkbox is tapped. It flips the item's onSale flag so the selection
 * outlives view recycling.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.Goods;

class RecordCheckClickListener implements View.OnClickListener
{
	final RecordAdapter	adapter;
	final Goods			item;

	RecordCheckClickListener(RecordAdapter adapter, Goods item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		item.setOnSale(!item.isOnSale());
	}

}
