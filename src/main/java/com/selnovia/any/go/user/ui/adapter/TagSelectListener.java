/*
 * Handles a tag tap in a GoodsParamAdapter row by storing the new choice in the Filter's sort
 * order, marking that tag in the row's tag cloud and sending the Filter to handler11 as message
 * 17.
 */
package com.selnovia.any.go.user.ui.adapter;

import com.selnovia.any.go.user.model.Filter;
import com.selnovia.any.go.user.view.TagCloudView;

class TagSelectListener implements TagCloudView.OnTagClickListener {
    final GoodsParamAdapter adapter;
    final Filter item;
    final ListBaseAdapter.ViewHolder holder;

    TagSelectListener(GoodsParamAdapter adapter, Filter item, ListBaseAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onTagClick(int pos) {
        // only react when a different tag is chosen
        if (item.getSortOrder() != pos) {
            // Writing into the Filter first means a later rebind of the row restores this choice.
            item.setSortOrder(pos);
            holder.getTagCloudView().setSelected(pos, item.getOptions());
            adapter.handler11.obtainMessage(17, item).sendToTarget();
        }
    }
}
