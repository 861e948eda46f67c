/*
 * Lists refund orders with pull-to-refresh and load-more. onResume and onRefresh reset pageNo to 1
 * and request; onLoadMore advances pageNo by pageSizeValue. onResponse replaces the list for page
 * 1 or appends otherwise, then toggles the loading, empty and list views. A ReturnOpRequest
 * response shows a toast chosen by pendingAction and refreshes. The handler is shared with the
 * adapter.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.orders.RefundOrderListParser;
import com.selnovia.any.go.user.net.shop.ReturnListRequest;
import com.selnovia.any.go.user.net.shop.ReturnOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.adapter.RefundOrderAdapter;
import com.selnovia.any.go.user.ui.web.RefundOrderDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class Refund extends Base implements View.OnClickListener,
		AdapterView.OnItemClickListener, AutoListView.OnLoadMoreListener,
		AutoListView.OnRefreshListener {

	AutoListView listView;
	RefundOrderAdapter adapter;
	LinearLayout loadingLayout, emptyLayout;
	List<OrderInfo> refunds = new ArrayList<OrderInfo>();
	/**
	 * Starts at 1 and moves in steps of pageSizeValue, which is also the list's page size: 1, 6,
	 * 11 and so on.
	 */
	int pageNo = 1;
	int pageSizeValue = 5;

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.refund_app);
		listView = (AutoListView) findViewById(R.id.listView);

		adapter = new RefundOrderAdapter(this, refunds, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setPageSize(pageSizeValue);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		findViewById(R.id.empty_layout).setVisibility(View.GONE);
		findViewById(R.id.empty_btn_layout).setOnClickListener(this);
		// Until the first response only the loading layout shows.
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	public Handler handler = new Handler(new RefundHandler(this));

	@Override
	public void onResponse(BaseRequest request, String response)
			throws Exception {
		super.onResponse(request, response);
		if (request instanceof ReturnListRequest) {
			RefundOrderListParser parser = new RefundOrderListParser();
			parser.parse(response);
			// pageNo 1 marks a refresh, which clears old rows; any other value is a load-more that
			// appends.
			if (pageNo == 1) {
				refunds.clear();
				listView.onRefreshComplete();
			} else
				listView.onLoadComplete();
			refunds.addAll(parser.getOrders());
			adapter.updateItems(refunds);
			loadingLayout.setVisibility(View.GONE);
			emptyLayout
					.setVisibility(refunds.size() == 0 ? View.VISIBLE
							: View.GONE);
			// Only this page's count is passed, not the running total.
			listView.setResultSize(parser.getOrders().size());
			listView.setVisibility(refunds.size() == 0 ? View.GONE
					: View.VISIBLE);
		} else if (request instanceof ReturnOpRequest) {
			ElementParser parser = new ElementParser();
			parser.parse(response);
			if (pendingAction == 1)
				showToast(R.string.HINT_CANCLED);
			else
				showToast(R.string.HINT_DEL);
			onRefresh();
		}
	}

	@Override
	public void onError(BaseRequest request, Throwable error) {
		super.onError(request, error);
		if (request instanceof ReturnListRequest) {
			if (pageNo == 1)
				listView.onRefreshComplete();
			else {
				listView.onLoadComplete();
				// A failed load-more steps pageNo back, so the next load-more asks for the same
				// value again. Example: 6 fails, drops to 1, and the next onLoadMore asks for 6.
				pageNo -= pageSizeValue;
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_refund;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public void onLoadMore() {
		pageNo += pageSizeValue;
		executeRequestWithMessageRes(new ReturnListRequest(pageNo), -1);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		executeRequestWithMessageRes(new ReturnListRequest(pageNo), -1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Indexes refunds at position - 1, so the row at position 1 opens the first refund.
		startActivity(new Intent(this, RefundOrderDetail.class).putExtra(
				OrderInfo.class.getSimpleName(), refunds.get(position - 1)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_btn_layout:
			// The empty view's button leaves for Main and closes this screen.
			startActivity(new Intent(this, Main.class));
			finish();
			break;
		}
	}

	/**
	 * Read in onResponse: 1 shows the cancelled toast, any other value the deleted toast.
	 */
	int pendingAction = 0;
	OrderInfo selectedOrder = new OrderInfo();

}
