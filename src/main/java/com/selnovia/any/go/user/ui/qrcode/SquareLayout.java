/*
 * RelativeLayout whose measurement forces the height to equal the width. It first sets its default
 * size from both specs and reads back the measured width. It then reruns RelativeLayout's measure
 * with that width as an exact spec for both dimensions.
 */
package com.selnovia.any.go.user.ui.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 强制宽高为 1 ： 1 的 布局
 */
public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n1 = getDefaultSize(0, widthMeasureSpec);
        int n2 = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(n1, n2);
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Passing the width spec as the height spec is what makes the layout square; for example,
        // a width of 720 measures as 720 by 720 whatever height was offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
