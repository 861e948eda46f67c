/*
 * Binds system message rows from UserInfo2 items into a marker view, a formatted time and two text
 * fields, reusing recycled row views through their ViewHolder tag.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.UserInfo2;

import java.util.List;

import org.cj.util.AppUtils;

public class SystemMessageAdapter extends ListBaseAdapter {

    public SystemMessageAdapter(Context context, List<?> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserInfo2 item = (UserInfo2) getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_sys, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title view works as a marker shown only when remark equals "0", and a null remark
        // throws here. The mobile value goes to AppUtils.formatDate with source pattern
        // yyyyMMddHHmmss and target pattern yyyy-MM-dd HH:mm.
        holder.getTitleView().setVisibility(item.getRemark().equals("0") ? View.VISIBLE : View.GONE);
        holder.getPriceView().setText(AppUtils.formatDate(item.getMobile(), "yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));
        holder.getOriginalPriceView().setText(item.getEmail());
        holder.getNeedIntegralView().setText(item.getAvatarUrl());

        return convertView;
    }
}
