/*
 * Lists Brand entries as withdrawal records: a reformatted date, the amount, and a fixed status
 * label chosen by the logo code from "1" to "5".
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Brand;

import org.cj.util.AppUtils;

import java.util.List;

public class DepositNoteAdapter2 extends ListBaseAdapter {

    public DepositNoteAdapter2(Context context, List<? extends Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final Brand item = (Brand) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deposit_note, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        // The description holds a yyyyMMddHHmmss timestamp, shown as yyyy-MM-dd HH:mm.
        holder.getPriceView().setText(AppUtils.formatDate(item.getDescription(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));
        // The amount is first shown with a leading minus; codes "3" and "5" overwrite it below
        // with the bare amount, so only those two statuses show it unsigned.
        holder.getNeedIntegralView().setText("-"+item.getUrl());
        // Each code from "1" to "5" maps to its own label; getLogo must not be null, since equals
        // is called on it.
        if(item.getLogo().equals("1")){
            holder.getOriginalPriceView().setText("申请中");
        }
        else if(item.getLogo().equals("2")){
            holder.getOriginalPriceView().setText("提现中");
        }
        else if(item.getLogo().equals("3")){
            holder.getOriginalPriceView().setText("平台驳回");
            holder.getNeedIntegralView().setText(item.getUrl());
        }
        else if(item.getLogo().equals("4")){
            holder.getOriginalPriceView().setText("提现成功");
        }
        else if(item.getLogo().equals("5")){
            holder.getOriginalPriceView().setText("提现关闭");
            holder.getNeedIntegralView().setText(item.getUrl());
        }
        return convertView;
    }
}
