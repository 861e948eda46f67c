package org.cj.view.Button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A button that switches between on and off when clicked.
 */
public class ToggleButton extends android.widget.ToggleButton {
    OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    /**
     * A screen that owns a toggle.
     */
    public interface OnToggleChanged {
    }
}
