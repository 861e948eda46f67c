/*
 * Shows one row per promotion as a full-width banner image. Each row's size is worked out once
 * from the screen width, and the image address is read from the row's GoodsGroup.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.GoodsGroup;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

public class ActiveAdapter extends ListBaseAdapter
{

	/**
	 * Width in pixels for every banner: the screen width minus a 1dp gap.
	 */
	int	itemWidth;
	/**
	 * Height is a quarter of that same reduced width. For example, with a 1080px screen and 3px
	 * per dp, the width is 1077 and the height is 269, because integer division drops the
	 * remainder.
	 */
	int	itemHeight;

	public ActiveAdapter(Context context, List<? extends Object> list)
	{
		super(context, list);
		itemWidth = AppConfig.getInstance().getScreenWidth() - DensityUtil.dip2px(context, 1.0F);
		itemHeight = (AppConfig.getInstance().getScreenWidth() - DensityUtil.dip2px(context, 1.0F)) / 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		GoodsGroup picInfo = (GoodsGroup) getItem(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_home_active, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Both sizes are written again on every bind, so recycled rows always get the same size.
		ViewGroup.LayoutParams layout = holder.getPictureView().getLayoutParams();
		layout.width = itemWidth;
		layout.height = itemHeight;

		holder.getPictureView().setLayoutParams(layout);
		// The subtitle field holds the image URL. The placeholder shows until Glide finishes
		// loading.
		Glide.with(context).load(picInfo.getSubtitle()).placeholder(R.mipmap.activity_network).into(holder.getPictureView());
		return convertView;

	}

}
