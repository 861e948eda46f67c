package com.selnovia.any.go.user.view.photoview;

import android.support.v4.app.Fragment;

import com.selnovia.any.go.user.ui.ImagePagerActivity;

import java.util.ArrayList;

/**
 * Makes the photo pages of a gallery; each page opens the gallery full screen at its own index.
 */
public class PhotoFragmentFactory {

    public static Fragment createFragment(String url, ArrayList<String> urls, int index) {
        Fragment fragment = PhotoFragment.newInstance(url);
        fragment.getArguments().putStringArrayList(ImagePagerActivity.EXTRA_URLS, urls);
        fragment.getArguments().putInt(ImagePagerActivity.EXTRA_INDEX, index);
        return fragment;
    }
}
