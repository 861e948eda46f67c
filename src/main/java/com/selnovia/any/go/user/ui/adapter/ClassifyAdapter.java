/*
 * Renders each CartInfo as a titled section holding a nested grid of its goods, filled by a
 * ClassifyGridAdapter.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.CartInfo;

import java.util.List;

public class ClassifyAdapter extends ListBaseAdapter {
    public ClassifyAdapter(Context context, List<? extends Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final CartInfo item = (CartInfo) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_classify, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        holder.getTitleView().setText(item.getCartName());
        // A new grid adapter is built on every bind, so a recycled row never shows the goods of
        // the category it held before; each goods element must be a CartInfo.CartItem, since the
        // grid adapter casts to that type.
        ClassifyGridAdapter adapter=new ClassifyGridAdapter(context,item.getGoodsList());
        holder.getGridView().setAdapter(adapter);
        return convertView;
    }
}
