/*
 * Shows the user's own vouchers in a pull-to-refresh list, filtered by a radio group into usable,
 * expired and used sets, each mapped to a statusType sent with VouchersListRequest. The refresh
 * and load-more callbacks set pageIndex and isRefresh before each request. onResponse reads
 * isRefresh to either replace or extend the shared vouchers list, then updates the adapter, the
 * load-more footer, the tip line and the count on each radio button. Tapping a row, or an adapter
 * message with what 10 through MyVouchersCallback, goes to showVoucherDetail, which opens a goods
 * page or a category search. Returning from VouchersCentrer with result 111 reloads the list.
 */
package com.selnovia.any.go.user.ui.me.Vouchers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.data.TypeCache;
import com.selnovia.any.go.user.parse.voucher.VoucherSummaryParser;
import com.selnovia.any.go.user.c.a.voucher.VouchersListRequest;
import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.model.ProductInfo;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.VoucherAdapter3;
import com.selnovia.any.go.user.ui.home.FilterSearch;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.ui.web.IBrowser;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;

public class MyVouchers extends Base implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    BGARefreshLayout refreshLayout;
    MyListView listView;
    LinearLayout emptyLayout;
    RadioGroup filterGroup;
    RadioButton usableRadio;
    RadioButton expiredRadio;
    RadioButton usedRadio;
    VoucherAdapter3 adapter;
    TextView tipText;
	/**
	 * Shared with the adapter, which receives this same list in initView; onResponse clears and
	 * refills it in place rather than replacing it.
	 */
	List<ProductInfo> vouchers = new ArrayList<ProductInfo>();
	/**
	 * Sent as the first request argument; reset to 1 on refresh and advanced by pageSize on each
	 * load-more, so with the default size it goes 1, 11, 21.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	boolean isRefresh = true;//刷新不是加载更多
	boolean loadingMore = true;
	/**
	 * Cleared when a page comes back shorter than pageSize; onBGARefreshLayoutBeginLoadingMore
	 * sends nothing while it is false.
	 */
	boolean hasMore = true;
	/**
	 * Status code sent with every list request: 0 for the first radio button, 4 for the second and
	 * 5 for the third, as set in onCheckedChanged; onResponse also uses it to pick the tip text.
	 */
	int statusType = 0;
	/**
	 * Given to the adapter so row views can post messages back; MyVouchersCallback handles them on
	 * this activity.
	 */
	public Handler handler = new Handler(new MyVouchersCallback(this));

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.tx_vouchers);
        setRightTextButton(R.string.tx_use_tro);

        refreshLayout = findViewById(R.id.rl_scrollview_refresh);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);

        filterGroup = findViewById(R.id.radioGroup1);
        filterGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so when this call changes the selection it runs
        // onCheckedChanged and sends the first list request; refreshLayout must already be
        // assigned above.
        filterGroup.check(R.id.radio0);

        usableRadio = findViewById(R.id.radio0);
        expiredRadio = findViewById(R.id.radio1);
        usedRadio = findViewById(R.id.radio2);
        tipText = findViewById(R.id.textView1);
        listView = findViewById(R.id.listView);
    	adapter = new VoucherAdapter3(this, vouchers, handler);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(this);
		((ImageView) findViewById(R.id.empty_img)).setImageResource(R.mipmap.wallet_base_coupon_empty);
		((TextView) findViewById(R.id.empty_textView1)).setText(getResources().getString(R.string.tx_no_voucher));
        findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
    	return R.layout.me_vouchers_myvouchers;
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Opens the in-app browser with a fixed title (usage instructions) and a relative page
        // path.
        startActivity(new Intent(this, IBrowser.class)
                .putExtra("TITLE", "使用说明")
                .putExtra("URL", "vouchers_use_explain_1_0.html?"));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio0:
                statusType = 0;
                break;
            case R.id.radio1:
                statusType = 4;
                break;
            case R.id.radio2:
                statusType = 5;
                break;
        }
        // Any tab change restarts from page 1 with the new statusType.
        onBGARefreshLayoutBeginRefreshing(refreshLayout);
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if (request instanceof VouchersListRequest) {
            VoucherSummaryParser parser = new VoucherSummaryParser();
            parser.parse(result);
            // isRefresh decides the path: on a refresh this page replaces the list and ends the
            // pull-down indicator; on a load-more it is appended and ends the load-more indicator.
            if (isRefresh) {
                vouchers.clear();
                refreshLayout.endRefreshing();
            }
            else {
                refreshLayout.endLoadingMore();
            }
            vouchers.addAll(parser.getVouchers());
            adapter.updateItems(vouchers);
            // A short page marks the end. With pageSize 10, a page of 7 sets hasMore false and
            // hides the footer. A page of exactly 10 keeps loading enabled, so one more request is
            // needed before it stops.
            if (parser.getVouchers().size() < pageSize) {
                hasMore = false;
                refreshLayout.setIsShowLoadingMoreView(false);

                // Only the expired (4) and used (5) tabs show a closing line under a finished
                // list, saying the items above are recently expired or recently used vouchers.
                if (statusType == 4) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("----    以上是近期已过期代金券   ----");
                } else if(statusType == 5){
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("----    以上是近期已使用代金券   ----");
                } else {
                    tipText.setVisibility(View.GONE);
                }
            }
            else {
                hasMore = true;
                refreshLayout.setIsShowLoadingMoreView(true);
                tipText.setVisibility(View.GONE);
            }

            // A tab label gets its count only when the parser returns a non-empty value; an empty
            // sum leaves the previous label as it was.
            if (!TextUtils.isEmpty(parser.getUseSum())) {
                usableRadio.setText("可使用(" + parser.getUseSum() + ")");
            }
            if (!TextUtils.isEmpty(parser.getOverdueSum())) {
                expiredRadio.setText("过期停用(" + parser.getOverdueSum() + ")");
            }
            if (!TextUtils.isEmpty(parser.getUsedSum())) {
                usedRadio.setText("已使用(" + parser.getUsedSum() + ")");
            }
            // The empty view shows when the merged list has no items, and the loading placeholder
            // is hidden after every list response.
            findViewById(R.id.empty_layout).setVisibility(vouchers.size() == 0? View.VISIBLE : View.GONE);
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
    }

    @Override
	public void onClick(View v) {
    	switch(v.getId()) {
        case R.id.button1:
            startActivityForResult(new Intent(this, VouchersCentrer.class), 111);
            break;
    	}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when VouchersCentrer returns 111, which it sets after a voucher is claimed; the
        // request code is not checked.
        if(resultCode == 111) {
            onBGARefreshLayoutBeginRefreshing(refreshLayout);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes vouchers directly, with no header offset.
        showVoucherDetail(vouchers.get(position));
    }

    /**
     * 查看代金券详情
     */
    public void showVoucherDetail(ProductInfo voucher) {
        // Only vouchers whose getSales is 0 to 3 lead anywhere; with any other value a tap does
        // nothing.
        if (voucher.getSales() == 0 || voucher.getSales() == 1 || voucher.getSales() == 2 || voucher.getSales() == 3) {
            if (voucher.getMinQty() == 1) {//直接打开商品详情
                // getUnit serves as the goods id here and as the category id in the other branch.
                startActivity(new Intent(this, GoodsDetail.class)
                        .putExtra("goods_id", voucher.getUnit()));
            } else {//打开分类详情,自动选中第几个商品
                CartInfo ci = new CartInfo();
                ci.setCartId(voucher.getUnit());
                ci.setCartName(voucher.getSpecs());

                // index stays 0 if no cached category matches; the loop does not break, so with
                // duplicate ids the last match wins.
                int index = 0;
                List<CartInfo> cis = TypeCache.loadAll(this);
                for (int i = 0; i < cis.size(); i++) {
                    if (voucher.getUnit().equals(cis.get(i).getCartId())) {
                        index = i;
                    }
                }
                startActivity(new Intent(this, FilterSearch.class)
                        .putExtra(CartInfo.class.getSimpleName(), ci)
                        .putExtra("index", index));
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Uses the field rather than the parameter; the callers in this class pass that same
        // field.
        this.refreshLayout.setIsShowLoadingMoreView(true);
        hasMore = true;
        loadingMore = false;
        isRefresh = true;
        pageIndex = 1;
        executeRequest(new VouchersListRequest(pageIndex, statusType));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns hasMore to the layout; when it is false no request is sent.
        if(hasMore) {
            isRefresh = false;
            pageIndex += pageSize;
            executeRequest(new VouchersListRequest(pageIndex, statusType));
        }
        return hasMore;
    }
}
