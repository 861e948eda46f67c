/*
 * Handles a tap on one grid picture by starting the FilterSearch screen through the owning
 * adapter's context, passing the bound SubCategory as an extra keyed by the Category class name.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selnovia.any.go.user.model.Category;
import com.selnovia.any.go.user.ui.home.FilterSearch;

class BrandClickListener implements View.OnClickListener {
    final Category.SubCategory brand;
    final BrandGridAdapter adapter;

    BrandClickListener(BrandGridAdapter adapter, Category.SubCategory brand) {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, FilterSearch.class)
                .putExtra(Category.class.getName(), brand));
    }
}
