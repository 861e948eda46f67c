/*
 * Shows one image, loaded by Glide from the URL in the fragment's arguments. Only fragments whose
 * arguments also carry EXTRA_URLS, which PhotoFragmentFactory adds after newInstance, respond to
 * taps. A tap starts ImagePagerActivity with the whole argument bundle, so the list, index and URL
 * travel as intent extras.
 */
package com.selnovia.any.go.user.view.photoview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.ui.ImagePagerActivity;

/**
 * One photo of a pager. Given the whole gallery, a tap opens it full screen at this photo.
 */
public class PhotoFragment extends Fragment implements View.OnClickListener {

    /**
     * Values go into the arguments Bundle so the framework can restore them when it recreates the
     * fragment.
     */
    public static Fragment newInstance(String url) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString(ImagePagerActivity.EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString(ImagePagerActivity.EXTRA_URL)).into(imageView);
        if (getArguments().containsKey(ImagePagerActivity.EXTRA_URLS)) {
            imageView.setOnClickListener(this);
        }
        return imageView;
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), ImagePagerActivity.class).putExtras(getArguments()));
    }
}
