/*
 * Opens GoodsDetail for the row tapped in a HomeFragment list, passing the Goods at that position
 * in the fragment's chosenGoods list.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;

class GoodsDetailClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    GoodsDetailClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The Goods travels under the Goods class-name key. BannerClickListener opens the same
            // screen with a "goods_id" extra instead.
            fragment.startActivity(new Intent(fragment.getActivity(), GoodsDetail.class)
                    .putExtra(Goods.class.getName(), this.fragment.chosenGoods.get(position)));
        }
    }
