/*
 * Applies a tapped sub-category in FilterSearch: it stores the item id as categoryKey and as the
 * search sub-category, marks it selected, titles the second filter "category-item" (Fruit and
 * Apple give Fruit-Apple), closes the popup and reloads goods.
 */
package com.selnovia.any.go.user.ui.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.CartInfo;

class SubCategoryItemListener implements AdapterView.OnItemClickListener {
    final FilterSearch search;
    SubCategoryItemListener(FilterSearch search){
        this.search = search;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The child is looked up under selectedCategoryIndex, so a category must have been picked
        // first, and each child must be a CartInfo.Item or the cast throws.
        search.categoryKey = ((CartInfo.Item) search.categories.get(search.selectedCategoryIndex).getChildren().get(position)).getItemId();
        search.subTypeAdapter.setSelectedPos(position);
        search.subTypeAdapter.setSelectedValue(search.categoryKey);
        ((TextView) search.findViewById(R.id.textView2))
                .setText(search.categories.get(search.selectedCategoryIndex).getName() + "-" + ((CartInfo.Item) search.categories.get(search.selectedCategoryIndex).getChildren().get(position)).getItemName());
        search.typePopup.dismiss();
        search.searchParams.setSubCategory(((CartInfo.Item) search.categories.get(search.selectedCategoryIndex).getChildren().get(position)).getItemId());
        search.reloadGoods();
    }
}
