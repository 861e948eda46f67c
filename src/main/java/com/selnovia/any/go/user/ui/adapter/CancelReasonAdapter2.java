/*
 * Shows a list of Feedback reasons as checkbox rows where at most one row, the one at
 * selectedIndex, is checked; a caller changes the choice through setSelectedIndex, which redraws
 * the list.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Feedback;

import java.util.List;

public class CancelReasonAdapter2 extends ListBaseAdapter {

    public CancelReasonAdapter2(Context context, List<? extends Object> data) {
        super(context, data);
        // Starts with the first reason checked; an index outside the list leaves every row
        // unchecked.
        selectedIndex=0;
    }

    int selectedIndex;
    public int getSelectedIndex(){
        return selectedIndex;
    }
    public void setSelectedIndex(int index){
        selectedIndex=index;
        // Redraw so the previously checked row is cleared and the new one checked.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final Feedback item = (Feedback) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cancle_reason, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        // Both branches set the box, because a recycled row may still carry the checked state of
        // the row it showed before.
        if(position==selectedIndex) {
            holder.getCheckBox().setChecked(true);
        }
        else{
            holder.getCheckBox().setChecked(false);
        }
        holder.getTitleView().setText(item.getContent());
        return convertView;

    }
}
