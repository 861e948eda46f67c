/*
 * Shows the signed-in user's shopping cart as a list and keeps its selection, select-all boxes,
 * edit mode and buy-now total in step. Loading starts in updateView, which calls onRefresh to
 * issue a list request through the host activity. Replies arrive in onCartResult or onCartError,
 * and a delete or modify reply triggers another onRefresh, so the list is reloaded after each
 * change. The Handler field connects the adapter and the other classes in this package to the
 * fragment, and its callback reads and writes this fragment's package-private fields directly.
 * Every action casts the host activity to Base, so the host must be one.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.config.Constants;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.orders.GoodsListParser;
import com.selnovia.any.go.user.net.shop.ShopCartDeleteRequest;
import com.selnovia.any.go.user.net.shop.ShopCartListRequest;
import com.selnovia.any.go.user.net.shop.ShopCartModifyRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.TrolleyGoodAdapter;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.ui.me.order.OrderConfirm;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;
import com.selnovia.any.go.user.view.ConfirmDialog;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class ShopCartFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AutoListView.OnRefreshListener {
	/**
	 * These are the message what codes handled by ShopCartHandler.
	 */
	public static final int MSG_TOTAL_PRICE = 10;
	public static final int MSG_SELECT_ALL = 11;
	public static final int MSG_CHECK_GOODS = 12;
	public static final int MSG_EDIT_NUMBER = 13;
	public static final int MSG_SUBMIT_GOOD = 17;
	public static final int MSG_STOCK_SHORT = 14;
	public static final int MSG_LIMIT_EXCEEDED = 15;
	public static final int MSG_RESERVED = 16;
	
	Button leftButton, rightButton;
	
	AutoListView listView;
	TrolleyGoodAdapter adapter;
	
	LinearLayout emptyLayout, loadingLayout, noLoginLayout;
	Button browseButton;
	FrameLayout bottomLayout;

	Button editButton;
	
	org.cj.view.Button.Button buyNowButton;
	
	RelativeLayout normalBottomLayout, editBottomLayout;
	CheckBox selectAllBox, selectAllBoxBottom;
	
	/**
	 * Holds the current cart items. setGoods may replace this reference with the list it is given,
	 * so other classes read the field each time instead of keeping their own reference.
	 */
	List<Goods> goodsList = new ArrayList<Goods>();
	/**
	 * Scratch list rebuilt by getSelectedGoods on each call; the delete paths and checkStock read
	 * it right after a refill.
	 */
	ArrayList<Goods> selectedGoods = new ArrayList<Goods>();
	Goods currentGoods = new Goods();
	
	/**
	 * selectedPosition is an index into goodsList. MSG_EDIT_NUMBER sets it, and
	 * NumberDialogCallback reads it later.
	 */
	int selectedPosition, selectedCount;
	/**
	 * viewCreated keeps updateView from touching views before onViewCreated has run. allSelected
	 * is shared by both select-all boxes and by the delete paths.
	 */
	boolean editing = false, allSelected = false, fromMain = false, viewCreated = false;
	
	/**
	 * The system uses this constructor when it recreates the fragment, and in that case fromMain
	 * stays false.
	 */
	@SuppressLint("ValidFragment")
	public ShopCartFragment(){
		
	}
	
	/**
	 * fromMain makes the back button visible and makes the browse buttons start Main instead of
	 * switching tabs on the host.
	 */
	@SuppressLint("ValidFragment")
	public ShopCartFragment(boolean fromMain){
		super();
		this.fromMain = fromMain;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shopcart, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Lets updateView calls run from now on, since the views are about to exist.
		viewCreated = true;
		
		leftButton = (Button) view.findViewById(R.id.left);
		rightButton = (Button) view.findViewById(R.id.right);

		// The left button is shown only when fromMain is set, and its click finishes the activity.
		if(fromMain) leftButton.setVisibility(View.VISIBLE);
		else leftButton.setVisibility(View.GONE);
		
		view.findViewById(R.id.left).setOnClickListener(this);
		
		listView = (AutoListView) view.findViewById(R.id.listView);
		listView.setOnRefreshListener(this);
		// Loading more is disabled, so only pull-to-refresh remains, which calls onRefresh.
		listView.setLoadEnable(false);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
		noLoginLayout = (LinearLayout) view.findViewById(R.id.nolog_layout);
		browseButton = (Button) view.findViewById(R.id.button3);
		bottomLayout = (FrameLayout) view.findViewById(R.id.bottom_layout);
		// Looks up the same view as rightButton; both names are used below.
		editButton = (Button) view.findViewById(R.id.right);
		normalBottomLayout = (RelativeLayout) view.findViewById(R.id.layout_1);
		editBottomLayout = (RelativeLayout) view.findViewById(R.id.layout_2);

		selectAllBox = (CheckBox) view.findViewById(R.id.checkBox1);
		selectAllBoxBottom = (CheckBox) view.findViewById(R.id.checkBox2);
		
		listView.setOnItemClickListener(this);
		buyNowButton = (org.cj.view.Button.Button) view.findViewById(R.id.button1);
		
		// handler is assigned by its field initializer during construction, so it is already
		// non-null here.
		adapter = new TrolleyGoodAdapter(getActivity(), goodsList, handler, editing);
		listView.setAdapter(adapter);
		
		view.findViewById(R.id.right).setOnClickListener(this);
		view.findViewById(R.id.layout).setOnClickListener(this);
		view.findViewById(R.id.button1).setOnClickListener(this);
		view.findViewById(R.id.button2).setOnClickListener(this);
		view.findViewById(R.id.button3).setOnClickListener(this);
		view.findViewById(R.id.button4).setOnClickListener(this);
		view.findViewById(R.id.button5).setOnClickListener(this);
		selectAllBox.setOnClickListener(this);
		selectAllBoxBottom.setOnClickListener(this);

		// onInitView runs before the first load, so an override can finish its setup first.
		onInitView();
		updateView();
	}
	
	/**
	 * When logged in, it requests the list and hides the no-login panel. Otherwise it shows the
	 * empty and no-login panels and hides the browse button. Before onViewCreated it does nothing.
	 */
	public void updateView(){
	   if(viewCreated){
			if(((Base) getActivity()).isLogin()){
				onRefresh();
				browseButton.setVisibility(View.VISIBLE);
				noLoginLayout.setVisibility(View.GONE);
			}else{
				loadingLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				browseButton.setVisibility(View.GONE);
				noLoginLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	// Extra view setup hook; nothing to do by default
	public void onInitView(){}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches a finished request's reply text by request type. A list reply replaces the items,
	 * then shows either the empty panel or the bottom bar and edit button, depending on whether
	 * the parsed list is empty. Delete and modify replies are parsed and followed by a fresh list
	 * request, so the screen shows what the server now holds. A parser failure propagates to the
	 * caller.
	 */
	public void onCartResult(BaseRequest request, String result)
			throws Exception {
		if (request instanceof ShopCartListRequest) {
			GoodsListParser parser = new GoodsListParser();
			parser.parse(result);
			setGoods(parser.getGoodsList());
			listView.onRefreshComplete();
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(parser.getGoodsList().size() == 0 ? View.VISIBLE : View.GONE);
			bottomLayout.setVisibility(parser.getGoodsList().size() == 0 ? View.GONE : View.VISIBLE);
			rightButton.setVisibility(parser.getGoodsList().size() == 0 ? View.GONE : View.VISIBLE);
		} else if (request instanceof ShopCartDeleteRequest) {
			ElementParser parser = new ElementParser();
			parser.parse(result);
			onRefresh();
		} else if (request instanceof ShopCartModifyRequest) {
			ElementParser parser = new ElementParser();
			parser.parse(result);
			onRefresh();
		} 
	}

	/**
	 * A failed request leaves the screen in the same state as an empty cart.
	 */
	public void onCartError(BaseRequest request, Throwable error)  {
		listView.onRefreshComplete();
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	/**
	 * Keeps each item's checked state across reloads by matching ids against the previous list.
	 * For example, if item 7 was checked before a reload, the new item 7 comes back checked, while
	 * new ids keep whatever state the parsed item has. Select-all and the total are then
	 * recomputed from the result.
	 */
	public void setGoods(List<Goods> goodsList) {
		if(this.goodsList.size() > 0){
			List<Goods> temps = new ArrayList<Goods>();
			temps.addAll(this.goodsList);
			this.goodsList.clear();
			MyApplication.getInstance().getLogger().debug(temps.size() + "");
			for (int i = 0; i < goodsList.size(); i++) {
				for (int j = 0; j < temps.size(); j++) 
					if (goodsList.get(i).getId().equals(temps.get(j).getId()))
						goodsList.get(i).setChecked(temps.get(j).isChecked());
			}
			this.goodsList.addAll(goodsList);
		}else{
			// When the current list is empty, the given list is adopted as is and replaces the
			// field's reference. The adapter is handed that list right after.
			this.goodsList = goodsList;
		}
		adapter.updateItems(this.goodsList);
		updateSelectAllState();
		updateTotalPrice();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			getActivity().finish();
			break;
		case R.id.right:
			// Edit mode swaps the two bottom bars, relabels the edit button and passes the flag to
			// the adapter.
			editing = editing ? false : true;
			adapter.setEditing(editing);
			normalBottomLayout.setVisibility(editing ? View.GONE : View.VISIBLE);
			editBottomLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
			editButton.setText(editing ? R.string.bt_finl : R.string.bt_edit);
			adapter.notifyDataSetChanged();
			break;
		case R.id.button1:
			// checkLimits refills selectedGoods and checkStock then reads it, so this order is
			// required. An empty selection passes both checks and reaches the toast.
			if(checkLimits() && checkStock()){
				if (selectedGoods.size() > 0) {
					// The extra key here is the simple class name, while onItemClick uses the full
					// class name; each receiving activity has to read with the matching key.
					startActivity(new Intent(getActivity(), OrderConfirm.class).putExtra(Goods.class.getSimpleName(), selectedGoods));
				} else {
					((Base) getActivity()).showToast(false,
							R.string.HINT_SEL_GOOD_);
				}
			}
			break;
		case R.id.button2:
			getSelectedGoods();
			if (selectedGoods.size() > 0) {
				// Deletion goes through ConfirmDeleteCallback, which recomputes the selection when
				// the user confirms.
				new ConfirmDialog(getActivity(), "确认要删除这" + selectedGoods.size() + "种商品吗？", new ConfirmDeleteCallback(this), true).show();
			} else {
				((Base) getActivity()).showToast(false,
						R.string.HINT_SEL_GOOD_);
			}
			break;
		case R.id.button3://继续浏览
			// When fromMain is not set, the host is cast to Main, so the fragment must then live
			// inside Main.
			if(fromMain) startActivity(new Intent(getActivity(), Main.class));
			else ((Main) getActivity()).checkHomeTab();
			break;
		case R.id.button4://我要选购
			if(fromMain) startActivity(new Intent(getActivity(), Main.class));
			else ((Main) getActivity()).checkHomeTab();
			break;
		case R.id.button5://登录
			startActivity(new Intent(getActivity(), Login.class));
			break;
		case R.id.checkBox1:
			// Both boxes flip the same flag and mirror each other, then every item takes that
			// state.
			allSelected = allSelected ? false : true;
			selectAllBox.setChecked(allSelected);
			selectAllBoxBottom.setChecked(allSelected);
			for (int i = 0; i < goodsList.size(); i++) {
				goodsList.get(i).setChecked(allSelected);
			}
			adapter.notifyDataSetChanged();
			updateTotalPrice();
			break;
		case R.id.checkBox2:
			allSelected = allSelected ? false : true;
			selectAllBox.setChecked(allSelected);
			selectAllBoxBottom.setChecked(allSelected);
			for (int i = 0; i < goodsList.size(); i++) {
				goodsList.get(i).setChecked(allSelected);
			}
			adapter.notifyDataSetChanged();
			updateTotalPrice();
			break;
		// Deletes without a dialog, using the same all-selected and id-list rules as
		// ConfirmDeleteCallback.
		case R.id.button_sure:
			if(allSelected) ((Base) getActivity())
				.executeRequestWithMessageRes(new ShopCartDeleteRequest(String.valueOf(0), ((Base) getActivity()).getProfile().getId()), -1);
			else {
				getSelectedGoods();
				if (selectedGoods.size() > 0) {
					String ids = "";
					for (int i = 0; i < selectedGoods.size(); i++) {
						ids = (i == 0 ? selectedGoods.get(i).getId() : ids + "," + selectedGoods.get(i).getId());
					}
					((Base) getActivity())
					.executeRequestWithMessageRes(new ShopCartDeleteRequest(ids, ((Base) getActivity()).getProfile().getId()), -1);
				} else {
					((Base) getActivity()).showToast(false,
							R.string.HINT_SEL_GOOD);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The store id comes from the object registered in MyApplication under the Store class
		// name. When logged out, only the refresh indicator is stopped.
		if (((Base) getActivity()).isLogin())
			((Base) getActivity())
					.executeRequestWithMessageRes(new ShopCartListRequest(((Store) MyApplication.getInstance().getObject(Store.class.getName())).getId()), -1);
		else listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> list, View v, int position, long id) {
		// List positions are one ahead of goodsList indices, so position 1 opens item 0.
		startActivity(new Intent(getActivity(), GoodsDetail.class).putExtra(Goods.class.getName(), goodsList.get(position - 1)));
	}
	
	/**
	 * Rebuilds selectedGoods in list order and returns that same list object.
	 */
	public List<Goods> getSelectedGoods() {
		selectedGoods.clear();
		for (int i = 0; i < goodsList.size(); i++) {
			if (goodsList.get(i).isChecked())
				selectedGoods.add(goodsList.get(i));
		}
		return selectedGoods;
	}
	
	/**
	 * allSelected ends true only if no item is unchecked, so an empty cart shows both boxes
	 * checked.
	 */
	public void updateSelectAllState(){
		allSelected = true;
		for (int i = 0; i < goodsList.size(); i++) {
			if(!goodsList.get(i).isChecked()) allSelected = false;
		}
		
		selectAllBox.setChecked(allSelected);
		selectAllBoxBottom.setChecked(allSelected);
	}
	
	/**
	 * An item fails when it has a purchase limit (limitNum > 0) and its count exceeds what is
	 * left, which is limitNum - boughtNum. For example, limit 5, bought 3 and count 3 fails
	 * because 3 > 2. Only the first failing item is reported.
	 */
	public boolean checkLimits() {
		getSelectedGoods();
		for(int i=0; i<selectedGoods.size(); i++){
			if(selectedGoods.get(i).getLimitNum() > 0 && selectedGoods.get(i).getCount() > selectedGoods.get(i).getLimitNum() - selectedGoods.get(i).getBoughtNum()){
				((Base) getActivity()).showToast(
						false,
						getString(R.string.tx_limit_buy_detail4, selectedGoods.get(i).getName(), String.valueOf(selectedGoods.get(i).getLimitNum()), 
								String.valueOf(selectedGoods.get(i).getBoughtNum()), selectedGoods.get(i).getLimitNum() - selectedGoods.get(i).getBoughtNum()));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Reads selectedGoods as left by the last refill and reports only the first problem found.
	 * Status 2 or 3 blocks first, then a count above stock, e.g. count 4 with stock 3.
	 */
	public boolean checkStock() {
		for(int i=0; i<selectedGoods.size(); i++){
			if (selectedGoods.get(i).getStatus() == 2 ||selectedGoods.get(i).getStatus() == 3) {
				((Base) getActivity()).showToast(
						false,
						getString(R.string.tx_good_xj, selectedGoods.get(i).getName()));
				return false;
			}
			if (selectedGoods.get(i).getCount() > selectedGoods.get(i).getStock()) {
				((Base) getActivity()).showToast(
						false,
						getString(R.string.HINT_GWC_KC, selectedGoods.get(i).getName(), selectedGoods.get(i).getStock()));
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums each checked item's total-price string, parsed as a float. A string that is not a
	 * number makes parseFloat throw NumberFormatException.
	 */
	public void updateTotalPrice() {
		getSelectedGoods();
		float totalPrice = 0;
		for (int i = 0; i < selectedGoods.size(); i++) {
			totalPrice += Float.parseFloat(selectedGoods.get(i).getTotalPrice());
		}
		buyNowButton.setText(getString(R.string.order_buy_now, Constants.PRICE_FORMAT.format(totalPrice)));
	}

	/**
	 * The callback runs on the Looper of the thread that constructed the fragment.
	 */
	public Handler handler = new Handler(new ShopCartHandler(this));
	
}
