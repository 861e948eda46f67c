/*
 * Shows the user's orders in a paged, pull-to-refresh list that five radio tabs filter. initView
 * binds the views, builds a cancel-reason dialog and a confirm dialog, attaches a listener object
 * to each tab and then checks the tab named by the "POS" extra. Every list load is an
 * OrderListRequest built from pageIndex, orderStatus and pageSize, and the refreshing flag decides
 * whether a reply replaces or extends orders and which completion call the list gets. A detail
 * reply passes through checkAndPay before payment opens, an order operation reloads the first
 * page, and any child screen returning RESULT_REFRESH does the same.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.orders.OrderGoodsParser;
import com.selnovia.any.go.user.orders.OrderListParser;
import com.selnovia.any.go.user.net.shop.OrderDetailRequest;
import com.selnovia.any.go.user.net.shop.OrderListRequest;
import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.adapter.CancelReasonAdapter;
import com.selnovia.any.go.user.ui.adapter.OrderAdapter;
import com.selnovia.any.go.user.ui.web.OrderDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;

public class MyOrder extends Base implements View.OnClickListener, AdapterView.OnItemClickListener, AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {

	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.my_order);

		initViews();
		// The tab listeners must be attached before the "POS" tab is checked below. setChecked
		// notifies only the listeners already registered.
		initRadioListeners();

		Intent intent = getIntent();
		// 标签识别位置
		if (intent.hasExtra("POS")) {
			// The values match the TAB_ constants. When "POS" is missing or unknown, no tab is
			// checked here and the loading layout from initViews stays visible.
			initialTab = intent.getExtras().getInt("POS");
			switch (initialTab) {
			case TAB_ALL:// 全部
				tabAll.setChecked(true);
				break;
			case TAB_PENDING_PAY:// 待付款
				tabPendingPay.setChecked(true);
				break;
			case TAB_PENDING_DELIVERY:// 待发货
				tabPendingDelivery.setChecked(true);
				break;
			case TAB_PENDING_RECEIPT:// 待收货
				tabPendingReceipt.setChecked(true);
				break;
			case TAB_COMPLETED:// 待点评
				tabCompleted.setChecked(true);
				break;
			}
		}
	}

	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		if (request instanceof OrderListRequest) {// 列表
			OrderListParser orderListParser = new OrderListParser();
			orderListParser.parse(response);
			// The old orders are cleared only when the refresh reply arrives, so the list keeps
			// its rows during the request. Each mode also ends its own progress indicator.
			if (refreshing) {
				orders.clear();
				orderListView.onRefreshComplete();
			} else {
				orderListView.onLoadComplete();
			}
			orders.addAll(orderListParser.getOrders());
			orderAdapter.updateItems(orders);
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
			// This passes the number of orders in this reply, not the accumulated total.
			orderListView.setResultSize(orderListParser.getOrders().size());
			orderListView.setVisibility(orders.size() == 0 ? View.GONE : View.VISIBLE);
			this.firstLoad = false;
		} else if (request instanceof OrderDetailRequest) {// 订单详情
			OrderGoodsParser parser = new OrderGoodsParser();
			parser.parse(response);
			// The parsed order is used only for the stock checks. The payment screen receives
			// selectedOrder.
			checkAndPay(parser.getOrder());

		} else if (request instanceof OrderOpRequest) {

			ElementParser parser = new ElementParser();
			parser.parse(response);
			showToast(R.string.HINT_SUBMIT);
			onRefresh();
		}
	}

	/**
	 * 检测库存下架商品
	 * 
	 * @param orderInfo
	 */
	public void checkAndPay(OrderInfo orderInfo) {
		// Stops at the first product that fails. Stock codes 2 or 3 show the off-shelf message,
		// and a quantity above getRating shows the stock message with that rating. For example,
		// quantity 3 with rating 2 blocks payment.
		for (Goods g : orderInfo.getProducts()) {
			if (g.getStock() == 2 || g.getStock() == 3) {
				showToast(getString(R.string.tx_good_xj, g.getName()));
				return;
			} else if (g.getQuantity() > g.getRating()) {
				showToast(getString(R.string.HINT_GWC_KC_, g.getName(), g.getRating()));
				return;
			}
		}
		// This uses OrderInfo's simple class name as the key, unlike startCommitRefund, which uses
		// the full name. The request code RESULT_REFRESH is also the result code that
		// onActivityResult checks.
		startActivityForResult(new Intent(this, OrderPay.class).putExtra(OrderInfo.class.getSimpleName(), selectedOrder), RESULT_REFRESH);
	}

	@Override
	public void onError(BaseRequest request, Throwable throwable) {
		// Only list requests are handled. A failed load-more subtracts pageSize, undoing
		// onLoadMore's advance so that the next attempt asks for the same position.
		super.onError(request, throwable);
		if (request instanceof OrderListRequest) {
			if (refreshing) {
				orderListView.onRefreshComplete();
			} else {
				orderListView.onLoadComplete();
				pageIndex -= pageSize;
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_order;
	}

	AutoListView orderListView;

	LinearLayout emptyLayout;
	LinearLayout loadingLayout;

	RadioButton tabAll, tabPendingPay, tabPendingDelivery, tabPendingReceipt, tabCompleted;

	OrderAdapter orderAdapter;

	Dialog cancelReasonDialog;
	View cancelReasonView;
	Dialog confirmDialog;

	ListView cancelReasonList;
	CancelReasonAdapter cancelReasonAdapter;

	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	OrderInfo selectedOrder = new OrderInfo();
	List<String> cancelReasons = new ArrayList<String>();

	/**
	 * Starts true so that the first reply replaces the list and calls onRefreshComplete.
	 */
	boolean refreshing = true;
	boolean firstLoad = true;

	/**
	 * pageIndex starts at 1 and moves by pageSize on each load-more. With pageSize 5 it goes 1, 6,
	 * 11, and a refresh resets it to 1.
	 */
	int pageIndex = 1;
	int pageSize = 5;

	/**
	 * Sent as the status filter with every list request. It starts at 0.
	 */
	public int orderStatus = 0;
	int initialTab;

	int selectedTab;

	/**
	 * These values are what the "POS" intent extra is compared against in initView.
	 */
	public static final int TAB_ALL = 0;
	public static final int TAB_PENDING_PAY = 1;
	public static final int TAB_PENDING_DELIVERY = 2;
	public static final int TAB_PENDING_RECEIPT = 3;
	public static final int TAB_COMPLETED = 4;

	/**
	 * Serves both as the request code for every child screen started here and as the result code
	 * that triggers a reload.
	 */
	public static final int RESULT_REFRESH = 5;

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initRadioListeners() {
		tabAll.setOnCheckedChangeListener(new OrderTabAllListener(this));
		tabPendingPay.setOnCheckedChangeListener(new OrderTabPendingPayListener(this));
		tabPendingDelivery.setOnCheckedChangeListener(new OrderTabShippedListener(this));
		tabPendingReceipt.setOnCheckedChangeListener(new OrderTabReceivedListener(this));
		tabCompleted.setOnCheckedChangeListener(new OrderTabCommentedListener(this));
	}

	/**
	 * Unchecks the four other tabs and leaves the chosen one as it is. An index outside 0–4
	 * changes nothing.
	 */
	public void selectTab(int tabIndex) {
		if (tabIndex == TAB_ALL) {
			tabPendingPay.setChecked(false);
			tabPendingDelivery.setChecked(false);
			tabPendingReceipt.setChecked(false);
			tabCompleted.setChecked(false);
		} else if (tabIndex == TAB_PENDING_PAY) {
			tabAll.setChecked(false);
			tabPendingDelivery.setChecked(false);
			tabPendingReceipt.setChecked(false);
			tabCompleted.setChecked(false);
		} else if (tabIndex == TAB_PENDING_DELIVERY) {
			tabAll.setChecked(false);
			tabPendingPay.setChecked(false);
			tabPendingReceipt.setChecked(false);
			tabCompleted.setChecked(false);
		} else if (tabIndex == TAB_PENDING_RECEIPT) {
			tabAll.setChecked(false);
			tabPendingPay.setChecked(false);
			tabPendingDelivery.setChecked(false);
			tabCompleted.setChecked(false);
		} else if (tabIndex == TAB_COMPLETED) {
			tabAll.setChecked(false);
			tabPendingPay.setChecked(false);
			tabPendingDelivery.setChecked(false);
			tabPendingReceipt.setChecked(false);
		}
	}

	/**
	 * Resets to the first page like onRefresh, but it uses executeRequest rather than
	 * executeRequestWithMessageRes with -1.
	 */
	public void refreshOrders() {
		refreshing = true;
		pageIndex = 1;
		executeRequest(new OrderListRequest(pageIndex, orderStatus, "", pageSize));
	}

	/**
	 * t is not used. The key is OrderInfo's full class name, which is the key CommitRefund reads.
	 */
	public void startCommitRefund(int t) {
		startActivityForResult(new Intent(this, CommitRefund.class).putExtra(OrderInfo.class.getName(), selectedOrder), RESULT_REFRESH);
	}

	public void initViews() {
		orderListView = (AutoListView) findViewById(R.id.listView);
		orderAdapter = new OrderAdapter(this,orders,handler);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(this);
		orderListView.setOnRefreshListener(this);
		orderListView.setOnLoadListener(this);
		orderListView.setPageSize(pageSize);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

		tabAll = (RadioButton) findViewById(R.id.radio0);
		tabPendingPay = (RadioButton) findViewById(R.id.radio1);
		tabPendingDelivery = (RadioButton) findViewById(R.id.radio2);
		tabPendingReceipt = (RadioButton) findViewById(R.id.radio3);
		tabCompleted = (RadioButton) findViewById(R.id.radio4);

		cancelReasons.clear();
		String[] temp = getResources().getStringArray(R.array.cancle_reason);
		for (int i = 0; i < temp.length; i++) {
			cancelReasons.add(temp[i]);
		}

		cancelReasonView = LayoutInflater.from(this).inflate(R.layout.dialog_order_cancle_reason, null);
		((TextView)cancelReasonView.findViewById(R.id.textView1)).setText("取消原因");
		cancelReasonList = (ListView) cancelReasonView.findViewById(R.id.types);
		cancelReasonAdapter = new CancelReasonAdapter(this, cancelReasons);
		cancelReasonList.setAdapter(cancelReasonAdapter);
		cancelReasonDialog = new Dialog(this, R.style.dialog);
		cancelReasonDialog.setContentView(cancelReasonView);
		// The reason list's taps go to a separate listener object that holds this activity.
		cancelReasonList.setOnItemClickListener(new MyOrderItemClickListener(this));

		confirmDialog = new Dialog(this, R.style.dialog);
		confirmDialog.setContentView(R.layout.dialog_tip_notitle);
		((TextView) confirmDialog.findViewById(R.id.tip_textView1)).setText(getString(R.string.tx_rev_order));
		// Code 104 only dismisses the dialog. Code 105 dismisses it and sends the order operation
		// for selectedOrder.
		confirmDialog.findViewById(R.id.button_cancle).setOnClickListener(new CancelDialogListener(104));
		confirmDialog.findViewById(R.id.button_sure).setOnClickListener(new CancelDialogListener(105));

		findViewById(R.id.empty_layout).setVisibility(View.GONE);
		findViewById(R.id.empty_btn_layout).setOnClickListener(this);
		
		// The loading view stays until the first OrderListRequest reply, which then shows either
		// the list or the empty layout.
		loadingLayout.setVisibility(View.VISIBLE);
		orderListView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_btn_layout:
			// The empty-state button opens Main and closes this screen, so going back from there
			// does not return here.
			startActivity(new Intent(this, Main.class));
			finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position-1 因为 有一个头
		startActivityForResult(new Intent(this, OrderDetail.class).putExtra(OrderInfo.class.getSimpleName(), orders.get(position - 1)), RESULT_REFRESH);

	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		pageIndex += pageSize;
		executeRequest(new OrderListRequest(pageIndex, orderStatus, "", pageSize));

	}

	@Override
	public void onRefresh() {
		refreshing = true;
		pageIndex = 1;
		// The -1 passed as the message resource is the same value used for photo uploads in
		// ApplyRefund. After a refresh reply replaces the list, it is shown again from the first
		// page.
		executeRequestWithMessageRes(new OrderListRequest(pageIndex, orderStatus, "", pageSize), -1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is ignored, so any child returning 5 causes a reload.
		if(resultCode==RESULT_REFRESH)
			onRefresh();
	}
	
	/**
	 * Holds an action code chosen when the listener is created. onClick ignores any code other
	 * than 104 and 105.
	 */
	public class CancelDialogListener implements View.OnClickListener {
		int action;
		final MyOrder order = MyOrder.this;

		public CancelDialogListener(int n) {
			action = n;
		}

		@Override
		public void onClick(View v) {

			switch (action) {
			case 104:
				// 取消对话框
				MyOrder.this.confirmDialog.dismiss();
				break;
			case 105:
				MyOrder.this.confirmDialog.dismiss();
				// 如果点击"确定".发起订单操作请求，对订单进行操作
				executeRequest(new OrderOpRequest(MyOrder.this.selectedOrder.getOrderNo(), 3, ""), new ReceiveCommentCallback(this));
				break;
			}
		}
	}

	/**
	 * This is created with the activity, so it is already set when initViews hands it to
	 * OrderAdapter.
	 */
	public Handler handler = new Handler(new MyOrderHandler(this));

}
