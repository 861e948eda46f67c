/*
 * Opens the filtered search screen for the tapped home category, passing the CartInfo under its
 * simple class name and the position as "index".
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.ui.home.FilterSearch;

class CategoryItemClickListener implements AdapterView.OnItemClickListener{

    final HomeFragment fragment;

    CategoryItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Reads fragment.categories at tap time, so it follows the list that
		// HomeFragment.onResponse assigns.
		fragment.startActivity(new Intent(fragment.getActivity(), FilterSearch.class)
			.putExtra(CartInfo.class.getSimpleName(), fragment.categories.get(position))
			.putExtra("index", position));
	}
}
