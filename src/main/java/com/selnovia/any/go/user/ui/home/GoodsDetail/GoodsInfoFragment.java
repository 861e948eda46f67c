/*
 * Shows the goods summary for the detail screen from a single Goods object. onViewCreated finds
 * the views, makes the image frame square and sets up a pull-to-refresh layout whose refresh calls
 * the host GoodsDetail's requestGoodsInfo. bindGoodsInfo ends that refresh and fills the image
 * pager, price, text, limit, tag and spec views from the loaded Goods. showPieceCount and
 * showSelectedSpecs change only the quantity and spec lines when the spec dialog reports a change.
 * Taps on the spec row and the comment row go to the host activity, which must be a GoodsDetail
 * because of the casts.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.TagCloudView;
import com.selnovia.any.go.user.view.photoview.HackyViewPager;
import com.selnovia.any.go.user.view.photoview.PhotoFragmentFactory;
import org.cj.util.AppUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    HackyViewPager viewPager;
    ImagePagerAdapter imageAdapter;
    BGARefreshLayout refreshLayout;
    TagCloudView tagCloud;
    int selectedIndex;
    LinearLayout indicatorLayout;

    ImageView imageView;
    FrameLayout imgLayout;
    TextView indicator, indicatorSum, nameText, addressText, deliverTimeText, limitSumText, limitTimeText;
    TextView priceText, originalPriceText, soldCountText, pieceCountText, supplierText, stockText, selectedSpecsText;
    LinearLayout limitLayout;
    RelativeLayout deliverTimeLayout;
    RelativeLayout specLayout;
    /**
     * Starts as an empty Goods so the field is never null before bindGoodsInfo replaces it.
     */
    Goods goodsInfo = new Goods();
    /**
     * This one list object is handed to every ImagePagerAdapter and is cleared and refilled in
     * place by bindGoodsInfo. PageChangeListener and the factory call in getItem read it as well.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    List<String> tags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goodsdetail_good, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.bgaRefreshLayout);
        viewPager = (HackyViewPager) view.findViewById(R.id.pager);
        indicator = (TextView) view.findViewById(R.id.indicator);
        indicatorSum = (TextView) view.findViewById(R.id.indicator_sum);
        tagCloud = (TagCloudView) view.findViewById(R.id.tag_cloud_view_6);
        imageAdapter = new ImagePagerAdapter(getChildFragmentManager(), imageUrls);
        viewPager.setAdapter(imageAdapter);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_layout);

        imageView = (ImageView) view.findViewById(R.id.imageView1);
        imgLayout = (FrameLayout) view.findViewById(R.id.img_layout);
        nameText = (TextView) view.findViewById(R.id.textView1);
        priceText = (TextView) view.findViewById(R.id.textView2);
        originalPriceText = (TextView) view.findViewById(R.id.textView3);
        soldCountText = (TextView) view.findViewById(R.id.textView4);
        stockText = (TextView) view.findViewById(R.id.textView5);
        addressText = (TextView) view.findViewById(R.id.textView6);
        supplierText = (TextView) view.findViewById(R.id.textView7);
        selectedSpecsText = (TextView) view.findViewById(R.id.textView8);
        pieceCountText = (TextView) view.findViewById(R.id.textView9);
        deliverTimeText = (TextView) view.findViewById(R.id.textView10);
        limitSumText = (TextView) view.findViewById(R.id.textView11);
        limitTimeText = (TextView) view.findViewById(R.id.textView12);
        limitLayout = (LinearLayout) view.findViewById(R.id.limit_layout);
        deliverTimeLayout = (RelativeLayout) view.findViewById(R.id.deliver_time_layout);
        specLayout = (RelativeLayout) view.findViewById(R.id.layout_2);


        // Makes the image frame square with AppConfig's image size as its side, e.g. 720 gives 720
        // by 720.
        ViewGroup.LayoutParams params = imgLayout.getLayoutParams();
        params.width = AppConfig.getInstance().getImageSize();
        params.height = AppConfig.getInstance().getImageSize();
        imgLayout.setLayoutParams(params);

        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), false));
        refreshLayout.setDelegate(this);
        // Only pull-down refresh is used: the load-more view is off here, and
        // onBGARefreshLayoutBeginLoadingMore refuses every request.
        refreshLayout.setIsShowLoadingMoreView(false);


        tagCloud.setTags(tags);
        goodsInfo.setDetailImages(tags);

        imageAdapter.setImages(imageUrls);
        // The counter starts on the first image, with the total after a slash, e.g. 1 and /4.
        // Before any data it shows /0.
        indicator.setText("1");
        indicatorSum.setText("/" + imageUrls.size());
        // PageChangeListener rewrites indicator as the user swipes.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // layout_2 is the same row that specLayout holds, so onClick's layout_2 case opens the
        // spec dialog.
        view.findViewById(R.id.layout_2).setOnClickListener(this);
        view.findViewById(R.id.comment_layout).setOnClickListener(this);
    }

    /**
     * Shows the quantity followed by the same fixed one-character suffix that bindGoodsInfo and
     * showSelectedSpecs use. GoodsActionListener calls this after each dialog choice.
     */
    public void showPieceCount(int quantity){
        pieceCountText.setText(quantity+"\u4ef6");
    }

    /**
     * Must run after onViewCreated because it writes the views directly. getBrand must not be
     * null, and getImages, getDetailImages and getGallery must be non-null lists.
     */
    public void bindGoodsInfo(Goods goodsInfo) {
        this.goodsInfo = goodsInfo;
        // Stops the refresh spinner first, whatever the data holds.
        refreshLayout.endRefreshing();
        imageUrls.clear();
        imageUrls.addAll(goodsInfo.getImages());
        // A new adapter is set instead of only notifying the old one, so the pager rebuilds its
        // pages from the refilled list.
        imageAdapter = new ImagePagerAdapter(getChildFragmentManager(), imageUrls);
        viewPager.setAdapter(imageAdapter);
        imageAdapter.setImages(imageUrls);
        // With zero images the pager and counter are hidden and the single imageView shows
        // instead. With one or more images it is the reverse.
        viewPager.setVisibility(imageUrls.size() == 0 ? View.GONE : View.VISIBLE);
        indicatorSum.setText("/" + imageUrls.size());
        indicatorLayout.setVisibility(imageUrls.size() == 0 ? View.GONE : View.VISIBLE);
        imageView.setVisibility(imageUrls.size() == 0 ? View.VISIBLE : View.GONE);
        // imageView loads the share URL and shows the network placeholder until the image arrives.
        Glide.with(getActivity()).load(goodsInfo.getShareUrl()).placeholder(R.mipmap.network).into(imageView);
        nameText.setText(goodsInfo.getName());
        // A brand of "-1" or empty means getCategory alone is the main price and the second price
        // is hidden. Otherwise getBrand is the main price and getCategory follows a fixed prefix
        // in originalPriceText. For example, brand 8.00 and category 10.00 give a main price of
        // 8.00 and a struck-through 10.00.
        if (goodsInfo.getBrand().equals("-1") || goodsInfo.getBrand().equals("")) {
            priceText.setText(DensityUtil.formatPrice(getActivity(), goodsInfo.getCategory(), R.style.tv_money_detail_small, R.style.tv_money_detail_big));
            originalPriceText.setVisibility(View.GONE);
        } else {
            priceText.setText(DensityUtil.formatPrice(getActivity(), goodsInfo.getBrand(), R.style.tv_money_detail_small, R.style.tv_money_detail_big));
            originalPriceText.setText("\uffe5" + goodsInfo.getCategory());
            originalPriceText.setVisibility(View.VISIBLE);
        }
        // ORs in the strike-through flag so the other paint flags are kept. Repeated binds leave
        // the flag set.
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        soldCountText.setText(getString(R.string.tx_also_sel, goodsInfo.getStatus()));
        stockText.setText(getString(R.string.tx_hav_num, goodsInfo.getRating()));
        addressText.setText("\u8fdb\u53e3\u5730\uff1a" + goodsInfo.getSpecs());
        supplierText.setText(goodsInfo.getVideoUrl());
        deliverTimeText.setText("\u9884\u8ba1\u9001\u8fbe\u65f6\u95f4:" + goodsInfo.getDetailUrl());
        // The limit row shows only when the brand is not "-1" and getDescription and getShopName
        // are both non-empty. Those two values are read as yyyyMMdd and shown as yyyy-MM-dd with
        // dashes.
        if (!goodsInfo.getBrand().equals("-1")) {
            limitLayout.setVisibility(View.VISIBLE);

            // A count of 0 leaves limitSumText with whatever text it already had.
            if (goodsInfo.getCommentCount() != 0)
                limitSumText.setText(Html.fromHtml(getString(R.string.limit_sum, goodsInfo.getCommentCount())));
            if (TextUtils.isEmpty(goodsInfo.getDescription()) || TextUtils.isEmpty(goodsInfo.getShopName())) {
                limitLayout.setVisibility(View.GONE);
            } else {
                limitTimeText.setText(getString(R.string.limit_tm, AppUtils.formatDate(goodsInfo.getDescription(), "yyyyMMdd", "yyyy-MM-dd"),
                        AppUtils.formatDate(goodsInfo.getShopName(), "yyyyMMdd", "yyyy-MM-dd")));
            }
        } else {
            limitLayout.setVisibility(View.GONE);
        }
        // The delivery row is hidden when getDetailUrl is empty and shown otherwise.
        deliverTimeLayout.setVisibility(TextUtils.isEmpty(goodsInfo.getDetailUrl()) ? View.GONE : View.VISIBLE);
        tagCloud.setTags(goodsInfo.getDetailImages());
        tagCloud.setVisibility(goodsInfo.getDetailImages().size() == 0 ? View.GONE : View.VISIBLE);


        // Joins each gallery entry's thumbnail with two spaces, e.g. A, B, C give "A  B  C". An
        // empty gallery gives an empty string.
        String str = "";
        for (int i = 0; i < goodsInfo.getGallery().size(); i++) {
            if (i == 0) {
                str += goodsInfo.getGallery().get(i).getThumbnail();
            } else {
                str += ("  " + goodsInfo.getGallery().get(i).getThumbnail());
            }
        }
        selectedSpecsText.setText("\u5df2\u9009  " + str);
        pieceCountText.setText(goodsInfo.getQuantity()+"\u4ef6");

        // The spec row is hidden when the gallery is empty.
        specLayout.setVisibility(goodsInfo.getGallery().size() == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Rewrites only the selected-spec line and piece count from the Goods the dialog returned,
     * with the same two-space join as bindGoodsInfo.
     */
    public void showSelectedSpecs(Goods goods){

        String str = "";
        for (int i = 0; i < goods.getGallery().size(); i++) {
            if (i == 0) {
                str += goods.getGallery().get(i).getThumbnail();
            } else {
                str += ("  " + goods.getGallery().get(i).getThumbnail());
            }
        }
        selectedSpecsText.setText("\u5df2\u9009  " + str);
        pieceCountText.setText(goods.getQuantity()+"\u4ef6");
    }

    /**
     * Pages one PhotoFragmentFactory fragment per image URL. FragmentStatePagerAdapter keeps only
     * nearby page fragments alive and saves the state of the rest.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> images;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> images) {
            super(fm);
            this.images = images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = images.get(position);
            return PhotoFragmentFactory.createFragment(url, imageUrls, position);
        }
    }

    /**
     * A pull-down asks the host GoodsDetail to reload. bindGoodsInfo is the method here that calls
     * endRefreshing.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        ((GoodsDetail) getActivity()).requestGoodsInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses every load-more request.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the spec row and the comment row are handled. Other ids do nothing.
        switch (v.getId()) {
            case R.id.layout_2: {
                ((GoodsDetail) getActivity()).showSpecDialog();
            }
            break;
            case R.id.comment_layout: {
                ((GoodsDetail) getActivity()).selectCommentTab();
            }
        }
    }
}
