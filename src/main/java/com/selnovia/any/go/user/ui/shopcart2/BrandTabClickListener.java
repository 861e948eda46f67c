/*
 * Lets a tap anywhere on the brand tab layout check the brand radio, whose checked listener then
 * switches the pager.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.view.View;

class BrandTabClickListener implements View.OnClickListener{

    final ClassifyFragment fragment;

    BrandTabClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

   
    public void onClick(View arg0) {
    	fragment.brandRadio.setChecked(true);
    }
}
