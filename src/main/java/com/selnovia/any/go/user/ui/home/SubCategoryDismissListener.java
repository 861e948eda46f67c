/*
 * When the sub-category popup closes, resets the right-hand drawable of the second filter title,
 * textView2, to R.mipmap.sj, matching the category popup's dismiss listener for textView1.
 */
package com.selnovia.any.go.user.ui.home;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnovia.any.go.user.R;

class SubCategoryDismissListener implements PopupWindow.OnDismissListener {
    final FilterSearch search;
    SubCategoryDismissListener(FilterSearch search){
        this.search = search;
    }
    @Override
    public void onDismiss() {
        TextView title2 = (TextView) search.findViewById(R.id.textView2);
        title2.setCompoundDrawablesWithIntrinsicBounds(null, null, search.getResources().getDrawable(R.mipmap.sj), null);
    }
}
