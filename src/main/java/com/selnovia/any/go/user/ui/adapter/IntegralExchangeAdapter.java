/*
 * Binds Goods items into points-exchange rows: picture from shareUrl, name as the title, a
 * required-points line and the color value.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;

import java.util.List;

/**
 * 列表适配器
 */
public class IntegralExchangeAdapter extends ListBaseAdapter {

	public IntegralExchangeAdapter(Context context,
			List<? extends Object> items) {
		super(context, items);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Goods mTemp = (Goods) getItem(position);

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.item_integral_exchange, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Glide.with(context).load(mTemp.getShareUrl())
				.placeholder(R.mipmap.network).into(viewHolder.getPictureView());

		viewHolder.getTitleView().setText(mTemp.getName());

		// The tx_need_integral string is formatted with shipDate and then parsed as HTML, so
		// markup in the string resource styles the number.
		viewHolder.getPriceView().setText(
				Html.fromHtml(context.getString(
						R.string.tx_need_integral,
						mTemp.getShipDate())));

		viewHolder.getOriginalPriceView().setText(mTemp.getColor());

		return convertView;
	}
}
