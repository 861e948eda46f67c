/*
 * Shows each StoreService's icon value as plain text in the same item_data row layout that
 * DataAdapter uses for store addresses.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.StoreService;

import java.util.List;

public class SimpleTextAdapter extends ListBaseAdapter {

    public SimpleTextAdapter(Context context, List<? extends Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        // Every element must be a StoreService, or this cast throws ClassCastException.
        final StoreService item = (StoreService) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_data, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        // getIcon supplies the text shown; nothing else in the row is touched.
        holder.getTitleView().setText(item.getIcon());
        return convertView;
    }
}
