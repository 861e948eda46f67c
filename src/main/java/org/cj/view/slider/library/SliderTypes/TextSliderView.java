/*
 * Adds nothing to the base image slide but a public constructor.
 */
package org.cj.view.slider.library.SliderTypes;

import android.content.Context;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }
}
