/*
 * Renders each Category as a row whose title text comes from the category's getIcon value and
 * whose embedded grid gets a BrandGridAdapter over the category's children, so each row is a
 * titled grid of sub-category pictures.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Category;

import java.util.List;

public class BrandAdapter extends ListBaseAdapter {

    public BrandAdapter(Context context, List<? extends Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category category = (Category) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_brand, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.getTitleView().setText(category.getIcon());
        // A new grid adapter is built on every bind, recycled rows included, so the grid always
        // shows the children of the category now at this position.
        BrandGridAdapter brandGridAdapter = new BrandGridAdapter(context, category.getChildren());
        holder.getGridView().setAdapter(brandGridAdapter);
        return convertView;
    }
}
