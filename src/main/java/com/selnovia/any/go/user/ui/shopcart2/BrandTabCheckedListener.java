/*
 * When the brand radio becomes checked, this listener unchecks the category radio and moves the
 * pager to the brand page at index 1.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.widget.CompoundButton;

class BrandTabCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ClassifyFragment fragment;

    BrandTabCheckedListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

   
    public void onCheckedChanged(CompoundButton compoundbutton, boolean ischeck)
    {
    	// Unchecked events are ignored, so unchecking the category radio here does not bounce
    	// back.
    	if (ischeck)
        {
            fragment.categoryRadio.setChecked(false);
            fragment.pager.setCurrentItem(1);
        }
    }
}
