/*
 * Applies a tapped top-level category to FilterSearch: it highlights the category, shows its
 * children in the sub-category list, and records its id as both searchKey and the search category,
 * without reloading goods.
 */
package com.selnovia.any.go.user.ui.home;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemListener implements AdapterView.OnItemClickListener {
    final FilterSearch search;
    CategoryItemListener(FilterSearch search){
        this.search = search;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        search.typeAdapter.setSelectedPos(position);
        // The chosen sub-category is cleared only when a different category is tapped, so tapping
        // the current one again keeps it.
        if (search.selectedCategoryIndex != position) search.categoryKey = "";
        search.selectedCategoryIndex = position;
        search.searchKey = search.categories.get(position).getId();
        search.subTypeAdapter.updateItems(search.categories.get(position).getChildren());
        search.searchParams.setCategory(search.categories.get(position).getId());
    }
}
