/*
 * Makes a tap on the category tab layout check the category radio, which in turn switches the
 * pager to page 0.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.view.View;

class CategoryTabClickListener implements View.OnClickListener{

    final ClassifyFragment fragment;

    CategoryTabClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    
    public void onClick(View view) {
        fragment.categoryRadio.setChecked(true);
    }
}
