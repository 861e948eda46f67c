/*
 * Lists vouchers the user can claim, paged with the current city id through AutoListView's refresh
 * and load-more callbacks. Each VouchersPageRequest response replaces or extends the shared list,
 * depending on isRefresh. A claim starts in VouchersCentrerCallback, which records the voucher
 * through markSelected and sends VouchersGetRequest. That response increments the voucher's
 * claimed count in getKeywords and sets result 111, so MyVouchers reloads on return. Row taps open
 * a goods or category page by the same rules MyVouchers uses.
 */
package com.selnovia.any.go.user.ui.me.Vouchers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.data.TypeCache;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.parse.voucher.UserVoucherParser;
import com.selnovia.any.go.user.c.a.voucher.VouchersGetRequest;
import com.selnovia.any.go.user.c.a.voucher.VouchersPageRequest;
import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.model.ProductInfo;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.VoucherGetAdapter;
import com.selnovia.any.go.user.ui.home.FilterSearch;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.cj.MyApplication;
import org.cj.net.request.BaseRequest;

public class VouchersCentrer extends Base implements AdapterView.OnItemClickListener, AutoListView.OnLoadMoreListener,
        AutoListView.OnRefreshListener {
    AutoListView listView;
    VoucherGetAdapter adapter;
	List<ProductInfo> vouchers = new ArrayList<ProductInfo>();
	int pageIndex = 1;
	int pageSize = 10;
	boolean isRefresh = true;//刷新不是加载更多
    /**
     * Index of the voucher being claimed, set by markSelected before VouchersGetRequest is sent;
     * -1 until the first claim.
     */
    int selectedIndex = -1;
	public Handler handler = new Handler(new VouchersCentrerCallback(this));
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.vouchers_get);
    	listView = findViewById(R.id.listView);
    	adapter = new VoucherGetAdapter(this, vouchers, handler);
    	listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setPageSize(10);
    	listView.setOnItemClickListener(this);
		// Starts the first page load once the list and adapter are wired.
		onRefresh();
    }

    @Override
    public int getLayoutId() {
    	return R.layout.me_vouchers_cent;
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if (request instanceof VouchersPageRequest) {
            UserVoucherParser parser = new UserVoucherParser();
            parser.parse(result);
            if (isRefresh) {
                vouchers.clear();
                listView.onRefreshComplete();
            }
            else {
                listView.onLoadComplete();
            }
            vouchers.addAll(parser.getVouchers());
            adapter.updateItems(vouchers);
			// Reports this page's size to the list, paired with setPageSize(10) in initView.
			listView.setResultSize(parser.getVouchers().size());
            findViewById(R.id.empty_layout).setVisibility(vouchers.size() == 0? View.VISIBLE : View.GONE);
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
		else if (request instanceof VouchersGetRequest) {
            new ElementParser()
                    .parse(result);
            if(selectedIndex != -1) {
                // keywords holds the claimed count as a numeric string; it is parsed, incremented
                // and stored back, so 2 becomes 3.
                vouchers.get(selectedIndex).setKeywords(String.valueOf(Integer.parseInt(vouchers.get(selectedIndex).getKeywords()) + 1));
                adapter.updateItems(vouchers);
            }
            showToast(true, "已领取");
			// 111 is the result code that MyVouchers.onActivityResult reloads on.
			setResult(111);
        }
    }

    @Override
    public void onError(BaseRequest request, Throwable error) {
        super.onError(request, error);
        if (request instanceof VouchersPageRequest) {
            if (isRefresh) {
                listView.onRefreshComplete();
            }
            else {
                listView.onLoadComplete();
                // Undoes the advance made in onLoadMore, so a retry asks for the same page.
                pageIndex -= pageSize;
            }
        }
    }

    /**
     * Scans the whole list by id; with duplicate ids the last match wins, and no match leaves
     * selectedIndex unchanged.
     */
    public void markSelected(ProductInfo voucher) {
        for(int i = 0; i < vouchers.size(); i ++) {
           if(voucher.getId().equals(vouchers.get(i).getId())) {
               selectedIndex = i;
               MyApplication.getInstance().getLogger().debug("index == " + i);
           }
        }
    }

	@Override
	public void onLoadMore() {
		// pageIndex moves by pageSize, giving 1, 11, 21 with size 10.
		pageIndex += pageSize;
        isRefresh = false;
		executeRequest(new VouchersPageRequest(pageIndex, getCity().getId()));
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
        isRefresh = true;
		executeRequest(new VouchersPageRequest(pageIndex, getCity().getId()));
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is shifted down by one before indexing vouchers, so list position 1 is the
        // first voucher.
        if (vouchers.get(position - 1).getSales() == 0
                || vouchers.get(position - 1).getSales() == 1
                || vouchers.get(position - 1).getSales() == 2
                || vouchers.get(position - 1).getSales() == 3) {
            if(vouchers.get(position - 1).getMinQty() == 1) {//直接打开商品详情
                startActivity(new Intent(this, GoodsDetail.class)
                        .putExtra("goods_id", vouchers.get(position - 1).getUnit()));
            }
            else {//打开分类详情,自动选中第几个商品
                CartInfo ci = new CartInfo();
                ci.setCartId(vouchers.get(position - 1).getUnit());
                ci.setCartName(vouchers.get(position - 1).getSpecs());

                int index = 0;
                List<CartInfo> cis = TypeCache.loadAll(this);
                for(int i = 0; i < cis.size(); i ++) {
                    if(vouchers.get(position - 1).getUnit().equals(cis.get(i).getCartId())) {
                        index = i;
                    }
                }
                startActivity(new Intent(this, FilterSearch.class)
                        .putExtra(CartInfo.class.getSimpleName(), ci)
                        .putExtra("index", index));
            }
        }
    }
}
