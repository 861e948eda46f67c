/*
 * Lists the vouchers offered on an order. Each row shows the voucher kind, its value and a
 * checkbox. The weight field picks how the brand field's value is shown. Each checkbox mirrors the
 * item's own isFeatured flag.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.ProductInfo;

import java.util.List;

public class VoucherAdapter extends ListBaseAdapter
{

	/**
	 * Set by the caller. The setter calls notifyDataSetChanged, so all visible rows bind again.
	 */
	int	selectedPosition;

	public VoucherAdapter(Context context, List<? extends Object> items)
	{
		super(context, items);
	}

	public int getSelectedPosition()
	{
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		ProductInfo item = (ProductInfo) getItem(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_order_vouchers, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Weight 1 is a fixed-amount voucher, shown as the brand value with a ￥ prefix. Any other
		// weight is a discount: the brand value is divided by 10, so "85" shows as 8.5 before the
		// suffix. A value that is not numeric throws here.
		if (item.getWeight() == 1)
		{
			holder.getTitleView().setText("代金券");
			holder.getPriceView().setText("￥" + item.getBrand());
		}
		else
		{
			holder.getTitleView().setText("折扣券");
			holder.getPriceView().setText(PageConstants.ONE_DECIMAL_FORMAT.format(Float.parseFloat(item.getBrand()) / 10) + "折");
		}

		// Both states are set explicitly, so a recycled row cannot keep a previous row's check.
		if (item.isFeatured())
		{

			holder.getCheckBox().setChecked(true);
		}
		else
		{
			holder.getCheckBox().setChecked(false);
		}

		return convertView;
	}

}
