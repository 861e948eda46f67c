/*
 * Lists the Goods of an order for confirmation: picture, name, unit price, quantity as "xN", and a
 * line total computed from quantity times unit price; a thumbnail marker is shown or hidden from
 * the sales count and the brand value.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

public class OrderConfirmAdapter extends ListBaseAdapter {
    public OrderConfirmAdapter(Context context, List<? extends Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final Goods item = (Goods) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_good_orderconfirm, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListBaseAdapter.ViewHolder) convertView.getTag();
        }
        ImageView picture = holder.getPictureView();
        ImageView tag = holder.getThumbnailView();
        TextView name = holder.getTitleView();
        TextView price = holder.getPriceView();
        TextView count = holder.getOriginalPriceView();
        TextView total = holder.getNeedIntegralView();
        // A sales count of exactly 1 shows the marker; the brand check further down can hide it
        // again.
        if (item.getSalesCount() == 1) {
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
        name.setText(item.getName());
        // the brand price is used unless it is "-1" or empty
        price.setText(DensityUtil.formatMoney(context, item.getBrand().equals("-1")||item.getBrand().equals("") ? item.getCategory() : item.getBrand(), R.style.tv_money_shop_small, R.style.tv_money_shop_big));
        count.setText("x" + item.getQuantity());
        // The line total multiplies the quantity by the same unit price chosen above, parsed as a
        // float, so that price text must be numeric or parseFloat throws NumberFormatException;
        // for example quantity 3 and a category of "12.5" gives 37.5, then formatted by
        // PageConstants.PRICE_FORMAT.
        total.setText(DensityUtil.formatMoney(context, PageConstants.PRICE_FORMAT.format(item.getQuantity() * Float.parseFloat(item.getBrand().equals("-1")||item.getBrand().equals("") ? item.getCategory() : item.getBrand())), R.style.tv_money_shop_small, R.style.tv_money_shop_big));
        // Runs after the sales-count check, so a brand of "-1" hides the marker even when the
        // sales count is 1.
        if (item.getBrand().equals("-1")) {
            holder.getThumbnailView().setVisibility(View.GONE);
        } else {
            holder.getThumbnailView();
        }
        Glide.with(context).load(item.getShareUrl()).into(picture);
        return convertView;
    }
}
