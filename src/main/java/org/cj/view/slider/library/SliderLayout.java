package org.cj.view.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import org.cj.view.slider.library.SliderTypes.BaseSliderView;

/**
 * Shows its slides one after another, moving on every 4 seconds from the second slide until stopped.
 */
public class SliderLayout extends ViewFlipper {

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(4000);
    }

    public void addSlider(BaseSliderView slider) {
        addView(slider.getView());
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void removeAllSliders() {
        stopFlipping();
        removeAllViews();
    }

    public void stopAutoCycle() {
        stopFlipping();
    }
}
