/*
 * Runs when the minus button of a refund row is tapped. It lowers the item's count by one, shows
 * the new count in the field and posts code 4 with the item to handler6.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;
import android.widget.EditText;

import com.selnovia.any.go.user.model.Goods;

class RefundMinusListener implements View.OnClickListener
{
	final RefundGoodAdapter	adapter;
	final Goods				item;
	final EditText			text;

	RefundMinusListener(RefundGoodAdapter adapter, Goods item, EditText text)
	{
		this.adapter = adapter;
		this.item = item;
		this.text = text;
	}

	@Override
	public void onClick(View v)
	{
		// The count never drops below 1. At 1, a tap changes nothing and sends no message.
		if (item.getMinOrder() > 1)
		{
			item.setMinOrder(item.getMinOrder() - 1);
			text.setText(String.valueOf(item.getMinOrder()));
			adapter.handler6.obtainMessage(4, item).sendToTarget();
		}
	}

}
