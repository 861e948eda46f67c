/*
 * Shows Goods as list rows with text fields, a styled price and a Glide picture, and reports a tap
 * on the row's thumbnail view by sending the Goods to handler10 through a GoodsClickListener.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

public class GoodsListAdapter2 extends ListBaseAdapter {

    /**
     * Receives message 21 with the tapped Goods; supplied by whoever constructs the adapter.
     */
    Handler handler10;

    public GoodsListAdapter2(Context context, List<? extends Object> data, Handler handler10) {
        super(context, data);
        this.handler10 = handler10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final Goods item = (Goods) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods_list, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListBaseAdapter.ViewHolder) convertView.getTag();
        }
        // Title shows getSpecs, price view shows getName and the original-price view shows
        // getVideoUrl.
        holder.getTitleView().setText(item.getSpecs());
        holder.getPriceView().setText(item.getName());
        holder.getOriginalPriceView().setText(item.getVideoUrl());
        // When brand is "-1" the price comes from getCategory, otherwise from getBrand;
        // formatMoney applies a small and a big text style, and SPANNABLE stores the text as a
        // Spannable.
        if (item.getBrand().equals("-1")) {
            holder.getNeedIntegralView().setText(DensityUtil.formatMoney(context, item.getCategory(), R.style.tv_money_list_small, R.style.tv_money_list_big), TextView.BufferType.SPANNABLE);
        }
        else{
            holder.getNeedIntegralView().setText(DensityUtil.formatMoney(context, item.getBrand(), R.style.tv_money_list_small, R.style.tv_money_list_big), TextView.BufferType.SPANNABLE);
        }
        Glide.with(context).load(item.getShareUrl()).placeholder(R.mipmap.network).into(holder.getPictureView());
        holder.getThumbnailView().setOnClickListener(new GoodsClickListener(GoodsListAdapter2.this, item));
        return convertView;
    }
}
