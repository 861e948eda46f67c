/*
 * Binds UserInfo2 records as system message rows by reusing their fields: remark controls a
 * marker, mobile holds a yyyyMMddHHmmss time, email and avatarUrl fill two text lines, and the
 * picture always shows the same drawable.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.UserInfo2;

import java.util.List;

import org.cj.util.AppUtils;

public class SysMessageAdapter extends ListBaseAdapter {

    public SysMessageAdapter(Context context, List<? extends Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo2 message = (UserInfo2) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_sys, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title view shows only when remark is exactly "0" and is hidden otherwise; remark
        // must be non-null because equals is called on it.
        holder.getTitleView().setVisibility(message.getRemark().equals("0")? View.VISIBLE:View.GONE);
        holder.getPriceView().setText(AppUtils.formatDate(message.getMobile(),
                "yyyyMMddHHmmss",
                "yyyy-MM-dd HH:mm"));
        holder.getOriginalPriceView().setText(message.getEmail());
        holder.getNeedIntegralView().setText(message.getAvatarUrl());

        holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.f2_this));
        return convertView;
    }
}
