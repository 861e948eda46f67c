/*
 * Shows a list of CartInfo items, each as a single picture loaded by Glide into a recycled row
 * view.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.CartInfo;

import java.util.List;

public class MainTypeAdapter extends ListBaseAdapter {

    public MainTypeAdapter(Context context, List<?> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CartInfo item = (CartInfo) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row take the parent's layout
            // parameters, while the list itself adds the view.
            convertView = inflater.inflate(R.layout.item_main_type,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageView img = holder.getPictureView();

        // The value of getCreateTime is used as the image source, and the network mipmap shows
        // until the load completes.
        com.bumptech.glide.Glide.with(this.context)
                .load(item.getCreateTime())
                .placeholder(this.context.getResources().getDrawable(R.mipmap.network))
                .into(img);
        return convertView;
    }
}
