/*
 * Lists balance history entries held in Banner objects: imageUrl holds a yyyyMMddHHmmss timestamp
 * shown reformatted, id picks the entry type, linkUrl gives the amount and description the
 * resulting balance. Credit types show a plus sign in green and debit types a minus sign in
 * yellow.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Banner;

import java.util.List;

import org.cj.util.AppUtils;

public class DepositNoteAdapter extends ListBaseAdapter {

    public DepositNoteAdapter(Context context, List<? extends Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Banner note = (Banner) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deposit_note, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // AppUtils.formatDate converts the stored timestamp from the compact pattern to yyyy-MM-dd
        // HH:mm for display.
        holder.getPriceView().setText(AppUtils.formatDate(note.getImageUrl(),
                "yyyyMMddHHmmss",
                "yyyy-MM-dd HH:mm"));

        // Ids 1, 2, 5 and 6 (top-up, order refund, withdrawal refund, refund top-up) are credits,
        // and 3 and 4 (payment, withdrawal) are debits; the sign is prefixed to the linkUrl text,
        // so linkUrl 50 with id 3 shows -50.
        switch (note.getId()) {
            case 1:
                holder.getTitleView().setText("充值");
                holder.getNeedIntegralView().setText("+"+note.getLinkUrl());
                holder.getNeedIntegralView().setTextColor(context.getResources().getColor(R.color.green_1));
                break;
            case 2:
                holder.getTitleView().setText("订单退款");
                holder.getNeedIntegralView().setText("+"+note.getLinkUrl());
                holder.getNeedIntegralView().setTextColor(context.getResources().getColor(R.color.green_1));
                break;
            case 3:
                holder.getTitleView().setText("付款");
                holder.getNeedIntegralView().setText("-"+note.getLinkUrl());
                holder.getNeedIntegralView().setTextColor(context.getResources().getColor(R.color.yellow));
                break;
            case 4:
                holder.getTitleView().setText("提现");
                holder.getNeedIntegralView().setText("-"+note.getLinkUrl());
                holder.getNeedIntegralView().setTextColor(context.getResources().getColor(R.color.yellow));
                break;
            case 5:
                holder.getTitleView().setText("提现退款");
                holder.getNeedIntegralView().setText("+"+note.getLinkUrl());
                holder.getNeedIntegralView().setTextColor(context.getResources().getColor(R.color.green_1));
                break;
            case 6:
                holder.getTitleView().setText("退款充值");
                holder.getNeedIntegralView().setText("+"+note.getLinkUrl());
                holder.getNeedIntegralView().setTextColor(context.getResources().getColor(R.color.green_1));
                break;
        }
        // Shows 余额： (balance) followed by the description value.
        holder.getOriginalPriceView().setText("余额："+note.getDescription());
        return convertView;
    }

}
