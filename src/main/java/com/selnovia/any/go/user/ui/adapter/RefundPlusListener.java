/*
 * Runs when the plus button of a refund row is tapped. It raises the count, shows it in the field
 * and posts code 3 to handler6.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;
import android.widget.EditText;

import com.selnovia.any.go.user.model.Goods;

class RefundPlusListener implements View.OnClickListener
{
	final RefundGoodAdapter	adapter;
	final Goods				item;
	final EditText			text;

	RefundPlusListener(RefundGoodAdapter adapter, Goods item, EditText text)
	{
		this.adapter = adapter;
		this.item = item;
		this.text = text;
	}

	@Override
	public void onClick(View v)
	{
		// There is no upper check here. The QuantityWatcher disables plus once the count reaches
		// quantity.
		item.setMinOrder(item.getMinOrder() + 1);
		text.setText(String.valueOf(item.getMinOrder()));
		adapter.handler6.obtainMessage(3, item).sendToTarget();
	}

}
