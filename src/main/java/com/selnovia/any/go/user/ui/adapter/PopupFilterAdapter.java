/*
 * Lists CartInfo.CartItem names in a popup and colours one row red: the row whose position equals
 * selectedPos and whose item id equals selectedValue; all others are drawn in a dark colour.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.CartInfo;

import java.util.List;

public class PopupFilterAdapter extends ListBaseAdapter {
    Context context2;

    public PopupFilterAdapter(Context context, List<? extends Object> data) {
        super(context, data);
        context2=context;
    }
    /**
     * Defaults to 0; setSelectedPos redraws the list at once.
     */
    int selectedPos;
    public int getSelectedPos(){
        return selectedPos;
    }
    public void setSelectedPos(int pos){
        selectedPos=pos;
        notifyDataSetChanged();
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        // Does not redraw, so set the value before calling setSelectedPos, or refresh the list
        // another way, for the highlight to change.
        this.selectedValue = selectedValue;
    }

    /**
     * Initialised so the equals check in getView has a receiver before any value is set; setting
     * it to null would make that check throw.
     */
    String selectedValue="";
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListBaseAdapter.ViewHolder holder = null;
        final CartInfo.CartItem item = (CartInfo.CartItem) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        holder.getTitleView().setText(item.getItemName());
        // highlight only when both the position and the selected id match
        if(position==selectedPos && selectedValue.equals(item.getItemId())) {
            holder.getTitleView().setTextColor(context2.getResources().getColor(R.color.red_bar));
        }
        else{
            holder.getTitleView().setTextColor(context2.getResources().getColor(R.color.black_light));
        }
        return convertView;
    }
}
