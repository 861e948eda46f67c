/*
 * Grid adapter for a category's SubCategory items: each cell is a picture sized from the screen
 * width, loaded with Glide and given a BrandClickListener that opens a filtered search for that
 * sub-category.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Category;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

public class BrandGridAdapter extends ListBaseAdapter {
    int itemWidth;
    int itemHeight;

    public BrandGridAdapter(Context context, List<? extends Object> data) {
        super(context, data);
        // Width is screen width minus 15dp in pixels, halved, and height is the same base
        // quartered, so pictures are half as tall as wide; if 15dp is 45 px on a 1080 px screen,
        // width is 517 and height 258.
        itemWidth = (AppConfig.getInstance().getScreenWidth() - DensityUtil.dip2px(context, 15.0F)) / 2;
        itemHeight = (AppConfig.getInstance().getScreenWidth() - DensityUtil.dip2px(context, 15.0F)) / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category.SubCategory subCategory = (Category.SubCategory) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_brand_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Size is reapplied on every bind so new and recycled cells both get the computed
        // dimensions.
        ViewGroup.LayoutParams params = holder.getPictureView().getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.getPictureView().setLayoutParams(params);

        // Whatever getId returns is passed to Glide as the load source; the placeholder shows
        // until loading finishes.
        Glide.with(context)
                .load(subCategory.getId())
                .placeholder(R.mipmap.activity_network)
                .into(holder.getPictureView());

        holder.getPictureView().setOnClickListener(new BrandClickListener(this, subCategory));
        return convertView;
    }
}
