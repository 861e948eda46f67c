/*
 * Closes FilterSearch's category popup on any click of the view it is attached to.
 */
package com.selnovia.any.go.user.ui.home;

import android.view.View;

class FilterSearchClickListener implements View.OnClickListener {

    final FilterSearch search;
    FilterSearchClickListener(FilterSearch search){
        this.search = search;
    }
    @Override
    public void onClick(View v) {
        search.typePopup.dismiss();
    }
}
