/*
 * Lists the user's complaints page by page. onResume and pull-to-refresh call onRefresh and
 * scrolling calls onLoadMore; both send a TsListRequest, and onResponse parses the reply into
 * complains and pushes it to the adapter. Tapping a row opens ComplainDetail and the right button
 * opens CmtComplain. A delete starts from a long press through ConfirmDeleteDialog or from the
 * adapter through handler; both send a TsOpRequest, whose reply triggers onRefresh. The refreshing
 * flag, set by the two request methods, tells onResponse and onError whether to replace or append
 * and which list completion to signal.
 */
package com.selnovia.any.go.user.ui.me.Complain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Notice;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.parse.order.OrderStatusParser;
import com.selnovia.any.go.user.c.a.request.TsListRequest;
import com.selnovia.any.go.user.c.a.request.TsOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.ComplainAdapter;
import com.selnovia.any.go.user.ui.web.ComplainDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;
import com.selnovia.any.go.user.view.ConfirmDeleteDialog;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;

public class MyComplain extends Base implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {
	/**
	 * Shared with the delete callbacks, which index it with the list position minus one.
	 */
	List<Notice> complains = new ArrayList<Notice>();
	ComplainAdapter adapter;
	AutoListView listView;

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.usr_tousu);
		setRightTextButton(R.string.bt_complain);
		listView = (AutoListView) findViewById(R.id.listView);
		adapter = new ComplainAdapter(this, complains, handler);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();

		startActivity(new Intent(this, CmtComplain.class));
	}

	@Override
	public int getLayoutId() {
		return R.layout.me_complain_list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		if (request instanceof TsListRequest) {
			OrderStatusParser parser = new OrderStatusParser();
			parser.parse(response);
			// A refresh clears the old rows before adding the first page; a load-more appends to
			// them.
			if (refreshing) {
				complains.clear();
				listView.onRefreshComplete();
			} else
				listView.onLoadComplete();
			complains.addAll(parser.getItems());
			adapter.updateItems(complains);
			// Passes only this page's item count to the list view, not the whole list's size.
			listView.setResultSize(parser.getItems().size());
			// With no complaints the list hides and empty_layout shows; loading_layout is hidden
			// after the first reply either way.
			listView.setVisibility(complains.size() == 0 ? View.GONE : View.VISIBLE);
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			findViewById(R.id.empty_layout).setVisibility(complains.size() == 0 ? View.VISIBLE : View.GONE);
		} else if (request instanceof TsOpRequest) {
			new ElementParser().parse(response);
			onRefresh();
		}
	}

	@Override
	public void onError(BaseRequest request, Throwable error) {
		super.onError(request, error);
		if (request instanceof TsListRequest) {
			if (refreshing)
				listView.onRefreshComplete();
			else {
				listView.onLoadComplete();
				// Undoes the step onLoadMore added, so the next load-more asks for the same offset
				// again: 11 falls back to 1.
				pageIndex -= pageSize;
			}
		}
		// These run after any failed request, including a TsOpRequest.
		findViewById(R.id.loading_layout).setVisibility(View.GONE);
		findViewById(R.id.empty_layout).setVisibility(complains.size() == 0 ? View.VISIBLE : View.GONE);
	}

	public static final int FIRST_PAGE = 1;

	/**
	 * Start value sent with TsListRequest. It begins at 1 and moves by pageSize, so successive
	 * loads send 1, 11, 21.
	 */
	int pageIndex = FIRST_PAGE;
	int pageSize = 10;
	boolean refreshing = true;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions run one ahead of complains indices, so the row at position 1 opens
		// complains.get(0).
		startActivity(new Intent(this, ComplainDetail.class).putExtra(Notice.class.getName(),
				complains.get(position - 1)));
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		// Advanced before sending; if the request fails, onError subtracts pageSize again.
		pageIndex += pageSize;
		executeRequestWithMessageRes(new TsListRequest(pageIndex), -1);
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		pageIndex = FIRST_PAGE;
		executeRequestWithMessageRes(new TsListRequest(pageIndex), -1);
	}

	/**
	 * Passed to ComplainAdapter in initView; its callback opens the delete confirmation for the
	 * Notice carried in a message.
	 */
	public Handler handler = new Handler(new ComplainDeleteHandler(this));

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		new ConfirmDeleteDialog(this, R.string.bt_del, new ComplainDeleteDialogCallback(this, position)).show();

		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

}
