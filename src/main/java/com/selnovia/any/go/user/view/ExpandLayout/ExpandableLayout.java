package com.selnovia.any.go.user.view.ExpandLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header: a tap on it shows or hides the other children.
 */
public class ExpandableLayout extends LinearLayout implements View.OnClickListener {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setExpanded(getChildCount() > 1 && getChildAt(1).getVisibility() != VISIBLE);
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
