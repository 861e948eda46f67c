/*
 * Shows the user's shared goods as a pull-to-refresh, load-more list with deletion of checked
 * entries or all of them. Refresh and load-more both send MyShareListRequest into the shared
 * shares list, which onResponse clears only on a refresh before appending the page. The editMode
 * flag is flipped by the title's right button and cleared by cancel. updateEditMode applies it to
 * both the adapter's check boxes and the delete bar. Each delete reply and each onResume reloads
 * the list from page 1.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.request.goods.MyShareListRequest;
import com.selnovia.any.go.user.request.goods.ShareDelRequest;
import com.selnovia.any.go.user.parser.ItemGoodListParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.adapter.RecordAdapter;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

//我的分享
public class MyShare extends Base implements View.OnClickListener, AdapterView.OnItemClickListener,
		AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {

	AutoListView autoListView;
	RecordAdapter adapter;
	/**
	 * Backing list handed to the adapter; a refresh replaces its contents and a load-more adds to
	 * them.
	 */
	List<Goods> shares = new ArrayList<Goods>();
	/**
	 * Reused buffer that getSelectedShares refills from the items whose onSale flag is set.
	 */
	ArrayList<Goods> selectedShares = new ArrayList<Goods>();
	String filter = "";
	/**
	 * Begins at 1, grows by pageSize per load-more (1, 11, 21) and resets to 1 on refresh.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * Lets onResponse and onError tell a refresh reply from a load-more reply.
	 */
	boolean isRefresh = true;
	boolean editMode = false;
	RelativeLayout editLayout;
	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(Bundle b) {
		super.initView(b);
		initBackButton();
		setTitle(R.string.tx_share_);
		setRightImageButton(R.drawable.del_bg);

		autoListView = (AutoListView) findViewById(R.id.listView);
		editLayout = (RelativeLayout) findViewById(R.id.layout_2);
		adapter = new RecordAdapter(this, shares);
		autoListView.setAdapter(adapter);
		autoListView.setOnRefreshListener(this);
		autoListView.setOnLoadListener(this);
		autoListView.setOnItemClickListener(this);

		((TextView) findViewById(R.id.empty_textView1)).setText(getString(R.string.HINT_SHARE_NO_LIST));
		findViewById(R.id.empty_layout_1).setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	protected void onRightImageButtonClick() {
		super.onRightImageButtonClick();
		editMode = !editMode;
		updateEditMode();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_me_records;
	}
	
	@Override
	public void onResponse(BaseRequest rqst, String json) throws Exception {
		super.onResponse(rqst, json);

		if (rqst instanceof MyShareListRequest) {
			ItemGoodListParser parser = new ItemGoodListParser();
			parser.parse(json);

			// On a refresh the old items are cleared so the first page replaces them; a load-more
			// keeps them and appends.
			if (isRefresh) {
				shares.clear();
				autoListView.onRefreshComplete();
			} else {
				autoListView.onLoadComplete();
			}
			shares.addAll(parser.getGoods());

			// Gives the list this page's item count only, not the running total.
			autoListView.setResultSize(parser.getGoods().size());
			adapter.updateItems(shares);
			// Reapplies the current edit mode after the adapter receives the new items.
			updateEditMode();

			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			findViewById(R.id.empty_layout).setVisibility(shares.size() == 0 ? View.VISIBLE : View.GONE);
			findViewById(R.id.layout).setVisibility(shares.size() > 0 ? View.VISIBLE : View.GONE);
			findViewById(R.id.right2).setVisibility(shares.size() > 0 ? View.VISIBLE : View.GONE);
			// An empty list also hides the delete bar, even while editMode stays on.
			if (shares.size() <= 0) {
				editLayout.setVisibility(View.GONE);
			}
		} else {
			// Any other request here is a delete; after parsing, the list reloads from page 1.
			ElementParser parser = new ElementParser();
			parser.parse(json);
			showToast(R.string.HINT_DEL_SUC);
			onRefresh();
		}
	}

	@Override
	public void onError(BaseRequest request, Throwable arg1) {
		super.onError(request, arg1);
		if (request instanceof MyShareListRequest) {
			if (isRefresh) {
				autoListView.onRefreshComplete();
			} else {
				autoListView.onLoadComplete();
				// Reverses onLoadMore's step, so a failed request for page 11 leaves page at 1 and
				// the next load-more retries 11.
				page = page - pageSize;
			}
		}
		// Applies to every request type: hides the loading view and shows the empty view only with
		// no items.
		findViewById(R.id.loading_layout).setVisibility(View.GONE);
		findViewById(R.id.empty_layout).setVisibility(shares.size() == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.layout).setVisibility(shares.size() > 0 ? View.VISIBLE : View.GONE);

	}

	public void updateEditMode() {
		adapter.setShowCheck(editMode);
		editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:// 取消
			editMode = false;
			// Exits edit mode but leaves each item's checked flag as it was.
			adapter.setShowCheck(editMode);
			editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
			break;
		case R.id.empty_layout_1:// 跳转
			startActivity(new Intent(this, Main.class));
			finish();
			break;
		case R.id.button2:// 删除选中
			// Refreshes selectedShares so the empty check uses the current checks; getSelectedIds
			// refreshes it again.
			getSelectedShares();
			if (selectedShares.size() <= 0) {
				showToast(R.string.HINT_SEL_GOOD_);
			} else {
				executeRequest(new ShareDelRequest(getCity().getId(), getSelectedIds()));
			}
			break;
		case R.id.button3:// 全部删除
			// Sends "-1" in place of an id list for the delete-all button.
			executeRequest(new ShareDelRequest(getCity().getId(), "-1"));
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// With pageSize 10, the first load-more turns page 1 into 11.
		page = page + pageSize;
		executeRequestWithMessageRes(new MyShareListRequest(getCity().getId(), page), -1);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		page = 1;
		executeRequestWithMessageRes(new MyShareListRequest(getCity().getId(), page), -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!editMode) {
			// position runs one ahead of the shares index, so row 1 opens shares.get(0).
			startActivity(new Intent(this, GoodsDetail.class).putExtra(Goods.class.getName(), shares.get(position - 1)));
		} else {
			// In edit mode a tap toggles the item's onSale flag, used here as its checked state,
			// and redraws.
			shares.get(position - 1).setOnSale(!shares.get(position - 1).isOnSale());
			adapter.updateItems(shares);
		}
	}

	public List<Goods> getSelectedShares() {
		selectedShares.clear();
		for (int i = 0; i < shares.size(); i++) {
			if (shares.get(i).isOnSale()) {
				selectedShares.add(shares.get(i));
			}
		}
		return selectedShares;
	}

	/**
	 * Builds a comma-separated list of the checked items' remarks: remarks 3 and 8 give "3,8", and
	 * no checked items give "".
	 */
	public String getSelectedIds() {
		getSelectedShares();
		String str = "";
		if (selectedShares.size() > 0) {
			for (int i = 0; i < selectedShares.size(); i++) {
				if (i == 0) {
					str = selectedShares.get(i).getRemark();
				} else {
					str = str + "," + selectedShares.get(i).getRemark();
				}
			}
		}
		return str;
	}
}
