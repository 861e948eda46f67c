/*
 * Lists Filter parameters, each as a hint title above a tag cloud of its options; the selected tag
 * is the filter's sort order, and a TagSelectListener updates that choice and reports it to
 * handler11.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Filter;

import java.util.List;

public class GoodsParamAdapter extends ListBaseAdapter {
    Handler handler11;

    public GoodsParamAdapter(Context context, List<? extends Object> data, Handler handler11) {
        super(context, data);
        this.handler11 = handler11;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final Filter item = (Filter) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_good_para, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListBaseAdapter.ViewHolder) convertView.getTag();
        }
        holder.getTitleView().setText(item.getHint());
        // Tags are reloaded and reselected from the Filter itself on every bind, so a recycled row
        // shows this filter's options and choice.
        holder.getTagCloudView().setTags(item.getOptions());
        holder.getTagCloudView().setSelected(item.getSortOrder(), item.getOptions());
        // The listener captures this holder and is replaced on the next bind of the row.
        holder.getTagCloudView().setOnTagClickListener(new TagSelectListener(GoodsParamAdapter.this, item, holder));
        return convertView;
    }
}
