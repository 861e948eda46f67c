/*
 * Checking the category radio unchecks the brand radio and shows pager page 0, mirroring the brand
 * checked listener.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.widget.CompoundButton;

class CategoryTabCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ClassifyFragment fragment;

    CategoryTabCheckedListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        // Only checked events act, so unchecking the brand radio here triggers nothing further.
        if (checked)
        {
            fragment.brandRadio.setChecked(false);
            fragment.pager.setCurrentItem(0);
        }
    }
}
