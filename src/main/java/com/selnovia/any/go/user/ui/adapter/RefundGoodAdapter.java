/*
 * Binds each Goods row on the refund screen. A row has a checkbox, a quantity field with minus and
 * plus buttons, and the product details. The item's onSale flag marks it as selected, and minOrder
 * holds the chosen refund count. The row's listeners update the item and post codes to handler6: 3
 * for plus, 4 for minus, 5 for check and 13 for tapping the field. A per-row QuantityWatcher
 * decides whether minus and plus are enabled.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;

import java.util.List;

public class RefundGoodAdapter extends ListBaseAdapter
{
	/**
	 * Shared with every row listener as the only way to notify the screen. It must not be null.
	 */
	Handler	handler6;

	public RefundGoodAdapter(Context context, List<? extends Object> items, Handler handler6)
	{
		super(context, items);
		this.handler6 = handler6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		Goods item = (Goods) getItem(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_refund_good, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Button minus = holder.getPrimaryButton();

		Button plus = holder.getSecondaryButton();
		EditText edittext = holder.getEditText();
		LinearLayout quantityLinear = holder.getFirstLayout();
		// The quantity controls show only for checked items.
		quantityLinear.setVisibility(item.isOnSale() ? View.VISIBLE : View.GONE);

		if (item.getQuantity() <= 1)
		{
			holder.getSecondaryButton().setEnabled(false);
		}
		else
		{
			holder.getSecondaryButton().setEnabled(true);
		}

		ImageView pictureView = holder.getPictureView();
		Glide.with(context).load(item.getShareUrl()).into(pictureView);
		holder.getTitleView().setText(item.getName());
		holder.getPriceView().setText("￥" + item.getWeight());
		holder.getOriginalPriceView().setText(item.getImageUrl());
		holder.getNeedIntegralView().setText("x" + item.getQuantity());
		holder.getCheckBox().setChecked(item.isOnSale());
		holder.getCheckBox().setOnClickListener(new RefundCheckClickListener(this, item, quantityLinear));
		holder.getSecondaryButton().setEnabled(false);
		holder.getPrimaryButton().setOnClickListener(new RefundMinusListener(this, item, edittext));
		holder.getSecondaryButton().setOnClickListener(new RefundPlusListener(this, item, edittext));
		// A recycled EditText still carries the watcher of the item it showed before. That watcher
		// is found through the tag and removed, so it cannot act on the wrong item. This must
		// happen before setText below.
		if (edittext.getTag() instanceof QuantityWatcher)
		{
			edittext.removeTextChangedListener((QuantityWatcher) edittext.getTag());
		}
		QuantityWatcher watcher = new QuantityWatcher(this, item, holder);
		edittext.setTag(watcher);
		holder.getEditText().addTextChangedListener(watcher);
		// This setText fires the new watcher, which sets the final enabled state of both buttons.
		// For example, with minOrder 1 and quantity 4, minus is disabled and plus is enabled.
		holder.getEditText().setText(String.valueOf(item.getMinOrder()));
		// Position is captured at bind time, so the code 13 message names the row as it was when
		// last bound.
		holder.getEditText().setOnClickListener(new RefundQuantityClickListener(this, position));
		return convertView;
	}

	// Sum of price times quantity over all checked goods
	private float calculateTotal()
	{
		float total = 0;
		int len = items.size();
		for (int i = 0; i < len; i++)
		{
			Goods order = (Goods) items.get(i);
			if (order.isOnSale())
			{
				// The quantity is multiplied by the discount string, which is parsed each time and
				// throws if it is not numeric. For example, two checked items, 2 × "3.5" and 1 ×
				// "10", give 17.0.
				float quantity = order.getQuantity();
				total += quantity * Float.parseFloat(order.getDiscount());
			}
		}
		return total;
	}

	private boolean isAllChecked()
	{

		// An empty list has nothing unchecked, so the result is true.
		int len = items.size();
		for (int i = 0; i < len; i++)
		{
			Goods order = (Goods) items.get(i);
			if (!order.isOnSale())
			{
				return false;
			}
		}
		return true;

	}

	/**
	 * Writes a checkbox's state straight into the item at a fixed position.
	 */
	private final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener
	{
		int	position;

		public ItemCheckListener(int position)
		{
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			((Goods) items.get(position)).setOnSale(isChecked);
			// Code 10 carries the new total as a Float, and code 11 carries whether every item is
			// checked as a Boolean. Both are recomputed after the flag is stored.
			handler6.sendMessage(handler6.obtainMessage(10, calculateTotal()));
			handler6.sendMessage(handler6.obtainMessage(11, isAllChecked()));
		}
	}

}
