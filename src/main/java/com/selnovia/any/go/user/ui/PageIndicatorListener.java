/*
 * Page change listener for ImagePagerActivity that sets the indicator text when a page is
 * selected; the scroll callbacks are left empty.
 */
package com.selnovia.any.go.user.ui;

import android.support.v4.view.ViewPager;

import com.selnovia.any.go.user.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    PageIndicatorListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.getString(R.string.viewpager_indicator_sum, position + 1,
                           activity.pager.getAdapter().getCount());

        // ViewPager positions start at 0, so the text shows one more than the position; for
        // example, position 2 shows 3.
        activity.indicator.setText(String.valueOf(position + 1));
    }
}
