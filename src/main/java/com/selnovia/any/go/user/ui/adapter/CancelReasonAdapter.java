/*
 * Single-choice list of cancellation reason strings, where the adapter holds the selected index
 * and checks only the row at that index.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;

import java.util.List;

public class CancelReasonAdapter extends ListBaseAdapter {
    /**
     * Starts at 0, so the first reason is checked before the user picks one.
     */
    int selectedPosition=0;

    public CancelReasonAdapter(Context context, List<? extends Object> data) {
        super(context, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the visible rows so the old row's box clears and the new one shows checked.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String reason = (String) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cancle_reason, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row may still carry the checked state from
        // another position.
        if(position==selectedPosition){
         holder.getCheckBox().setChecked(true);
        }else{
            holder.getCheckBox().setChecked(false);
        }
        holder.getTitleView().setText(reason);
        return convertView;
    }


}
