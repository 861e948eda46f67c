/*
 * Shows one promotion's goods in a pull-to-refresh list with load-more turned off. initView reads
 * the GoodsGroup passed in the intent, wires the adapter and list, then calls onRefresh, which
 * sends an ActivityRequest for the current city and that group's id. onResponse swaps in the whole
 * parsed list, shows the empty layout when it has no goods and ends the refresh, while onError
 * only ends the refresh. Add-to-cart replies also arrive here and show a toast.
 */
package com.selnovia.any.go.user.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.GoodsGroup;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.parser.GoodListParser;
import com.selnovia.any.go.user.net.shop.SubmitCartRequest;
import com.selnovia.any.go.user.request.goods.ActivityRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.GoodsListAdapter2;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销商品
 */
public class ActiveGoods extends Base implements AdapterView.OnItemClickListener, AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {
    List<Goods> goodsList = new ArrayList<>();
    AutoListView listView;
    GoodsListAdapter2 adapter;
    /**
     * Passed to the adapter so rows can post messages, which ActiveGoodsHandler receives together
     * with this screen.
     */
    public Handler handler = new Handler(new ActiveGoodsHandler(this));
    GoodsGroup filter;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initBackButton();
        setTitle(R.string.active);

        listView = findViewById(R.id.listView);
        adapter = new GoodsListAdapter2(this, goodsList, handler);
        listView.setAdapter(adapter);
        listView.setLoadEnable(false);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        // The screen needs a GoodsGroup extra keyed by the class name. filter must be set before
        // onRefresh(), because its id scopes the request.
        filter = (GoodsGroup) getIntent().getExtras().get(GoodsGroup.class.getName());
        setToolbarTitle(filter.getImageUrl());

        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_activegoods;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onResponse(BaseRequest req, String res) throws Exception {
        super.onResponse(req, res);

        // Every reply body is logged before any parsing.
        MyApplication.getInstance().getLogger().log(res);

        if (req instanceof ActivityRequest) {

            GoodListParser parser = new GoodListParser();
            parser.parse(res);

            goodsList.clear();
            // The old list is emptied and then replaced by the parser's list. The adapter only
            // sees the new one through updateItems.
            goodsList = parser.getGoods();

            adapter.updateItems(goodsList);

            listView.onRefreshComplete();
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
            // The loading layout is hidden whatever came back; the empty layout is visible only
            // when the new list has no goods.
            findViewById(R.id.empty_layout).setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);

        } else if (req instanceof SubmitCartRequest) {
            // The success toast is shown only if parsing returns; an exception from parse leaves
            // through the throws clause instead.
            new ElementParser().parse(res);
            showToast(true, R.string.HINT_ADD_TROLLEY);
        }
    }

    @Override
    public void onError(BaseRequest req, Throwable error) {
        super.onError(req, error);
        // Only the list request ends the refresh spinner here; other failures are left to
        // Base.onError.
        if (req instanceof ActivityRequest)
            listView.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // The request carries only the city id and the group id and no page number, which fits
        // load-more being disabled.
        executeRequestWithMessageRes(new ActivityRequest(getCity().getId(), filter.getId()), -1);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int idx, long id) {
        // List positions run one ahead of goodsList (position 1 opens goodsList[0]), hence idx -
        // 1; the chosen Goods goes to GoodsDetail under its class name.
        startActivity(new Intent(this, GoodsDetail.class).putExtra(Goods.class.getName(), goodsList.get(idx - 1)));
    }
}
