/*
 * Lists records fetched by ExchangeTxListRequest with pull-to-refresh and load-more. onRefresh and
 * onLoadMore set the mode flag and page and send the request. onResponse parses the reply with
 * ExchangeRecordListParser and replaces or appends items, and onError closes the spinner. Tapping
 * a row opens DepositDetail for that record.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Brand;
import com.selnovia.any.go.user.net.api.wallet.ExchangeTxListRequest;
import com.selnovia.any.go.user.request.response.account.ExchangeRecordListParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.DepositNoteAdapter2;
import com.selnovia.any.go.user.ui.web.DepositDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;
import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class DepositNote extends Base implements AdapterView.OnItemClickListener, AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {

    AutoListView listView;
    DepositNoteAdapter2 adapter;
    List<Brand> items = new ArrayList<Brand>();
    /**
     * Refresh sets 1 and each load-more adds pageSize, so pages run 1, 11, 21; onError takes one
     * step back after a failed load-more.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Decides in onResponse whether the reply replaces items and ends the refresh, or is appended
     * and ends the load.
     */
    boolean isRefreshing = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.bt_deposit_note);
        listView = (AutoListView) findViewById(R.id.listView);
        adapter = new DepositNoteAdapter2(this, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_deposit_note;
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if (request instanceof ExchangeTxListRequest) {
            ExchangeRecordListParser parser = new ExchangeRecordListParser();
            parser.parse(result);
            // A refresh clears the old rows before adding, so repeated onResume calls do not
            // duplicate them.
            if (isRefreshing) {
                items.clear();
                listView.onRefreshComplete();
            } else listView.onLoadComplete();
            items.addAll(parser.getExchangeRecords());
            adapter.updateItems(items);
            // Gets the size of this page alone, not of all items.
            listView.setResultSize(parser.getExchangeRecords().size());
            // With no items the empty view shows and the list hides; the loading view goes away on
            // every parsed reply.
            findViewById(R.id.empty_layout).setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
            listView.setVisibility(items.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onError(BaseRequest request, Throwable error) {
        super.onError(request, error);
        if (isRefreshing) listView.onRefreshComplete();
        else {
            listView.onLoadComplete();
            page -= pageSize;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike BalanceNote, the first load comes from here: onResume runs after the activity is
        // created and again whenever the user returns, for example from DepositDetail, so the list
        // is reloaded each time.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        page += pageSize;
        executeRequestWithMessageRes(new ExchangeTxListRequest(page), -1);
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        page = 1;
        executeRequestWithMessageRes(new ExchangeTxListRequest(page), -1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the list header
        startActivity(new Intent(this, DepositDetail.class).
                putExtra(Brand.class.getName(), items.get(position - 1)).
                putExtra("url", "source=2&"));
    }
}
