/*
 * Describes one slide through chained setters that each return the same object, then builds its
 * ImageView in getView, where the image loads through the shared ImageLoader and a click goes to
 * whatever listener is set when the click happens.
 */
package org.cj.view.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One slide: an image loaded from its URL, shown with its scale type; a tap goes to the listener.
 */
public abstract class BaseSliderView {
    protected Context context;
    String url;
    /**
     * Drawable resource shown when the URL is empty or the load fails; stays 0 unless empty is
     * called.
     */
    int emptyRes;
    ScaleType scaleType = ScaleType.Fit;
    OnSliderClickListener listener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(Object url) {
        // Any object is turned into its string form, so a null argument becomes the text "null".
        this.url = String.valueOf(url);
        return this;
    }

    public BaseSliderView empty(int resId) {
        emptyRes = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a fresh ImageView and starts a fresh load with disk caching on, so a
     * listener set after this call still gets the clicks.
     */
    public View getView() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder()
                .showImageForEmptyUri(emptyRes).showImageOnFail(emptyRes).cacheOnDisk(true).build());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        return view;
    }

    public enum ScaleType {
        Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
