/*
 * Fills the shared item_data row layout with each Store's address text; SimpleTextAdapter uses the
 * same layout for StoreService entries.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Store;

import java.util.List;

public class DataAdapter extends ListBaseAdapter {
    public DataAdapter(Context context, List<? extends Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        // Every element must be a Store, or this cast throws ClassCastException.
        final Store item = (Store) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_data, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }

        // Only the title view is set, so a recycled row needs nothing else reset.
        holder.getTitleView().setText(item.getAddress());
        return convertView;
    }
}
