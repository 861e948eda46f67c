/*
 * Shows the store's brand list in a pull-to-refresh list and switches between a loading view, the
 * list, and an empty view that doubles as the error page. The adapter is built on the brands list
 * and gets each parsed result through updateItems. ClassifyFragment reads the public brands list
 * to decide whether arriving on this page should reload, and it passes brand responses on to
 * loadSuccess and loadError.
 */
package com.selnovia.any.go.user.ui.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Category;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.parser.BrandListParser;
import com.selnovia.any.go.user.request.goods.BrandListRequest;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.BrandAdapter;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;

/**
 * Brand tab page. It never loads by itself: onRefresh sends the request through Main, and the
 * result comes back through loadSuccess or loadError.
 */
public class BrandFragment extends Fragment implements View.OnClickListener, AutoListView.OnRefreshListener {
	/** 品牌列表 */
	AutoListView listView;
	/** 品牌列表适配器 */
	BrandAdapter adapter;
	/** 加载页面 */
	LinearLayout loadingLayout;
	/** 空数据页面 */
	LinearLayout emptyLayout;
	/** 品牌列表数据源 */
	public List<Category> brands = new ArrayList<Category>();
	/** 是否已经实例化完成 */
	boolean loaded = false;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_brand, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		//单ListView
		listView =(AutoListView) view.findViewById(R.id.listView1);
		// The adapter starts on the current brands list, so a recreated view shows brands that
		// were already loaded. Later results go through updateItems because loadSuccess replaces
		// the list object.
		adapter=new BrandAdapter(getActivity(),brands);
		
		listView.setAdapter(adapter);
		// Paging is off, so this list only has pull-to-refresh, which calls onRefresh.
		listView.setLoadEnable(false);
		listView.setOnRefreshListener(this);
				
		//页面载入时效果与数据
		loadingLayout=(LinearLayout) view.findViewById(R.id.loading_layout);
		emptyLayout=(LinearLayout) view.findViewById(R.id.empty_layout);
		ImageView emptyImage = (ImageView) view.findViewById(R.id.empty_img);
		emptyImage.setImageResource(R.mipmap.y_09);
		((TextView) view.findViewById(R.id.empty_textView1)).setText("获取品牌列表失败");
		((Button) view.findViewById(R.id.empty_btn_layout)).setText("点击刷新");
		
		loaded = true;
		adapter.updateItems(brands);
		// The empty view's button retries through onRefresh, so a failed or empty load can be
		// repeated without pulling the list.
		view.findViewById(R.id.empty_btn_layout).setOnClickListener(this);
	}

	/**
	 * 当Fragment被显示或隐藏时调用
	 * 
	 * @param isVisibleToUser
	 *            如果是显示为true,如果是隐藏为false
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 成功载入品牌列表时自动调用
	 * 
	 * @param request
	 *            请求数据
	 * @param data
	 *            请求返回的数据
	 * @throws Exception
	 */
	public void loadSuccess(BaseRequest request, String data) throws Exception 
	{
		// Responses of any other request type are ignored and leave every view as it was.
		if (request instanceof BrandListRequest)
		{
			BrandListParser parser = new BrandListParser();
			parser.parse(data);
			// brands is replaced by the parser's list rather than filled in place, so
			// ClassifyFragment's size check sees this latest result.
			brands = parser.getBrands();
			
			adapter.updateItems(brands);
			loadingLayout.setVisibility(View.GONE);
			// Example: a response with 0 brands hides the list and shows the empty view, and 3
			// brands do the reverse.
			emptyLayout.setVisibility(brands.size() == 0 ? View.VISIBLE : View.GONE);
			listView.setVisibility(brands.size() == 0 ? View.GONE : View.VISIBLE);
			// Ends the pull-down indicator whether the request came from a pull, the retry button
			// or a tab switch.
			listView.onRefreshComplete();
		}
	}

	/**
	 * 当载入品牌列表失败时自动调用并且通知用户
	 * 
	 * @param request
	 *            请求数据
	 * @param exception
	 *            错误异常
	 */
	public void loadError(BaseRequest request, Throwable exception)
	{
		loadingLayout.setVisibility(View.GONE);
		// A failure shows the empty view but leaves the list's visibility and its current items
		// unchanged.
		emptyLayout.setVisibility(View.VISIBLE);
		listView.onRefreshComplete();
	}

	/**
	 * 刷新品牌列表
	 */
	@Override
	public void onRefresh() 
	{
		// Precondition: a Store must already be kept in MyApplication under Store's class name,
		// and the host activity must be Main, or the cast or getId call fails.
		Store store=(Store) MyApplication.getInstance().getObject(Store.class.getName());
		Main main = (Main) getActivity();
		main.executeRequest(new BrandListRequest(store.getId()));
	}

	@Override
	public void onClick(View p1) {
		switch (p1.getId()) {
			case R.id.empty_btn_layout:
				onRefresh();
				break;
			default:
				break;
		}
	}

}
