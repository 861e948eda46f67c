/*
 * Opens the ActiveGoods screen when a row in a HomeFragment list is tapped, passing the GoodsGroup
 * at the tapped position in the fragment's brands list.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.model.GoodsGroup;
import com.selnovia.any.go.user.ui.home.ActiveGoods;

class ActiveGoodsClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    ActiveGoodsClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
    @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position indexes fragment.brands directly, so the list must line up with
            // the adapter's rows. The extra key is the GoodsGroup class name, and ActiveGoods
            // reads it by that key.
            fragment.startActivity(new Intent(fragment.getActivity(), ActiveGoods.class)
                    .putExtra(GoodsGroup.class.getName(), this.fragment.brands.get(position)));
        }
    }
