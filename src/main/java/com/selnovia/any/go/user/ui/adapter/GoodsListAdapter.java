/*
 * Binds Goods items into list rows: specs as the title, name and videoUrl in the second and third
 * text views, and a formatted price in the integral view. Images load through Glide with a network
 * placeholder.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView.BufferType;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

public class GoodsListAdapter extends ListBaseAdapter {
	Handler handler3;

	public GoodsListAdapter(Context context, List<? extends Object> items,
			Handler handler) {
		super(context, items);

		// Passed to handler3, not to the base class's handler. The base handler stays null because
		// the two-argument super constructor is used.
		handler3 = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Goods mTemp = (Goods) getItem(position);

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.item_goods_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.getTitleView().setText(mTemp.getSpecs());

		viewHolder.getPriceView().setText(mTemp.getName());

		viewHolder.getOriginalPriceView().setText(mTemp.getVideoUrl());
		
		// Same rule as the grid: brand "-1" formats category as the price, and any other brand is
		// itself formatted as the price.
		if (mTemp.getBrand().equals("-1")) {
			viewHolder.getNeedIntegralView()
					.setText(
							DensityUtil.getPriceSpan(context,
									mTemp.getCategory(),
									R.style.tv_money_list_small,
									R.style.tv_money_list_big),
							BufferType.SPANNABLE);
		} else {
			viewHolder
					.getNeedIntegralView()
					.setText(
							DensityUtil.getPriceSpan(context,
									mTemp.getBrand(),
									R.style.tv_money_list_small,
									R.style.tv_money_list_big),
							BufferType.SPANNABLE);
		}

		Glide.with(context).load(mTemp.getShareUrl())
        	.placeholder(R.mipmap.network).into(viewHolder.getPictureView());
		// The getter makes the thumbnail visible first, and this call then hides it, so list rows
		// never show a thumbnail.
		viewHolder.getThumbnailView().setVisibility(View.GONE);

		return convertView;

	}
}
