/*
 * Binds Goods items into two-column grid cells. Each picture is sized to a square half of the
 * screen width, after taking off the margin. Whether an item's brand is "-1" decides which value
 * is shown as the price, whether a struck-through original price is filled in, and whether the
 * thumbnail shows. Images load through Glide with a network placeholder.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView.BufferType;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

public class GoodsGridAdapter extends ListBaseAdapter {
	int itemWidth;

	int itemHeight;

	public GoodsGridAdapter(Context context, List<? extends Object> items) {
		super(context, items);

		// Screen width minus 20dp converted to pixels, split across two columns. For example, with
		// a screen width of 1080 and a converted margin of 60, each cell is 510 by 510. Width and
		// height use the same formula, so the pictures are square.
		itemWidth = (AppConfig.getInstance().getScreenWidth() - DensityUtil
				.dp2px(context, 20.0f)) / 2;
		itemHeight = (AppConfig.getInstance().getScreenWidth() - DensityUtil
				.dp2px(context, 20.0f)) / 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Goods mTemp = (Goods) getItem(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goods_grid, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置控件item条目宽高一样
		ViewGroup.LayoutParams params = viewHolder.getPictureView()
				.getLayoutParams();

		params.width = itemWidth;
		params.height = itemHeight;

		viewHolder.getPictureView().setLayoutParams(params);
		viewHolder.getTitleView().setText(mTemp.getName());

		// With brand "-1", the category value is formatted as the price. Otherwise brand is the
		// price and category fills the original-price text with a ¥ prefix.
		if (mTemp.getBrand().equals("-1")) {
			viewHolder.getPriceView().setText(
					DensityUtil.getPriceSpan(context, mTemp.getCategory(),
							R.style.tv_money_list_small,
							R.style.tv_money_list_big), BufferType.SPANNABLE);
			viewHolder.getOriginalPriceView().setVisibility(View.GONE);
		} else {
			viewHolder.getPriceView().setText(
					DensityUtil.getPriceSpan(context, mTemp.getBrand(),
							R.style.tv_money_list_small,
							R.style.tv_money_list_big), BufferType.SPANNABLE);
			viewHolder.getOriginalPriceView().setText(
					"￥" + mTemp.getCategory());
		}

		// The strike-through flag is ORed into the paint's existing flags, so other paint flags on
		// that recycled TextView are kept.
		viewHolder.getOriginalPriceView().getPaint()
				.setFlags(viewHolder.getOriginalPriceView().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		Glide.with(context).load(mTemp.getShareUrl()).placeholder(R.mipmap.network).into(viewHolder.getPictureView());

		// getThumbnailView() makes the view visible before its argument is applied, so this result
		// decides the final state: hidden for brand "-1", shown otherwise.
		viewHolder.getThumbnailView().setVisibility(
				mTemp.getBrand().equals("-1") ? View.GONE : View.VISIBLE);

		return convertView;

	}
}
