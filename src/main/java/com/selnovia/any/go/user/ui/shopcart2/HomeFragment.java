/*
 * Builds the home page: a banner slider, a category grid, a voucher grid, an activity list, a
 * promotion grid and a paged list of recommended goods. All of them sit inside a layout that
 * refreshes on a pull down and loads more on a pull up. A pull down asks Main for adverts, home
 * data and recommended page 1. onResponse fills the sections from a HomeRequest result or adds a
 * RecommendRequest page, and it writes the categories to TypeCache, which CategoryFragment reads.
 * loadPage, the load-more callback, onResponse and onError share page, firstPage and hasMore, and
 * item taps go to listener classes that read this fragment's lists at tap time.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.data.TypeCache;
import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.GoodsGroup;
import com.selnovia.any.go.user.model.Message2;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.model.Voucher;
import com.selnovia.any.go.user.parser.HomeDataParser;
import com.selnovia.any.go.user.parser.PromoListParser;
import com.selnovia.any.go.user.request.goods.HomeRequest;
import com.selnovia.any.go.user.request.goods.RecommendRequest;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.adapter.ActiveAdapter;
import com.selnovia.any.go.user.ui.adapter.CardCouponAdapter;
import com.selnovia.any.go.user.ui.adapter.GoodsGridAdapter;
import com.selnovia.any.go.user.ui.adapter.GoodsListAdapter2;
import com.selnovia.any.go.user.ui.adapter.MainTypeAdapter;
import com.selnovia.any.go.user.ui.home.ChosenGoods;
import com.selnovia.any.go.user.ui.home.FilterSearch;
import com.selnovia.any.go.user.ui.home.SpecialGoods;
import com.selnovia.any.go.user.ui.home.message.AYMessage;
import com.selnovia.any.go.user.ui.qrcode.CaptureActivity;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.MyGridView;
import com.selnovia.any.go.user.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.cj.MyApplication;
import org.cj.net.request.BaseRequest;
import org.cj.view.slider.library.SliderLayout;
import org.cj.view.slider.library.SliderTypes.BaseSliderView;
import org.cj.view.slider.library.SliderTypes.TextSliderView;

public class HomeFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
	/** 下拉刷新布局 */
	BGARefreshLayout refreshLayout;
	/** 幻灯片外层布局 */
	FrameLayout scanLayout;
	/** 城市名称 */
	TextView cityText;
	/** 精品推荐"没有更多" */
	TextView noMoreText;
	/** 幻灯片 */
	SliderLayout slider;
	/** 幻灯片广告 */
	ImageView bannerImage;
	/** 加载动画布局 */
	LinearLayout loadingLayout;
	/** 主题分类GridView */
	MyGridView categoryGrid;
	/** 卡券GridView */
	MyGridView voucherGrid;
	/** 品牌ListView */
	MyListView brandList;
	/** 特价商品GridView */
	MyGridView goodsGrid;

	GoodsGridAdapter goodsAdapter;
	/** 精品推荐ListView */
	MyListView specialList;
	GoodsListAdapter2 specialAdapter;
	/** 特价商品布局 */
	LinearLayout specialLayout;
	/** 精品推荐布局 */
	LinearLayout chosenLayout;
	MainTypeAdapter categoryAdapter;
	CardCouponAdapter voucherAdapter;
	ActiveAdapter brandAdapter;

	/** 幻灯片数据源 */
	List<Voucher> banners = new ArrayList<>();
	/** 分类集合 */
	List<CartInfo> categories = new ArrayList<>();
	/** 卡券集合 */
	List<Message2> vouchers = new ArrayList<>();
	/** 品牌集合 */
	List<GoodsGroup> brands = new ArrayList<>();
	/** 特价商品集合 */
	List<Goods> specials = new ArrayList<>();
	/** 精品推荐集合 */
	List<Goods> chosenGoods = new ArrayList<>();

	/** 当前页 */
	int page = 1;
	/** 页大小 */
	int pageSize = 5;
	/** 是否是第一页 */
	boolean firstPage = true;
	/** 是否还有更多结果 */
	boolean hasMore = true;

	/**
	 * Passed to the recommended-goods adapter, with AddToCartHandler wrapping this fragment as the
	 * handler's callback.
	 */
	public Handler handler = new Handler(new AddToCartHandler(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		//下拉刷新
		refreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_scrollview_refresh);
		//幻灯片控件
		slider =(SliderLayout) view.findViewById(R.id.slider);
		bannerImage = (ImageView) view.findViewById(R.id.imageView1);
		//控件
		loadingLayout=(LinearLayout)view.findViewById(R.id.loading_layout);
		cityText=(TextView)view.findViewById(R.id.tv_city);
		noMoreText = (TextView) view.findViewById(R.id.textView_No_More);
		//各区域布局
		scanLayout=(FrameLayout)view.findViewById(R.id.scaner_layout);
		specialLayout = (LinearLayout) view.findViewById(R.id.special_layout);
		chosenLayout = (LinearLayout) view.findViewById(R.id.chosen_layout);
		//主题分类
		categoryGrid = (MyGridView) view.findViewById(R.id.gridView1);
		// Each adapter starts on the current list object. onResponse replaces those lists, so new
		// data reaches the adapters through updateItems and not through this first reference.
		categoryAdapter = new MainTypeAdapter(getActivity(), categories);
		categoryGrid.setAdapter(categoryAdapter);
		//卡券
		voucherGrid = (MyGridView) view.findViewById(R.id.gridView2);
		voucherAdapter = new CardCouponAdapter(getActivity(), vouchers);
		voucherGrid.setAdapter(voucherAdapter);
		//品牌活动
		brandList = (MyListView) view.findViewById(R.id.gridView3);
		brandAdapter = new ActiveAdapter(getActivity(), brands);
		brandList.setAdapter(brandAdapter);
		//特价商品
		goodsGrid = (MyGridView) view.findViewById(R.id.gridView4);
		goodsAdapter = new GoodsGridAdapter(getActivity(), specials);
		goodsGrid.setAdapter(goodsAdapter);
		//精品推荐
		specialList = (MyListView) view.findViewById(R.id.listView1);
		specialAdapter = new GoodsListAdapter2(getActivity(), chosenGoods,handler);
		specialList.setAdapter(specialAdapter);

		// The refresh layout sends its begin-refreshing and begin-loading-more callbacks to this
		// fragment.
		refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
		refreshLayout.setDelegate(this);
		//初始设置控件尺寸
		ViewGroup.LayoutParams layoutParams = scanLayout.getLayoutParams();
		layoutParams.width = AppConfig.getInstance().getScreenWidth();
		// The banner frame is one third of the screen width tall, e.g. a screen 1080 px wide gives
		// a frame 360 px tall.
		layoutParams.height = AppConfig.getInstance().getScreenWidth() / 3;
		scanLayout.setLayoutParams(layoutParams);
		
		view.findViewById(R.id.bt_msg).setOnClickListener(this);
		view.findViewById(R.id.bt_scan).setOnClickListener(this);
		view.findViewById(R.id.layout_search).setOnClickListener(this);
		view.findViewById(R.id.textView1).setOnClickListener(this);
		view.findViewById(R.id.textView2).setOnClickListener(this);

		cityText.setOnClickListener(this);
		//事件
		voucherGrid.setOnItemClickListener(new VoucherItemClickListener(this));
		goodsGrid.setOnItemClickListener(new GoodsItemClickListener(this));
		categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
		// Each listener keeps this fragment and reads its list fields when tapped, so it sees
		// lists that onResponse has replaced.
		brandList.setOnItemClickListener(new ActiveGoodsClickListener(this));
		specialList.setOnItemClickListener(new GoodsDetailClickListener(this));

	}

	/**
	 * 当前页载入数据
	 * 
	 * @param page
	 *            页码
	 */
	public void loadPage(int page) 
	{
		this.page = page;
		// Page 1 starts a new listing. It allows more pages again and turns the load-more view
		// back on, because a short page may have turned it off.
		if (page == 1) 
		{
			firstPage = true;
			hasMore = true;
			refreshLayout.setIsShowLoadingMoreView(true);
		}
		((Main) getActivity()).requestList(page, pageSize);//requestList装载数据
	}

	/**
	 * 设置城市名称
	 * 
	 * @param city
	 *            定位或选择的城市名
	 */
	public void setCity(String city) 
	{
		cityText.setText(city);
	}

	/**
	 * 显示幻灯片
	 * 
	 * @param banners
	 *            幻灯片图片及链接
	 */
	public void showBanners(List<Voucher> banners) 
	{
		// The old list is emptied, and then the field refers to the caller's list itself.
		this.banners.clear();
		this.banners = banners;
		MyApplication.getInstance().getLogger().log("ads.size() == " + this.banners.size());
		//自动加载幻灯控件
		slider.removeAllSliders();

		ViewGroup.LayoutParams layoutParams = slider.getLayoutParams();
		layoutParams.width = AppConfig.getInstance().getScreenWidth();
		layoutParams.height = AppConfig.getInstance().getScreenWidth() / 3;
		slider.setLayoutParams(layoutParams);
		// With no banners, both the slider and its frame are hidden; otherwise one TextSliderView
		// is added per banner.
		scanLayout.setVisibility(this.banners.size() == 0 ? View.GONE : View.VISIBLE);
		slider.setVisibility(this.banners.size() == 0 ? View.GONE : View.VISIBLE);
		if (this.banners.size() != 0)
		{
			for (int i = 0; i < this.banners.size(); i++)
			{
				TextSliderView sliderView = new TextSliderView(getActivity());
				sliderView.image(this.banners.get(i).getEndTime()).setScaleType(BaseSliderView.ScaleType.Fit) .empty(R.drawable.net);
				// Each slide's click listener gets that slide's index i in banners.
				sliderView.setOnSliderClickListener(new BannerClickListener(this, i));
				slider.addSlider(sliderView);
			}
		}
	}

	public void onResponse(BaseRequest request, String data) throws Exception 
	{
		if (request instanceof HomeRequest) 
		{
			HomeDataParser parser = new HomeDataParser();
			parser.parse(data);
			// The old lists are cleared and then replaced by the parser's lists, which are handed
			// to the adapters below.
			categories.clear();
			vouchers.clear();
			brands.clear();
			specials.clear();
			categories = parser.getCategories();
			vouchers = parser.getCoupons();
			brands = parser.getActivities();
			specials = parser.getPromotions();
			
			categoryAdapter.updateItems(categories);
			brandAdapter.updateItems(brands);
			voucherAdapter.updateItems(vouchers);
			goodsAdapter.updateItems(specials);
			
			loadingLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			// The voucher, activity and promotion sections each hide when empty, while the
			// category grid stays visible even with 0 categories.
			voucherGrid.setVisibility(vouchers.size() == 0 ? View.GONE : View.VISIBLE);
			brandList.setVisibility(brands.size() == 0 ? View.GONE : View.VISIBLE);
			specialLayout.setVisibility(specials.size() == 0 ? View.GONE : View.VISIBLE);
			// Both indicators are stopped, whichever one started the request.
			refreshLayout.endRefreshing();
			refreshLayout.endLoadingMore();

			for (int i = 0; i < parser.getCategories().size(); i++)
				MyApplication.getInstance().getLogger().log(i + "-" + parser.getCategories().get(i).getCartName());
			// The cache is wiped on every home response and refilled only when categories came
			// back, so a response with 0 categories leaves CategoryFragment's cache empty.
			TypeCache.deleteAll(getActivity());
			if (parser.getCategories().size() != 0) 
			{
				TypeCache.saveAll(getActivity(), parser.getCategories());
			}
		} 
		else if (request instanceof RecommendRequest)
		{
			PromoListParser parser = new PromoListParser();
			parser.parse(data);
			// Only the first page replaces the recommended list; later pages are appended to it.
			if (firstPage) 
			{
				chosenGoods.clear();
			}
			chosenGoods.addAll(parser.getPromoGoods());
			specialAdapter.updateItems(chosenGoods);
			refreshLayout.endLoadingMore();
			chosenLayout.setVisibility(chosenGoods.size() == 0 ? View.GONE : View.VISIBLE);
			//判断是否还有更多内容
			if (parser.getPromoGoods().size() < pageSize) {
				hasMore = false;
				refreshLayout.setIsShowLoadingMoreView(false);
				noMoreText.setVisibility(View.VISIBLE);
			} else {
				noMoreText.setVisibility(View.GONE);
			}
		}
	}

	public void onError(BaseRequest request, Throwable exception) 
	{
		loadingLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		refreshLayout.endRefreshing();
		refreshLayout.endLoadingMore();
		// Only a failed later recommended page rolls page back by pageSize, e.g. from 6 back to 1,
		// so the next load-more asks for the same page again. A home failure or a first-page
		// failure just stops the indicators.
		if (request instanceof RecommendRequest && !firstPage && page > 1)
		{
			page = page - pageSize;
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) 
	{
		((Main) getActivity()).requestAdverts();
		((Main) getActivity()).loadHomeData((Store) com.selnovia.any.go.user.ui.MyApplication.getInstance().getObject(Store.class.getName()));
		// Adverts and home data are requested before recommended page 1. This needs the host to be
		// Main and a Store kept under its class name. Going through loadPage with page 1 resets
		// firstPage and hasMore, so the next recommended response replaces the list.
		page = 1;
		loadPage(page);
		firstPage = true;
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) 
	{
		// page advances by pageSize, not by 1: starting from 1 with pageSize 5, the loads ask for
		// 6, 11 and 16. When hasMore is false, nothing is requested and false is returned to the
		// layout.
		if (hasMore) 
		{
			firstPage = false;
			page = page + pageSize;
			loadPage(page);
		}
		return hasMore;
	}

	@Override
	public void onClick(View p1) {
		switch (p1.getId()) {
			case R.id.textView1:
				startActivity(new Intent(getActivity(), SpecialGoods.class));
				break;
			case R.id.textView2:
				startActivity(new Intent(getActivity(), ChosenGoods.class));
				break;
			case R.id.bt_msg:
				startActivity(new Intent(getActivity(), AYMessage.class));
				break;
			case R.id.tv_city:
				((Main) getActivity()).selectCity();
				break;
			case R.id.layout_search:
				startActivity(new Intent(getActivity(), FilterSearch.class));
				break;
			case R.id.bt_scan:
				startActivity(new Intent(getActivity(), CaptureActivity.class));
				break;
		}
	}

}
