/*
 * When the first tab becomes checked, unchecks the other two radio tabs, gives the first tab the
 * larger tv_4 text and the others tv_3, logs that size and moves the activity's pager to page 0.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import android.widget.CompoundButton;

import com.selnovia.any.go.user.R;

import org.cj.MyApplication;

class FirstTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GoodsDetail activity;
    final float scale;

    FirstTabCheckedListener(GoodsDetail activity, float scale) {
        this.activity = activity;
        // The caller supplies scale, and each pixel dimension is divided by it before setTextSize,
        // e.g. a 24px dimension at scale 2.0 gives 12.
        this.scale = scale;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acting only on checking means the setChecked(false) calls below, and those in the
        // sibling tab listeners, do no tab work when they uncheck a tab.
        if (isChecked) {
            activity.radioTab1.setChecked(false);
            activity.radioTab2.setChecked(false);
            MyApplication.getInstance().getLogger().log("size == "+activity.getResources().getDimension(R.dimen.tv_4));
            activity.radioTab0.setTextSize(activity.getResources().getDimension(R.dimen.tv_4) / scale);
            activity.radioTab1.setTextSize(activity.getResources().getDimension(R.dimen.tv_3) / scale);
            activity.radioTab2.setTextSize(activity.getResources().getDimension(R.dimen.tv_3) / scale);
            activity.viewPager.setCurrentItem(0);
        }
    }
}
