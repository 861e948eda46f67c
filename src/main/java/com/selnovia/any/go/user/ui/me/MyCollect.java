/*
 * Shows the user's saved goods with pull-to-refresh and load-more paging, and lets a long press
 * remove one. onRefresh runs on every resume and after each successful GoodsCollectRequest; it and
 * onLoadMore set refreshing and pageNo before sending MyCollectListRequest, and the reply handlers
 * read both. The collects list is the adapter's data and the lookup both for taps, which open
 * GoodsDetail, and for long presses, which open a confirm dialog holding a MyCollectDeleteCallback
 * for that row.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.parser.SalesGoodListParser;
import com.selnovia.any.go.user.request.goods.GoodsCollectRequest;
import com.selnovia.any.go.user.request.goods.MyCollectListRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.adapter.GoodsListAdapter;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;
import com.selnovia.any.go.user.view.ConfirmDeleteDialog;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollect extends Base implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,AutoListView.OnLoadMoreListener,AutoListView.OnRefreshListener {
	public final static int COLLECT_TYPE = 0x1;
	
	AutoListView listView; 
	GoodsListAdapter adapter;
	List<Goods> collects = new ArrayList<Goods>();
	/**
	 * Sent as the empty string; nothing on this screen changes it.
	 */
	String keyword = "";
	/**
	 * Refresh sets 1 and each load-more adds pageSize, giving 1, 11, 21; a failed load-more
	 * subtracts it again.
	 */
	int pageNo = 1;
	int pageSize = 10;
	boolean refreshing = true;
	/**
	 * Passed to GoodsListAdapter; it wraps a MyCollectHandler bound to this activity.
	 */
	public Handler handler = new Handler(new MyCollectHandler(this));
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.my_collect);
		listView =  ((AutoListView)findViewById(R.id.listView));
		adapter = new GoodsListAdapter(this, collects, handler);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		findViewById(R.id.empty_layout_1).setOnClickListener(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// initView sends no request, so this is the first load, and the list also reloads each
		// time the user comes back.
		onRefresh();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_me_collect;
	}
	
	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		if (request instanceof MyCollectListRequest) {
			SalesGoodListParser parser  = new SalesGoodListParser();
			parser.parse(response);
			// A refresh replaces the list; a load-more appends the new page to it.
			if(refreshing){
				collects.clear();
				listView.onRefreshComplete();
			}else{
				listView.onLoadComplete();
			}
			collects.addAll(parser.getGoods());
			adapter.updateItems(collects);
			listView.setResultSize(parser.getGoods().size());
			
			// The list's visibility is set only here; onError changes just the loading and empty
			// views.
			listView.setVisibility(collects.size()==0?View.GONE:View.VISIBLE);
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			findViewById(R.id.empty_layout).setVisibility(collects.size()==0?View.VISIBLE:View.GONE);
			
		}else if (request instanceof GoodsCollectRequest) {
			new ElementParser().parse(response);
			showToast(true, R.string.HINT_CANCLE_COLLECT);
			// Reloading from page value 1 after a removal drops pages added by load-more; the user
			// has to scroll again to reach them.
			onRefresh();
		} 
	}
	
	@Override
	public void onError(BaseRequest request, Throwable error) {
		super.onError(request, error);
		// Only list requests adjust paging; a failed GoodsCollectRequest only updates the loading
		// and empty views below.
		if (request instanceof MyCollectListRequest) {
			if(refreshing){
				listView.onRefreshComplete();
			}else{
				listView.onLoadComplete();
				pageNo -= pageSize;
			}
		}
		findViewById(R.id.loading_layout).setVisibility(View.GONE);
		findViewById(R.id.empty_layout).setVisibility(collects.size()==0?View.VISIBLE:View.GONE);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_layout_1:
			// The empty-state button opens Main and finishes this screen, so it is no longer on
			// the back stack.
			startActivity(new Intent(this, Main.class));
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		// 去商品详情
		// Row position maps to collects[position-1]; the extra key is Goods' full class name.
		startActivity(new Intent(this, GoodsDetail.class).putExtra(Goods.class.getName(), collects.get(position-1)));
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {		// 取消收藏单个
		new ConfirmDeleteDialog(this, R.string.HINT_COLLECT_CANCLE,
				new MyCollectDeleteCallback(this,position))
			.show();
		
		// Returning true consumes the long press, so it is not also handled as a tap.
		return true;
	}
	
	
	@Override
	public void onLoadMore() {
		refreshing = false;
		pageNo += pageSize;
		// Sends the current city's id along with the page value and keyword.
		executeRequestWithMessageRes(new MyCollectListRequest(getCity().getCityId(),  pageNo, keyword), -1);
		
	}
	
	@Override
	public void onRefresh() {
		refreshing = true;
		pageNo = 1;
		executeRequestWithMessageRes(new MyCollectListRequest(getCity().getCityId(),  pageNo, keyword), -1);
		
		
	}
	
}
