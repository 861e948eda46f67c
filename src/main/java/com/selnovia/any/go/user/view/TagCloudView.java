/*
 * Lays out child text views from left to right, starting a new row when the next one would pass
 * the available width. onMeasure and onLayout run the same row-breaking walk, so the measured
 * height matches the rows that are placed. setTags rebuilds all children on each call. Selection
 * uses the selected state, which switches a tag's text from dark gray to red. A click reports the
 * child's index, which matches the tag's position in the list given to setTags.
 */
package com.selnovia.any.go.user.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows tags in rows that wrap at the view's width. A tap on a tag reports its index.
 */
public class TagCloudView extends ViewGroup implements View.OnClickListener {
    /**
     * Optional; with none set, clicks are dropped.
     */
    private OnTagClickListener listener;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null (a goods not loaded yet) shows no tags. */
    public void setTags(List<String> tags) {
        // Old tags are removed first, so passing null clears the view.
        removeAllViews();
        if (tags == null) return;
        // 6 dp of padding on every side, which is 12 px on a 2.0-density screen.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        // The empty state set matches any state, so it must come after the selected entry, which
        // is checked first.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.RED, Color.DKGRAY});
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextColor(colors);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    /**
     * Marks the tag at pos as the chosen one; the others are cleared.
     */
    public void setSelected(int pos, List<String> tags) {
        // tags is not read here. A pos outside the range of children, such as -1, clears every
        // tag.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == pos);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The index is the child's position among this view's children, which setTags added in
            // list order.
            listener.onTagClick(indexOfChild(v));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured against the group's own specs, and its margins and the
            // group's padding are not added.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 lets a tag wider than the full width sit alone on the first row, with no empty
            // row before it. With a width of 300 and tags of 120, 120 and 100, the row breaks
            // before the third tag, because 240 + 100 > 300.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width comes straight from the spec, so a width of 0 puts every tag on its own row.
        // The height is the sum of the row heights.
        setMeasuredDimension(width, y + rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // r - l is the final width, which can differ from the measured one. Children are
            // placed from the view's top-left corner, without padding.
            if (x > 0 && x + child.getMeasuredWidth() > r - l) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int pos);
    }
}
