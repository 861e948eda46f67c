/*
 * Lets the user pick vouchers to apply to an order, starting from a goods list, candidate vouchers
 * and a total price passed in the launching Intent. A tap flips a voucher's selected flag
 * (isFeatured), and toggleVoucher then recomputes which other vouchers stay selectable (isOnSale).
 * Full-reduction vouchers (weight 1) limit the choice to one product name, up to its getMaxQty; a
 * selected discount voucher (weight 2) locks out all others. The confirm button joins the selected
 * ids, records discountType and discountRatio, and sends OrderUseVouchersPriceRequest. Its
 * response returns result code 112 with the ids, pay price, price value and type, then closes the
 * screen.
 */
package com.selnovia.any.go.user.ui.me.Vouchers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.parse.voucher.PriceParser;
import com.selnovia.any.go.user.parse.voucher.VoucherSummaryParser;
import com.selnovia.any.go.user.c.a.voucher.OrderUseVouchersPriceRequest;
import com.selnovia.any.go.user.c.a.voucher.VouchersListRequest;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.ProductInfo;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.VoucherAdapter2;

import java.util.ArrayList;

import org.cj.MyApplication;
import org.cj.net.request.BaseRequest;

public class SelVouchers extends Base implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int PAGE_SIZE = 10;
    ListView listView;
    VoucherAdapter2 adapter;
	ArrayList<Goods>goodsList = new ArrayList<>();
	ArrayList<ProductInfo> vouchers = new ArrayList<>();
	int pageIndex = 1;
	int pageSize = PAGE_SIZE;
	boolean isRefresh = true;//刷新不是加载更多

	String totalPrice = "";
	Float discountAmount = 0f;
    int discountType = 0;//0无代金券,1满减券,2折扣券
    /**
     * Holds the sum of weight-1 face values or, after buildSelectedIds, a weight-2 voucher's brand
     * value divided by 10.
     */
    Float discountRatio = 0f;
    /**
     * Comma-joined ids from the last confirm tap, echoed back in the result.
     */
    String selectedIds = "";
	public Handler handler = new Handler(new SelVouchersCallback(this));
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.tx_use_vouchers);
		// All three extras are read with no null checks, so the launching Intent must supply them.
		// vouchers replaces the field's initial empty list and is then handed to the adapter.
		goodsList = (ArrayList<Goods>)getIntent().getExtras().get(Goods.class.getSimpleName());
        vouchers = (ArrayList<ProductInfo>)getIntent().getExtras().get(ProductInfo.class.getSimpleName());
		totalPrice = (String)getIntent().getExtras().get("total_price");
    	listView = findViewById(R.id.listView);
    	adapter = new VoucherAdapter2(this, vouchers, handler);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(this);
        // With no candidates, the list and the confirm button are hidden and the empty view is
        // shown.
        listView.setVisibility(vouchers.size() == 0? View.GONE : View.VISIBLE);
        findViewById(R.id.empty_layout).setVisibility(vouchers.size() == 0? View.VISIBLE : View.GONE);
        findViewById(R.id.button1).setVisibility(vouchers.size() == 0? View.GONE : View.VISIBLE);
		((ImageView) findViewById(R.id.empty_img)).setImageResource(R.mipmap.wallet_base_coupon_empty);
		((TextView) findViewById(R.id.empty_textView1)).setText(getResources().getString(R.string.HINT_NO_USE_VOUCHERS));
        findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
    	return R.layout.me_vouchers_use;
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if (request instanceof VouchersListRequest) {
            VoucherSummaryParser parser = new VoucherSummaryParser();
            parser.parse(result);
            if (isRefresh) {
                vouchers.clear();
            }
            vouchers.addAll(parser.getVouchers());
            adapter.updateItems(vouchers);

            listView.setVisibility(vouchers.size() == 0? View.GONE : View.VISIBLE);
            findViewById(R.id.empty_layout).setVisibility(vouchers.size() == 0? View.VISIBLE : View.GONE);
            findViewById(R.id.button1).setVisibility(vouchers.size() == 0? View.GONE : View.VISIBLE);
        }
		else if(request instanceof OrderUseVouchersPriceRequest) {
            PriceParser parser = new PriceParser();
            parser.parse(result);
            MyApplication.getInstance().getLogger().debug("pay_price == " + parser.getPayPrice() + "\ndiscount_price == " + parser.getDiscountPrice());
            // For discount vouchers (type 2) the price extra carries discountRatio as left by
            // buildSelectedIds, not the server's discount price. For other types it carries the
            // parsed discount price, which must be a float string.
            setResult(112, new Intent().putExtra("vouchers_id", selectedIds)
                    .putExtra("total_price", parser.getPayPrice())
                    .putExtra("price", discountType == 2? discountRatio : Float.parseFloat(parser.getDiscountPrice()))
                    .putExtra("vouchers_type", discountType));
            finish();
            findViewById(R.id.button1).setEnabled(true);
        }
    }

    @Override
    public void onError(BaseRequest request, Throwable error) {
        super.onError(request, error);
        // Re-enables the confirm button that onClick disabled while the price request was pending.
        findViewById(R.id.button1).setEnabled(true);
    }

    @Override
	public void onClick(View v) {
    	switch(v.getId()) {
			case R.id.button1:
				// buildSelectedIds also resets and recomputes discountType and discountRatio,
				// which the price response later reads.
				selectedIds = buildSelectedIds();
                MyApplication.getInstance().getLogger().debug("ids == " + selectedIds);
                if(!"".equals(selectedIds)) {
                    executeRequestWithMessageRes(new OrderUseVouchersPriceRequest(getCity().getId(), goodsList, 1, selectedIds), R.string.wait);
                    // Disabled to block repeat submits until a response or an error arrives.
                    findViewById(R.id.button1).setEnabled(false);
                }
                else {
                    showToast("请选择优惠券");
                }
				break;
    	}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Vouchers marked not selectable ignore taps; otherwise the flag flips before
        // toggleVoucher reads it.
        if(vouchers.get(position).isOnSale()) {
            vouchers.get(position).setFeatured(!vouchers.get(position).isFeatured());
            toggleVoucher(vouchers.get(position));
        }
    }

    /**
     * 选中或取消代金券
     */
    public void toggleVoucher(ProductInfo voucher) {
        if(voucher.getWeight() == 1) {//如果选中或取消满减券
            if(voucher.isFeatured()) {//如果是选中满减券，按同类上限更新其它券的可选状态
                updateCategoryState(voucher);
            }
            else {//如果是取消满减券，需要重新判断剩余的满减券状态，只能选择一种满减券
                ArrayList<ProductInfo> selVs = getSelectedVouchers();
                if(selVs.size() == 0) {//未选中任何优惠券，全部可选
                    for(int i = 0; i < vouchers.size(); i ++) {
                        vouchers.get(i).setOnSale(true);
                    }
                }
                else {//以第一张已选中的券为准
                    updateCategoryState(selVs.get(0));
                }
            }
        }
        else if(voucher.getWeight() == 2) {//如果选中折扣券，其它券全部不可选；取消则全部恢复可选
            // Every other voucher becomes unselectable when this one is selected and selectable
            // again when it is cleared, whatever its own type.
            for(int i = 0; i < vouchers.size(); i++) {
                if(!vouchers.get(i).getId().equals(voucher.getId())) {
                    vouchers.get(i).setOnSale(! voucher.isFeatured());
                }
            }
        }
        // Redraws after every toggle, including for vouchers of other weights where only the flag
        // changed.
        adapter.updateItems(vouchers);
    }

    /**
     * 已选择某一优惠券,根据此优惠券计算其它中的相同同类代金券个数
     */
    public int countSameCategory(ProductInfo voucher) {
        // Starts at 1 to count the given voucher itself, then adds each other selected voucher
        // with the same product name; for example, one other selected match gives 2.
        int count = 1;
        for(int i = 0; i < vouchers.size(); i ++) {
            if(voucher.getProductName().equals(vouchers.get(i).getProductName())) {
                if(!voucher.getId().equals(vouchers.get(i).getId())) {
                    if(vouchers.get(i).isFeatured()) {
                        count ++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns the selected vouchers in list order; the "first selected" used by toggleVoucher and
     * buildSelectedIds depends on that order.
     */
    public ArrayList<ProductInfo> getSelectedVouchers() {
        ArrayList<ProductInfo> ids = new ArrayList<>();
        for(int i = 0; i < vouchers.size(); i ++) {
            if(vouchers.get(i).isFeatured()) {
                ids.add(vouchers.get(i));
            }
        }
        return ids;
    }

    public String buildSelectedIds() {
        String id = "";
        ArrayList<ProductInfo> vouchers = getSelectedVouchers();
        discountType = 0;
        discountRatio = 0f;
        // Ids are joined with commas, so ids a then b give a,b. An empty selection returns an
        // empty string, which onClick treats as nothing chosen.
        for(int i = 0; i < vouchers.size(); i ++) {
            if(i == 0) {
                id += vouchers.get(i).getId();
            }
            else {
                id += "," + vouchers.get(i).getId();
            }

            // Weight-1 face values add up. A weight-2 voucher overwrites the ratio with its brand
            // value over 100. The last voucher of either weight decides discountType.
            if(vouchers.get(i).getWeight() == 1) {
                discountType = 1;
                discountRatio += Float.parseFloat(vouchers.get(i).getBrand());
            } else if (vouchers.get(i).getWeight() == 2) {
                discountType = 2;
                discountRatio = Float.parseFloat(vouchers.get(i).getBrand()) / 100;
            }
        }

        if(discountType == 1) {
            // Example: a total price of 100 with weight-1 vouchers of 10 and 5 gives a sum of 15
            // and an amount of 85.
            discountAmount = Float.parseFloat(totalPrice) - discountRatio;
        }
        else if(discountType == 2) {
            // Example: brand 85 gives a ratio of 0.85 and an amount of 85 on a total of 100. The
            // ratio is then replaced by the first selected voucher's brand over 10, which is 8.5
            // when that voucher is the discount one.
            discountAmount = Float.parseFloat(totalPrice) * (discountRatio);
            discountRatio = Float.parseFloat(vouchers.get(0).getBrand()) / 10;
        }
        return id;
    }

    /**
     * 选中某一项后，相同的代金券，最多可同时选择上限次，如果超过，则其它项禁选
     */
    public void updateCategoryState(ProductInfo voucher) {
        // Vouchers with another product name become unselectable even if already selected.
        // Same-name ones stay selectable while countSameCategory is below getMaxQty: with a max of
        // 2 and one selected the rest stay open, and once two are selected the unselected ones
        // close.
        for(int i = 0; i < vouchers.size(); i ++) {
            if(voucher.getProductName().equals(vouchers.get(i).getProductName())) {//与选中项相同的类别，此选中的最多有其MAX_QTY的数量
                if(!vouchers.get(i).getId().equals(voucher.getId())) {//排除选中的
                    if(countSameCategory(voucher) < voucher.getMaxQty()) {//可以继续选中
                        vouchers.get(i).setOnSale(true);
                    }
                    else if(!vouchers.get(i).isFeatured()) {//不可以继续选中了
                        vouchers.get(i).setOnSale(false);
                    }
                }
            }
            else {//其它的全部取消
                //不可选中，但不一定是未选中的，也有可能是选中的
                vouchers.get(i).setOnSale(false);
            }
        }
    }
}
