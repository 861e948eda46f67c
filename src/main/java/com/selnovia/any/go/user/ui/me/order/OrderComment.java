/*
 * Shows the goods of one order so each can be reviewed. initView reads the OrderInfo extra, sets
 * result code 5 and binds an adapter that shares this activity's handler. Every onResume requests
 * the order's goods by order number, and onResponse parses them into the adapter and shows their
 * count. When a child screen returns result code 5, the same code is set as this activity's
 * result.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.orders.GoodsItemListParser;
import com.selnovia.any.go.user.net.shop.OrderGoodsListRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.GoodsCommentAdapter;
import com.selnovia.any.go.user.view.MyListView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderComment extends Base {
	List<Goods> goodsList = new ArrayList<Goods>();
	MyListView listView;
	GoodsCommentAdapter adapter;
	OrderInfo order = new OrderInfo();

	@Override
	@SuppressLint("ResourceAsColor")
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.order_evalute);
		listView = (MyListView) findViewById(R.id.listView1);
		adapter = new GoodsCommentAdapter(this, goodsList, handler);
		listView.setAdapter(adapter);

		// The caller must store the OrderInfo under its simple class name, and whatever is stored
		// there is cast to OrderInfo.
		order = (OrderInfo) getIntent().getExtras().get(
				OrderInfo.class.getSimpleName());
		setResult(5);

		((TextView) findViewById(R.id.textView1)).setText(order.getOrderId());
	}

	/**
	 * Field initializers run at construction, before initView, so the adapter built there already
	 * receives this handler.
	 */
	public Handler handler = new Handler(new OrderCommentHandler(this));

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_comment;
	}

	@Override
	public void onResponse(BaseRequest request, String response)
			throws Exception {
		super.onResponse(request, response);
		if (request instanceof OrderGoodsListRequest) {
			GoodsItemListParser parser = new GoodsItemListParser();
			parser.parse(response);
			goodsList.clear();
			// The field now points at the parser's list, so updateItems hands the adapter the new
			// list and the count shown below is that list's size.
			goodsList = parser.getGoods();
			adapter.updateItems(goodsList);
			((TextView) findViewById(R.id.textView2))
					.setText(getString(R.string.tx_goodnum, goodsList.size()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume, so the list reloads after returning from a child
		// screen as well as on first display.
		executeRequest(new OrderGoodsListRequest(order.getOrderNo()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 5 from a child is passed on; other codes leave this activity's result
		// as set in initView.
		if (resultCode == 5)
			setResult(5);
	}
}
