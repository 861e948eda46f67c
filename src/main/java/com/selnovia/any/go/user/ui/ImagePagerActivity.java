/*
 * Full-screen pager that shows one PhotoFragment per image URL, with a text indicator such as 1
 * beside /5. It is started either with a URL list plus a starting index or with a single URL.
 * After recreation, the page it reopens on comes from saved state rather than from the intent.
 */
package com.selnovia.any.go.user.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Window;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.view.photoview.HackyViewPager;
import com.selnovia.any.go.user.view.photoview.PhotoFragment;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

    private static final String KEY_STATE_POSITION = "STATE_POSITION";

    public static final String EXTRA_URLS = "image_urls";
    public static final String EXTRA_INDEX = "image_index";

    public static final String EXTRA_URL = "image_url";
    
    HackyViewPager pager;
    private int position;

    TextView indicator;
	private TextView indicatorSum;
    
    // urls
    private ArrayList<String> imageUrls = new ArrayList<String>();

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail_pager);
        
        // A list extra takes precedence, and its index defaults to 0; otherwise the single URL is
        // appended to the empty default list, giving a one-page pager.
        if(getIntent().hasExtra(EXTRA_URLS)){
        	position = getIntent().getIntExtra(EXTRA_INDEX, 0);
            imageUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
            
        }else{
        	imageUrls.add(getIntent().getStringExtra(EXTRA_URL));
        }

        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(pagerAdapter);

        indicator = (TextView) findViewById(R.id.indicator);
        indicatorSum = (TextView) findViewById(R.id.indicator_sum);

        indicator.setText("1");
        // Shows the total page count after a slash, so five URLs give /5.
        indicatorSum.setText("/" + pager.getAdapter().getCount());
        // 更新下标
        pager.setOnPageChangeListener(new PageIndicatorListener(this));
        
        // A saved position overrides the intent index, so after recreation the viewer reopens on
        // the page last shown.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(KEY_STATE_POSITION);
        }

        pager.setCurrentItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_POSITION, pager.getCurrentItem());
    }


    /**
     * FragmentStatePagerAdapter keeps saved state rather than live fragments for pages off screen;
     * a null list counts as zero pages.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> urls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = urls.get(position);
            return PhotoFragment.newInstance(url);
        }
    }
    
	@Override
	public void onBackPressed() {
        // The modal exit animations are set before the default back handling finishes the
        // activity.
        overridePendingTransition(R.anim.modal_in, R.anim.modal_out);
		super.onBackPressed();
	}

}
