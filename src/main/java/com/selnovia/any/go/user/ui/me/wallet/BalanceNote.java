/*
 * Shows a pull-to-refresh, load-more list of balance records. onRefresh and onLoadMore set the
 * mode flag and page, then send an ExchangeListRequest. onResponse parses the reply and either
 * replaces or appends to items, and onError ends the spinner. A click opens a detail screen chosen
 * by the record's id.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Banner;
import com.selnovia.any.go.user.model.Brand;
import com.selnovia.any.go.user.net.api.wallet.ExchangeListRequest;
import com.selnovia.any.go.user.request.response.account.ExchangeListParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.DepositNoteAdapter;
import com.selnovia.any.go.user.ui.web.DepositDetail;
import com.selnovia.any.go.user.ui.web.IBrowser;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;
import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class BalanceNote extends Base implements AdapterView.OnItemClickListener, AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {

    AutoListView listView;
    DepositNoteAdapter adapter;
    List<Banner> items = new ArrayList<Banner>();
    /**
     * Moves in steps of pageSize: a refresh sets 1, then each load-more adds 10, giving 11, 21 and
     * so on.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Tells onResponse and onError whether the reply belongs to a refresh (replace items, end
     * refresh) or a load-more (append, end load).
     */
    boolean isRefreshing = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.bt_balance_note);
        listView = (AutoListView) findViewById(R.id.listView);
        adapter = new DepositNoteAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        // Sends the first request once the adapter and listeners are set.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_deposit_note;
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if (request instanceof ExchangeListRequest) {
            ExchangeListParser parser = new ExchangeListParser();
            parser.parse(result);
            if (isRefreshing) {
                items.clear();
                listView.onRefreshComplete();
            } else listView.onLoadComplete();
            items.addAll(parser.getExchanges());
            adapter.updateItems(items);
            // Passes the size of this page alone, not of all items.
            listView.setResultSize(parser.getExchanges().size());
            // The empty view and the list swap visibility by item count; the loading view is
            // hidden on every parsed reply.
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
            // Undoes the step onLoadMore added, e.g. 21 back to 11, so the next load-more asks for
            // the same page again; a failed refresh leaves page at 1.
            page -= pageSize;
        }
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        page += pageSize;
        executeRequestWithMessageRes(new ExchangeListRequest(page), -1);
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        page = 1;
        executeRequestWithMessageRes(new ExchangeListRequest(page), -1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the list header
        if (items.get(position - 1).getId() == 4) {
            Brand b=new Brand();
            b.setId(items.get(position-1).getExchangeId());
            b.setUrl(items.get(position-1).getLinkUrl());
            startActivity(new Intent(this, DepositDetail.class).
                    putExtra(Brand.class.getName(), b).
                    putExtra("url", "source=1&"));
        } else {
            startActivity(new Intent(this, IBrowser.class).
                    putExtra("TITLE", "余额明细").
                    putExtra("URL", "yh_qianbao_exchange_info_1_0.html?id=" + items.get(position - 1).getExchangeId() + "&"));
        }

    }
}
