/*
 * Shows a category's CartInfo.CartItem entries as square pictures a quarter of the screen wide,
 * loads each picture with Glide, and attaches a ClassifyGridClickListener that opens the filtered
 * search screen for the tapped item.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.CartInfo;

import java.util.List;

public class ClassifyGridAdapter extends ListBaseAdapter {
    int itemWidth,itemHeight;
    public ClassifyGridAdapter(Context context, List<? extends Object> data) {
        super(context, data);
        // Square cells: with a 1080px screen both sides are 1080/4 = 270px; integer division drops
        // any remainder.
        itemWidth=AppConfig.getInstance().getScreenWidth()/4;
        itemHeight=AppConfig.getInstance().getScreenWidth()/4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        // Every element of the list must be a CartInfo.CartItem, or this cast throws
        // ClassCastException.
        final CartInfo.CartItem item = (CartInfo.CartItem) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_classify_grid, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        ViewGroup.LayoutParams layoutParams=holder.getPictureView().getLayoutParams();
        layoutParams.width=itemWidth;
        layoutParams.height=itemHeight;
        holder.getPictureView().setLayoutParams(layoutParams);
        Glide.with(context).load(item.getPicUrl()).placeholder(R.mipmap.network).into(holder.getPictureView());
        // A fresh listener per bind keeps a recycled cell from opening the item it showed earlier.
        holder.getPictureView().setOnClickListener(new ClassifyGridClickListener(ClassifyGridAdapter.this,item));
        return convertView;
    }
}
