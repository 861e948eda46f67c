/*
 * Opens the FilterSearch activity for one grid item, passing the item as an intent extra.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.ui.home.FilterSearch;

class ClassifyGridClickListener implements View.OnClickListener {
    final ClassifyGridAdapter adapter;
    final CartInfo.CartItem item;

    ClassifyGridClickListener(ClassifyGridAdapter adapter, CartInfo.CartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The extra is keyed by CartInfo.CartItem's class name, so the receiving screen must read
        // it with that same key.
        adapter.context.startActivity(new Intent(adapter.context, FilterSearch.class).putExtra(CartInfo.CartItem.class.getName(), item));
    }
}
