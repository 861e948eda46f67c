/*
 * Keeps the image counter in step with the pager: on each page selection it writes the one-based
 * position to the fragment's indicator, so index 0 shows 1 and index 3 shows 4. The total in
 * indicatorSum is set by the fragment itself.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import android.support.v4.view.ViewPager;

import com.selnovia.any.go.user.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GoodsInfoFragment fragment;

    PageChangeListener(GoodsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.getString(R.string.viewpager_indicator_sum, position + 1, fragment.viewPager.getAdapter().getCount()) ;
        fragment.indicator.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
