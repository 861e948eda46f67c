/*
 * Shows the category list read from the local TypeCache store rather than from a request, and
 * HomeFragment rewrites that store whenever home data arrives. The list stays empty until
 * reloadCategories is called. Pull-to-refresh only closes its indicator, and the empty view's
 * retry button is hidden.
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
import com.selnovia.any.go.user.data.TypeCache;
import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.ui.adapter.ClassifyAdapter;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment implements View.OnClickListener, AutoListView.OnRefreshListener {
	/** 下拉刷新布局 */
	BGARefreshLayout refreshLayout;
	/** 浏览类别列表 */
	AutoListView listView;
	/** 类别列表适配器 */
	ClassifyAdapter adapter;
	/** 加载页面 */
	LinearLayout loadingLayout;
	/** 空数据页面 */
	LinearLayout emptyLayout;
	/** 分类列表数据源 */
	List<CartInfo> categories = new ArrayList<CartInfo>();
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_classifcation, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		//单ListView
		listView =(AutoListView) view.findViewById(R.id.listView1);
		// The adapter starts on the initial empty list. reloadCategories later replaces categories
		// with a new list and hands it over through updateItems.
		adapter=new ClassifyAdapter(getActivity(),categories);
		listView.setAdapter(adapter);
		listView.setLoadEnable(false);
		listView.setOnRefreshListener(this);
		
		
		//页面载入时效果与数据
		loadingLayout=(LinearLayout) view.findViewById(R.id.loading_layout);
		emptyLayout=(LinearLayout) view.findViewById(R.id.empty_layout);
		ImageView emptyImage = (ImageView) view.findViewById(R.id.empty_img);
		emptyImage.setImageResource(R.mipmap.y_09);
		((TextView) view.findViewById(R.id.empty_textView1)).setText("获取分类列表失败");
		((Button) view.findViewById(R.id.empty_btn_layout)).setText("点击刷新");
		// The retry button is hidden because this page sends no request to retry; categories come
		// only from the cache.
		view.findViewById(R.id.empty_btn_layout).setVisibility(View.GONE);
	}
	/**
	 * 从缓存载入分类列表，并去掉每个分类的第一个子项
	 */
	public void reloadCategories() 
	{
		categories=TypeCache.loadAll(getActivity());
		// Each category loses its first child item, and lists with no items are skipped so
		// remove(0) cannot go out of bounds. Example: a category cached with 4 items shows 3, and
		// one with 0 items stays at 0.
		for (int i = 0; i <categories.size() ; i++) {
			if(categories.get(i).getCartItems().size()>0)
				categories.get(i).getCartItems().remove(0);
		}
		// Precondition: onViewCreated must have run, because the adapter used here is created
		// there.
		adapter.updateItems(categories);
	}
	
	@Override
	public void onClick(View p1) {
		switch (p1.getId()) {
			default:
				break;
		}	
	}
	@Override
	public void onRefresh() {
		// Ends the pull-down indicator at once without reloading, since data changes only through
		// reloadCategories.
		listView.onRefreshComplete();
		
	}

}
