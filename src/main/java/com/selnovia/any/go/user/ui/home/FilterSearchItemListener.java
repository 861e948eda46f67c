/*
 * Opens GoodsDetail for a tapped search result, passing the Goods under its class name, the key
 * GoodsDetail reads; position indexes search.goodsList, so that list must match the one the view
 * shows.
 */
package com.selnovia.any.go.user.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;

class FilterSearchItemListener implements AdapterView.OnItemClickListener {
    final FilterSearch search;
    FilterSearchItemListener(FilterSearch search){
        this.search = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        search.startActivity(new Intent(search, GoodsDetail.class).putExtra(Goods.class.getName(), search.goodsList.get(position)));

    }
}
