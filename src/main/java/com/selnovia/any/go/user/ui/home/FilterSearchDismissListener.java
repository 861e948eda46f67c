/*
 * When the category popup closes, resets the right-hand drawable of the first filter title,
 * textView1, to R.mipmap.sj at its intrinsic size, with no left, top or bottom drawable.
 */
package com.selnovia.any.go.user.ui.home;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnovia.any.go.user.R;

class FilterSearchDismissListener implements PopupWindow.OnDismissListener {
    final FilterSearch search;
    FilterSearchDismissListener(FilterSearch search){
        this.search = search;
    }
    @Override
    public void onDismiss() {
        TextView title = (TextView) search.findViewById(R.id.textView1);
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, search.getResources().getDrawable(R.mipmap.sj), null);

    }
}
