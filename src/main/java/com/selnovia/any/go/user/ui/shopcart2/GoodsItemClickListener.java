/*
 * Opens the goods detail screen for the tapped promotion, passing the Goods object under Goods'
 * full class name.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;

class GoodsItemClickListener implements AdapterView.OnItemClickListener{

    final HomeFragment fragment;

    GoodsItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Reads fragment.specials at tap time, so the position indexes the list most recently
		// assigned by onResponse.
		fragment.startActivity(new Intent(fragment.getActivity(), GoodsDetail.class)
					.putExtra(Goods.class.getName(), fragment.specials.get(position)));
	}
}
