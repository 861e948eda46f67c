/*
 * Lists CartInfo names in a popup where the row at selectedPos gets a plain white background and
 * every other row the list_item_bg_1 drawable; setSelectedPos moves the choice and redraws.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.CartInfo;

import java.util.List;

public class PopupListAdapter extends ListBaseAdapter {
    Context context3;

    public PopupListAdapter(Context context, List<? extends Object> data) {
        super(context, data);
        context3=context;
    }
    /**
     * Defaults to 0, so the first row starts selected; a position outside the list selects none.
     */
    int selectedPos;
    public int getSelectedPos(){
        return selectedPos;
    }
    public void setSelectedPos(int pos){
        selectedPos=pos;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListBaseAdapter.ViewHolder holder = null;
        final CartInfo item = (CartInfo) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop1, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        holder.getTitleView().setText(item.getCartName());
        // Both branches set a background, because a recycled row may carry the white background of
        // a previously selected row.
        if(position==selectedPos){
            holder.getItemView().setBackgroundColor(context3.getResources().getColor(R.color.white));
        }
        else {
            holder.getItemView().setBackgroundDrawable(context3.getResources().getDrawable(R.drawable.list_item_bg_1));
        }
        return convertView;
    }
}
