/*
 * Lists goods that can be bought with points, with pull-to-refresh and load-more paging. onRefresh
 * and onLoadMore set the refreshing flag and pageNo before sending a PointsGoodsListRequest;
 * onResponse and onError read that flag to decide whether to replace or append the list and which
 * list animation to end. The shared items list is both the adapter's data and the lookup for taps,
 * which open IntegralExplain with the chosen goods.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.net.resp.goodslist.GoodsListParser;
import com.selnovia.any.go.user.request.api.points.PointsGoodsListRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.IntegralExchangeAdapter;
import com.selnovia.any.go.user.ui.web.IntegralExplain;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换
 */
public class IntegralExchange extends Base implements AdapterView.OnItemClickListener,AutoListView.OnLoadMoreListener,AutoListView.OnRefreshListener{

	AutoListView listView;
	IntegralExchangeAdapter adapter;
	List<Goods> items = new ArrayList<Goods>();
	/**
	 * Starts at 1 and moves in steps of pageSize: refresh resets it to 1 and each load-more adds
	 * 10, giving 1, 11, 21.
	 */
	int pageNo = 1;
	int pageSize = 10;
	/**
	 * True while a refresh is pending, false during a load-more; only onRefresh and onLoadMore
	 * change it.
	 */
	boolean refreshing = true;
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.integral_exchange);
		listView = ((AutoListView)findViewById(R.id.listView1));
		adapter = new IntegralExchangeAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		((ImageView)findViewById(R.id.empty_img)).setBackgroundResource(R.mipmap.y_07);
		((TextView)findViewById(R.id.empty_textView1)).setText(getString(R.string.HINT_NO_ACTV));
		((TextView)findViewById(R.id.empty_textView2)).setText(getString(R.string.HINT_WAIT_ACTV));
		
		// Loads the first page at startup; there is no onResume reload here, so later updates need
		// a pull-to-refresh.
		onRefresh();
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_me_integral_exchange_list;
	}
	
	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		if (request instanceof PointsGoodsListRequest) {
			GoodsListParser parser = new GoodsListParser();
			parser.parse(response);
			// A refresh clears old items before adding the new page; a load-more keeps them and
			// appends.
			if(refreshing){
				items.clear();
				listView.onRefreshComplete();
			}else{
				listView.onLoadComplete();
			}
			items.addAll(parser.getGoods());
			adapter.updateItems(items);
			// Given only the size of this batch, not the running total of items.
			listView.setResultSize(parser.getGoods().size());
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			// Visibility is worked out from the whole list, so an empty later page still leaves
			// earlier items visible.
			findViewById(R.id.listView1).setVisibility(items.size()==0?View.GONE:View.VISIBLE);
			findViewById(R.id.empty_layout).setVisibility(items.size()==0?View.VISIBLE:View.GONE);
		}
	};
	
	@Override
	public void onError(BaseRequest request, Throwable error) {
			// An error hides the list only when no items have been loaded yet.
			super.onError(request, error);
			if(refreshing){
				listView.onRefreshComplete();
			}else{
				listView.onLoadComplete();
				// Undoes the step made by onLoadMore, so after a failed load-more the retry asks
				// for the same value: 11 falls back to 1 and the next load-more asks for 11 again.
				pageNo -= pageSize;
			}
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			findViewById(R.id.listView1).setVisibility(items.size()==0?View.GONE:View.VISIBLE);
			findViewById(R.id.empty_layout).setVisibility(items.size()==0?View.VISIBLE:View.GONE);
	};
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Row arg2 maps to items[arg2-1], so row 1 is the first item; the extra key is Goods'
		// simple class name.
		startActivity(new Intent(this, IntegralExplain.class).putExtra(Goods.class.getSimpleName(), items.get(arg2-1)));
		
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		pageNo += pageSize;
		executeRequestWithMessageRes(new PointsGoodsListRequest(getProfile(),  "", pageNo), -1);
		
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		pageNo = 1;
		executeRequestWithMessageRes(new PointsGoodsListRequest(getProfile(), "", pageNo), -1);
		
		
	}
}
