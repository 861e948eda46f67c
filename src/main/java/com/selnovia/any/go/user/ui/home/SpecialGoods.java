/*
 * Lists promo goods for the current city in a grid with pull-to-refresh and load-more.
 * loadFirstPage and load-more both send PromoRequest. onResponse then replaces or appends to
 * goodsList depending on isRefresh, hands the list to the adapter and decides from the page size
 * whether more pages exist. Tapping a cell opens GoodsDetail.
 */
package com.selnovia.any.go.user.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.parser.GoodsParser;
import com.selnovia.any.go.user.request.goods.PromoRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.GoodsGridAdapter;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.MyGridView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class SpecialGoods extends Base implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    BGARefreshLayout refreshLayout;

    LinearLayout loadingLayout;
    MyGridView gridView;

    GoodsGridAdapter adapter;

    List<Goods> goodsList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.special_price);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.rl_scrollview_refresh);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        gridView = (MyGridView) findViewById(R.id.gridView);
        // The adapter starts over goodsList. Each PromoRequest response later hands it the goods
        // loaded so far through updateItems.
        adapter = new GoodsGridAdapter(this, goodsList);
        gridView.setAdapter(adapter);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);
        gridView.setOnItemClickListener(this);
        // Requests the first page of promo goods for the current city.
        loadFirstPage();
    }

    /**
     * pageIndex steps by pageSize, not by one: 1, then 11, then 21 for a size of 10.
     */
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_specialgoods;
    }

    @Override
    public void onResponse(BaseRequest request, String json) throws Exception {
        super.onResponse(request, json);
        MyApplication.getInstance().getLogger().log(json);
        if (request instanceof PromoRequest) {
            GoodsParser parser = new GoodsParser();
            parser.parse(json);
            // isRefresh, set by whichever request was sent last, decides whether this page
            // replaces the list and which refresh indicator is stopped.
            if (isRefresh) {
                goodsList.clear();
                refreshLayout.endRefreshing();
            } else {
                refreshLayout.endLoadingMore();
            }
            goodsList.addAll(parser.getGoods());
            adapter.updateItems(goodsList);
            // A page shorter than 10 items, such as 7, ends paging and hides the load-more footer;
            // a last page of exactly 10 still allows one more request.
            if(parser.getGoods().size() < 10){
                hasMore = false;
                refreshLayout.setIsShowLoadingMoreView(false);
            }else{
                hasMore = true;
                refreshLayout.setIsShowLoadingMoreView(true);
            }
            // The loading layout is hidden after the first response and is not shown again here.
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
            // The empty layout shows only when no goods are loaded.
            findViewById(R.id.empty_layout).setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onError(BaseRequest request, Throwable error) {
        super.onError(request, error);
        if (isRefresh) {
            refreshLayout.endRefreshing();
        } else {
            refreshLayout.endLoadingMore();
            // Undoes the load-more step, for example 11 back to 1, so the next load-more asks for
            // the same start again; a failed refresh leaves pageIndex at 1.
            pageIndex -= pageSize;
        }
    }

    /**
     * isRefresh starts true so the first response replaces the list; hasMore starts true so
     * load-more is allowed before any response.
     */
    boolean isRefresh = true;
    boolean hasMore = true;

    public void loadFirstPage() {
        pageIndex = 1;
        isRefresh = true;
        executeRequest(new PromoRequest(getCity().getCityId(), pageIndex, pageSize));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning hasMore tells the refresh layout whether a load-more began; when it is false,
        // no request is sent.
        if (hasMore) {
            isRefresh = false;
            pageIndex += pageSize;
            executeRequest(new PromoRequest(getCity().getCityId(), pageIndex, pageSize));
        }
        return hasMore;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes goodsList, which holds every loaded page. The Goods travels under
        // its class name, the key GoodsDetail reads back.
        startActivity(new Intent(this, GoodsDetail.class).putExtra(Goods.class.getName(), goodsList.get(position)));
    }
}
