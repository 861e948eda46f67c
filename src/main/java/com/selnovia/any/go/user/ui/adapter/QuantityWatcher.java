/*
 * Keeps a refund row's minus and plus buttons in step with the item's count. After every text
 * change in the quantity field, it re-reads the item's minOrder and quantity, not the typed text.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnovia.any.go.user.model.Goods;

class QuantityWatcher implements TextWatcher
{
	final RefundGoodAdapter				adapter;
	final Goods							item;
	final ListBaseAdapter.ViewHolder	holder;

	QuantityWatcher(RefundGoodAdapter adapter, Goods item, ListBaseAdapter.ViewHolder holder)
	{
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{

	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// A count of 1 disables minus.
		if (item.getMinOrder() == 1)
		{
			holder.getPrimaryButton().setEnabled(false);
		}
		else
		{
			holder.getPrimaryButton().setEnabled(true);
		}
		// Plus is disabled once the count reaches quantity. For example, with quantity 3 and a
		// count of 3, plus is off; with a count of 2, it is on.
		if (item.getMinOrder() >= item.getQuantity())
		{
			holder.getSecondaryButton().setEnabled(false);
		}
		else
		{
			holder.getSecondaryButton().setEnabled(true);
		}

	}

}
