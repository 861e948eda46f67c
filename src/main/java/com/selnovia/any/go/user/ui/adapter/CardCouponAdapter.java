/*
 * Binds Message2 entries to image cards whose picture size is computed once from the screen width
 * and applied to every row before Glide loads the item's picture URL, with a placeholder shown
 * until it arrives.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Message2;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

public class CardCouponAdapter extends ListBaseAdapter {
    /**
     * Pixel size shared by all cards, fixed at construction; a later screen-width change does not
     * affect an existing adapter.
     */
    int cardWidth, cardHeight;

    public CardCouponAdapter(Context context, List<? extends Object> data) {
        super(context, data);
        // Integer division of the width minus a 3dp gap: with a 1080px screen and dp2px returning
        // 9, width is 1071/2 = 535 and height 1071/5 = 214.
        cardWidth = (AppConfig.getInstance().getScreenWidth() - DensityUtil.dp2px(context, 3.0F)) / 2;
        cardHeight=(AppConfig.getInstance().getScreenWidth() - DensityUtil.dp2px(context, 3.0F)) / 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final Message2 item = (Message2) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_cardcoupons, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        ViewGroup.LayoutParams imgParams = holder.getPictureView().getLayoutParams();
        imgParams.width = cardWidth;
        imgParams.height = cardHeight;
        holder.getPictureView().setLayoutParams(imgParams);
        Glide.with(context).load(item.getPicUrl()).placeholder(R.mipmap.activity_network).into(holder.getPictureView());
        return convertView;
    }
}
