/*
 * Shows recommended goods in a paged list with pull-to-refresh and load-more. onRefresh and
 * onLoadMore both send a RecommendRequest for the current city, differing only in the page number
 * and the isRefresh flag they set. onResponse and onError read that flag to choose which spinner
 * to stop, whether to clear the list, and whether to roll the page back. Because the flag is
 * shared, it describes only the latest request sent. Add-to-cart replies from rows also arrive
 * here and show a toast.
 */
package com.selnovia.any.go.user.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.parser.PromoListParser;
import com.selnovia.any.go.user.net.shop.SubmitCartRequest;
import com.selnovia.any.go.user.request.goods.RecommendRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.GoodsListAdapter2;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品
 */
public class ChosenGoods extends Base implements AdapterView.OnItemClickListener, AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {
    List<Goods> goodsList = new ArrayList<>();
    AutoListView listView;
    GoodsListAdapter2 adapter;
    /**
     * Passed to the adapter so rows can post messages, which ChosenGoodsHandler receives together
     * with this screen.
     */
    public Handler handler = new Handler(new ChosenGoodsHandler(this));
    /**
     * Sent with each request; it moves in steps of pageSize, not 1, and onRefresh resets it to 1.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * True after onRefresh and false after onLoadMore; read when the reply or error arrives.
     */
    boolean isRefresh = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initBackButton();
        setTitle(R.string.chose_goods);

        listView = findViewById(R.id.listView);
        adapter = new GoodsListAdapter2(this, goodsList, handler);
        listView.setAdapter(adapter);
        // Load-more is on. The list view is told each page's size later through
        // setResultSize.
        listView.setLoadEnable(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);

        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chosengoods;
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // With pageSize 10 the values sent are 1, 11, 21 and so on; onError takes the step back if
        // this load fails.
        pageNo += pageSize;
        executeRequestWithMessageRes(new RecommendRequest(getCity().getId(), pageNo, pageSize), -1);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageNo = 1;
        executeRequestWithMessageRes(new RecommendRequest(getCity().getId(), pageNo, pageSize), -1);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int idx, long id) {
        // List positions run one ahead of goodsList, so position 1 opens goodsList[0].
        startActivity(new Intent(this, GoodsDetail.class).putExtra(Goods.class.getName(), goodsList.get(idx - 1)));
    }

    @Override
    public void onResponse(BaseRequest req, String res) throws Exception {
        super.onResponse(req, res);

        MyApplication.getInstance().getLogger().log(res);

        if (req instanceof RecommendRequest) {

            PromoListParser parser = new PromoListParser();
            parser.parse(res);

            // The list is emptied on refresh and the parser's result is appended, so earlier
            // pages stay shown after load-more.
            if (isRefresh) {
                goodsList.clear();
                listView.onRefreshComplete();
            } else
                listView.onLoadComplete();

            goodsList.addAll(parser.getPromoGoods());

            adapter.updateItems(goodsList);

            // The list view gets the size of this page alone, for example 10 after a full page or
            // 3 after a short one, not the total shown.
            listView.setResultSize(parser.getPromoGoods().size());

            findViewById(R.id.loading_layout).setVisibility(View.GONE);
            // The empty layout depends on the whole list, so an empty load-more page after earlier
            // results keeps it hidden.
            findViewById(R.id.empty_layout).setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);

        } else if (req instanceof SubmitCartRequest) {
            new ElementParser().parse(res);
            showToast(true, R.string.HINT_ADD_TROLLEY);
        }
    }

    @Override
    public void onError(BaseRequest req, Throwable error) {
        super.onError(req, error);
        if (req instanceof RecommendRequest) {
            if (isRefresh)
                listView.onRefreshComplete();
            else {
                listView.onLoadComplete();
                // Undoes the step made in onLoadMore so the next attempt asks for the same page
                // again, for example 11 back to 1. A failed refresh needs no rollback because
                // pageNo is already 1.
                pageNo -= pageSize;
            }
        }
    }

}
