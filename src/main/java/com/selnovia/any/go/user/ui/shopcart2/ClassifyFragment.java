/*
 * Hosts the category and brand pages in a two-page ViewPager with a pair of radio tabs, plus
 * search, scan, message and city controls. A tab tap checks a radio, a checked radio unchecks the
 * other and moves the pager, and a page swipe checks the matching radio, so all three stay in step
 * from either side. brandNeedsRefresh decides whether arriving on the brand page reloads brands.
 * onTabVisibilityChanged sets it from the visibility flag, and a parsed brand response sets it to
 * false; this class hands those responses on to BrandFragment.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.request.goods.BrandListRequest;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.adapter.FragmentPageAdapter;
import com.selnovia.any.go.user.ui.classify.BrandFragment;
import com.selnovia.any.go.user.ui.classify.CategoryFragment;
import com.selnovia.any.go.user.ui.home.FilterSearch;
import com.selnovia.any.go.user.ui.home.message.AYMessage;
import com.selnovia.any.go.user.ui.qrcode.CaptureActivity;

import java.util.ArrayList;

import org.cj.net.request.BaseRequest;

public class ClassifyFragment extends Fragment implements View.OnClickListener {
	TextView cityText;
	
	/** Tab布局 */
	RadioGroup tabGroup;
	LinearLayout categoryTabLayout;
	LinearLayout brandTabLayout;
	/**
	 * categoryRadio, brandRadio and pager are package-visible because the separate tab listener
	 * classes read and change them.
	 */
	RadioButton categoryRadio;
	RadioButton brandRadio;
	/** 菜单 */
	ViewPager pager;
	/** 菜单适配器 */
	FragmentPageAdapter pagerAdapter;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	CategoryFragment categoryFragment;
	BrandFragment brandFragment;
	boolean initialized = false;
	/** 品牌列表是否需要刷新 */
	boolean brandNeedsRefresh = true;
	/** 城市或数据已变化，下次 refresh 时重新载入 */
	boolean dirty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_classfy, container, false);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		//实例化TabBar
		pager = (ViewPager) view.findViewById(R.id.vp_FindFragment_pager);
		tabGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		categoryRadio = (RadioButton) view.findViewById(R.id.radio0);
		brandRadio = (RadioButton) view.findViewById(R.id.radio1);
		categoryTabLayout = (LinearLayout) view.findViewById(R.id.layout_0);
		brandTabLayout = (LinearLayout) view.findViewById(R.id.layout_1);
		//实例化菜单
		if (categoryFragment == null)
			categoryFragment = new CategoryFragment();
		// The child fragments stay in these fields when the view is recreated and are reused, so
		// brand data already loaded is kept.
		if (brandFragment == null)
			brandFragment = new BrandFragment();
		// Clearing first keeps the list at exactly two pages, with index 0 for categories and 1
		// for brands, matching setCurrentItem and onPageSelected.
		fragments.clear();
		fragments.add(categoryFragment);
		fragments.add(brandFragment);
		// The child fragment manager is used because the pages are nested inside this fragment.
		pagerAdapter = new FragmentPageAdapter(fragments, getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		//界面事件控件
		
		cityText = (TextView) view.findViewById(R.id.tv_city);

		view.findViewById(R.id.bt_msg).setOnClickListener(this);
		view.findViewById(R.id.bt_scan).setOnClickListener(this);
		view.findViewById(R.id.layout_search).setOnClickListener(this);

		cityText.setOnClickListener(this);
		
		initialized = true;
		pager.setOnPageChangeListener(new PageChangeListener());
		// The tabs are bound after the pager has its adapter, because the checked listeners call
		// setCurrentItem.
		bindTabListeners();
		//显示城市
		showCity();
	}

	/**
	 * 刷新分类列表
	 */
	public void refreshCategory() 
	{
		// This checks only that the child exists; reloadCategories also needs the child's view to
		// have been created.
		if (categoryFragment != null)
			categoryFragment.reloadCategories();
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	/**
	 * 标签显示时调用：数据已变化时，如同选城市返回后那样重新载入列表并显示城市。
	 */
	public void refresh()
	{
		// dirty is left as it is here; only setDirty changes it.
		if (dirty)
		{
			onTabVisibilityChanged(true);
			showCity();
		}
	}

	/** 显示城市位置 */
	public void showCity() 
	{
		// Precondition: the host activity is Main and getCity returns a Store.
		Store store=((Main) getActivity()).getCity();
				cityText.setText(store.getCityName());
	}

	/**
	 * 标签可视性改变时调用，刷新分类列表；品牌标签选中且可视时刷新品牌列表。
	 * 
	 * @param isVisible
	 *            是否可视
	 */
	public void onTabVisibilityChanged(boolean isVisible) 
	{
		// Example: becoming visible with the category tab checked sets the flag without sending a
		// request, so a later swipe to page 1 loads brands. Becoming hidden clears the flag.
		brandNeedsRefresh = isVisible;
		// Categories reload on every call, visible or not, and this needs the category page's view
		// to exist.
		categoryFragment.reloadCategories();
		if (brandRadio.isChecked() && isVisible)
			brandFragment.onRefresh();
	}

	/**
	 * 载入品牌列表成功时调用，刷新品牌列表
	 * 
	 * @param request
	 *            请求数据
	 * @param data
	 *            请求返回数据
	 * @throws Exception
	 */
	public void onBrandResponse(BaseRequest request, String data) throws Exception 
	{
		if (request instanceof BrandListRequest)
		{
			brandFragment.loadSuccess(request, data);
			// This line is reached only if loadSuccess did not throw. A response that fails to
			// parse leaves the flag set, so the next visit to the brand page retries.
			brandNeedsRefresh = false;
		}
	}

	/**
	 * 载入品牌列表失败是调用，显示错误提示
	 * 
	 * @param request
	 *            请求数据
	 * @param exception
	 *            错误异常
	 */
	public void onBrandError(BaseRequest request, Throwable exception) 
	{
		// brandNeedsRefresh is left unchanged, so if it is still set, the next selection of page 1
		// tries the load again.
		brandFragment.loadError(request, exception);
	}

	@Override
	public void onClick(View p1) {
		switch (p1.getId()) {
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
			default:
				break;
		}
	}

	/** 绑定页面标签事件 */
	public void bindTabListeners()
	{
		categoryTabLayout.setOnClickListener(new CategoryTabClickListener(this));
		brandTabLayout.setOnClickListener(new BrandTabClickListener(this));

		// The radio is checked before the checked listeners are attached, so this initial state
		// neither runs CategoryTabCheckedListener nor moves the pager.
		categoryRadio.setChecked(true);

		categoryRadio.setOnCheckedChangeListener(new CategoryTabCheckedListener(this));
		brandRadio.setOnCheckedChangeListener(new BrandTabCheckedListener(this));
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			switch (position)
			{
				case 0:
					// Setting a radio that is already checked fires no change, so a swipe that
					// follows a tab tap does not loop.
					categoryRadio.setChecked(true);
					break;
				case 1:
					brandRadio.setChecked(true);
					// Example: after a successful load that returned 0 brands, each swipe to this
					// page sends the request again because the list is still empty.
					if (brandNeedsRefresh || brandFragment.brands.size() == 0)
						brandFragment.onRefresh();
					break;
				default:
					break;
			}
			
		}
	}
}
