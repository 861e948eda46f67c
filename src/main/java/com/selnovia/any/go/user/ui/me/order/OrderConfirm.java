/*
 * Builds the order confirmation screen from a goods list passed in the intent. calculateTotal sums
 * the line prices into totalPrice and two split totals, then a voucher request is sent with city,
 * goods and that total. The voucher response fills the list and auto-applies the first voucher;
 * applyVoucher recomputes the payable amount on the confirm button. Address and voucher picks can
 * also come back from SelLinkMan and SelVouchers through onActivityResult. Pressing the button
 * with an address id sends GenerateOrderRequest, and its response opens OrderPay and finishes this
 * screen.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.model.ProductInfo;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.orders.OrderPayParser;
import com.selnovia.any.go.user.parse.voucher.VoucherListParser;
import com.selnovia.any.go.user.net.shop.GenerateOrderRequest;
import com.selnovia.any.go.user.c.a.voucher.OrderVouchersListRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.OrderConfirmAdapter;
import com.selnovia.any.go.user.ui.me.Vouchers.SelVouchers;
import com.selnovia.any.go.user.ui.adapter.VoucherAdapter;
import com.selnovia.any.go.user.view.ExpandLayout.ExpandableLayout;
import com.selnovia.any.go.user.view.MyListView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;

public class OrderConfirm extends Base implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	MyListView goodsList, voucherList;
	ScrollView scrollView;
	CheckBox useBalanceCheckBox;
	ArrayList<Goods> goods = new ArrayList<Goods>();
	OrderConfirmAdapter goodsAdapter;
	VoucherAdapter voucherAdapter;
	UserInfo address = new UserInfo();
	String remark = "";
	/**
	 * Formatted with PRICE_FORMAT. applyVoucher parses it back to a float, and it is also sent
	 * with the voucher request and to SelVouchers.
	 */
	String totalPrice = "0.00";
	/**
	 * Sum of special-price lines; only calculateTotal adds to it, and initView calls that once.
	 */
	float totalAmount = 0.0f;
	/**
	 * Sum of regular-price lines (brand "-1"), built the same way as totalAmount.
	 */
	float originalTotal = 0.0f;

	ArrayList<ProductInfo> vouchers = new ArrayList<ProductInfo>();
	String voucherId = "";
	/**
	 * An empty ProductInfo means no voucher is chosen; its id is what GenerateOrderRequest
	 * receives.
	 */
	ProductInfo selectedVoucher = new ProductInfo();

	@Override
	@SuppressLint("ResourceAsColor")
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.order_confirm);
		scrollView = (ScrollView) findViewById(R.id.scroll_layout);
		goodsList = (MyListView) findViewById(R.id.listView1);
		useBalanceCheckBox = (CheckBox) findViewById(R.id.checkBox2);

		goodsAdapter = new OrderConfirmAdapter(this, goods);
		goodsList.setAdapter(goodsAdapter);
		voucherList = (MyListView) findViewById(R.id.vouchers_listView);
		voucherAdapter = new VoucherAdapter(this, vouchers);
		voucherList.setAdapter(voucherAdapter);
		voucherList.setOnItemClickListener(this);
		goods.clear();

		// The adapter was built around the earlier list object, so updateItems is needed to give
		// it this new list from the extras.
		goods = (ArrayList<Goods>) getIntent().getExtras().get(
				Goods.class.getSimpleName());
		goodsAdapter.updateItems(goods);

		// Must run before the voucher request below, which sends totalPrice, and before onResponse
		// reads allowVoucher.
		calculateTotal();

		scrollView.scrollTo(0, 0);// 默认滚动到顶部
		goodsList.setFocusable(false);
		findViewById(R.id.textView2).setOnClickListener(this);
		findViewById(R.id.vouchers_layout).setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);
		// The profile's address is the default until one is picked through SelLinkMan.
		address = getProfile().getAddress();
		showAddress(address);

		executeRequestWithMessageRes(new OrderVouchersListRequest(getCity()
				.getId(), goods, totalPrice), R.string.wait);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_confirm;
	}

	public void showAddress(UserInfo info) {
		// An empty getIdCard() means no address: the placeholder textView6 shows instead.
		// Otherwise loc_layout shows getIdCard, getSex and four fields joined through rec_loc.
		if (!info.getIdCard().equals("")) {
			findViewById(R.id.loc_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.textView6).setVisibility(View.GONE);
			((TextView) findViewById(R.id.textView1)).setText(info.getIdCard());
			((TextView) findViewById(R.id.textView2)).setText(info.getSex());
			((TextView) findViewById(R.id.textView3)).setText(getString(
					R.string.rec_loc,
					info.getMobile() + info.getAvatar() + info.getEmail()
							+ info.getRealName()));
		} else {
			findViewById(R.id.loc_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.textView6).setVisibility(View.VISIBLE);
		}
		// Set on both branches, so an address can always be picked.
		findViewById(R.id.selloc_layout).setOnClickListener(this);
	}

	@Override
	public void onResponse(BaseRequest request, String response)
			throws Exception {
		super.onResponse(request, response);
		if (request instanceof GenerateOrderRequest) {
			OrderPayParser parser = new OrderPayParser();
			parser.parse(response);
			// Needs at least one goods item; the first is attached to the order handed to
			// OrderPay.
			parser.getOrder().setProduct(goods.get(0));
			startActivity(new Intent(this, OrderPay.class).putExtra(
					OrderInfo.class.getSimpleName(), parser.getOrder()));
			finish();
		} else if (request instanceof OrderVouchersListRequest) {
			VoucherListParser parser = new VoucherListParser();
			parser.parse(response);
			vouchers.clear();
			vouchers.addAll(parser.getVouchers());
			voucherAdapter.updateItems(vouchers);
			// With no vouchers, the label either says none are available or, when calculateTotal
			// found a special-price item, that vouchers do not apply.
			if (vouchers.size() == 0) {
				if (allowVoucher)
					((TextView) findViewById(R.id.textView5)).setText(vouchers
							.size() > 0 ? vouchers.size() + "张可用" : "暂无优惠券可用");
				else
					((TextView) findViewById(R.id.textView5))
							.setText("限时特价商品不支持使用");
			} else {
				// Marking the first voucher featured makes applyVoucher treat it as chosen, and
				// the adapter shows it as selected.
				vouchers.get(0).setFeatured(true);
				applyVoucher(vouchers.get(0));
			}

			((ExpandableLayout) findViewById(R.id.vouchers_layout)).collapse();
		}
	}

	/**
	 * getWeight picks the voucher type and getBrand holds its value. A featured voucher becomes
	 * selectedVoucher and sets the button amount; an unfeatured one clears the selection and shows
	 * totalPrice.
	 */
	public void applyVoucher(ProductInfo info) {
		if (info.isFeatured()) {
			selectedVoucher = info;
			((TextView) findViewById(R.id.textView5)).setTextColor(getResources().getColor(R.color.yellow));
			// Type 1: fixed amount off
			if (info.getWeight() == 1) {
				Float price = Float.parseFloat(info.getBrand());
				((TextView) findViewById(R.id.textView5)).setText("-￥" +info.getBrand());
				String total_price;
				// If the amount off covers the regular-price sum, the button shows only
				// totalAmount. Example: originalTotal 30, totalAmount 8, voucher 50 gives 8.
				// Otherwise it is totalPrice minus the amount: "45.00" minus 10 gives 35.
				if (price >= originalTotal)
					total_price = PageConstants.PRICE_FORMAT
							.format(totalAmount);
				else {
					MyApplication
							.getInstance()
							.getLogger()
							.debug("total_price -- " + totalPrice
									+ "   price == " + price);
					total_price = PageConstants.PRICE_FORMAT
							.format(Float.parseFloat(totalPrice)
									- price);
				}
				// A negative result is shown as 0.00 on the button.
				if (Float.parseFloat(total_price) < 0)
					((Button) findViewById(R.id.button1)).setText(getString(
							R.string.order_confirm_, "0.00"));
				else
					((Button) findViewById(R.id.button1)).setText(getString(
							R.string.order_confirm_, total_price));
			// Type 2: percentage discount
			} else if (info.getWeight() == 2) {
				// Multiplies the total by brand/100. Example: brand "85" on total 100 gives 85,
				// and the label shows 85/10, "8.5折".
				String total_price = PageConstants.PRICE_FORMAT
						.format(Float.parseFloat(totalPrice)
								* (Float.parseFloat(info.getBrand()) / 100));
				((TextView) findViewById(R.id.textView5)).setText(PageConstants.ONE_DECIMAL_FORMAT
						.format( Float.parseFloat(info.getBrand()) / 10) + "折");
				if (Float.parseFloat(total_price) < 0)
					((Button) findViewById(R.id.button1)).setText(getString(
							R.string.order_confirm_, "0.00"));
				else
					((Button) findViewById(R.id.button1)).setText(getString(
							R.string.order_confirm_, total_price));
			}
		} else {
			// Deselecting resets selectedVoucher, so the order is generated with an empty voucher
			// id.
			selectedVoucher = new ProductInfo();
			((TextView) findViewById(R.id.textView5)).setTextColor(getResources().getColor(R.color.black_lght));
			((TextView) findViewById(R.id.textView5)).setText("不使用优惠券");
			((Button) findViewById(R.id.button1)).setText(getString(
					R.string.order_confirm_,
					PageConstants.PRICE_FORMAT.format(Float
							.parseFloat(totalPrice))));
		}
		// Runs after either branch, so with a special-price item the label always shows the
		// not-supported text.
		if (!allowVoucher) {
			((TextView) findViewById(R.id.textView5))
					.setText("限时特价商品不支持使用");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Only sends once an address with an id exists. The payment value 0, remark and
			// editText1 text are passed along with the voucher id and city id.
			if (checkAddress())
				executeRequest(new GenerateOrderRequest(getProfile(), goods,
						address, 0, remark, ((EditText) findViewById(R.id.editText1)).getText().toString(),
						selectedVoucher.getId(), getCity().getId()));
			break;
		case R.id.selloc_layout:
			// The address branch of onActivityResult matches result code 20.
			startActivityForResult(new Intent(this, SelLinkMan.class), 20);
			break;
		case R.id.vouchers_layout:
			// Passes goods, the loaded vouchers and totalPrice; the voucher branch of
			// onActivityResult matches result code 112.
			startActivityForResult(new Intent(this, SelVouchers.class).putExtra(Goods.class.getSimpleName(), goods)
					.putExtra(ProductInfo.class.getSimpleName(), vouchers).putExtra("total_price", totalPrice), 112);
			break;
		}

	}

	@SuppressLint("SimpleDateFormat")
	public boolean checkAddress() {
		// An empty id means no address is chosen; a toast asks for one and the order is not sent.
		if (address.getId().equals("")) {
			showToast(R.string.HINT_COMMUNITY_LINK_INFO);
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code: 20 carries a UserInfo address, and 112 carries the picked
		// voucher ids, which the order is generated with, and their total_price for the button.
		if (resultCode == 20) {
			address = (UserInfo) data.getExtras().get(
					UserInfo.class.getSimpleName());
			showAddress(address);
		} else if (resultCode == 112) {

			((Integer) data.getExtras().get("vouchers_type")).intValue();
			// A fresh ProductInfo replaces the earlier choice, and only its product id is set from
			// the result.
			selectedVoucher = new ProductInfo();
			selectedVoucher.setProductId((String) data.getExtras().get("vouchers_id"));
			String pricestr = (String) data.getExtras().get("total_price");
			((Button) findViewById(R.id.button1)).setText(getString(
					R.string.order_confirm_, pricestr));

		}
	}

	/**
	 * Stays true until calculateTotal meets a special-price line.
	 */
	boolean allowVoucher = true;

	/**
	 * For each line, a brand other than "-1" is the special unit price times quantity (added to
	 * totalAmount); otherwise category is the unit price (added to originalTotal). Example: A with
	 * brand "-1", category "12.50", qty 2 adds 25 to originalTotal; B with brand "8", qty 1 adds 8
	 * to totalAmount and clears allowVoucher; totalPrice is 33.
	 */
	public void calculateTotal() {
		Float price = 0.0f;
		for (int i = 0; i < goods.size(); i++) {
			// Goods with a special price ("-1" means none) disable vouchers
			if (!goods.get(i).getBrand().equals("-1")) {
				allowVoucher = false;
				price = price
						+ Float.parseFloat(goods.get(i).getBrand())
								* goods.get(i).getQuantity();
				totalAmount = totalAmount
						+ Float.parseFloat(goods.get(i).getBrand())
								* goods.get(i).getQuantity();
			} else {
				price = price
						+ Float.parseFloat(goods.get(i).getCategory())
								* goods.get(i).getQuantity();
				originalTotal = originalTotal
						+ Float.parseFloat(goods.get(i).getCategory())
								* goods.get(i).getQuantity();
			}
		}
		// The same sum fills textView4 and the confirm button.
		totalPrice = PageConstants.PRICE_FORMAT.format(price);
		MyApplication.getInstance().getLogger().debug("before -- total_price = " + totalPrice);
		MyApplication.getInstance().getLogger().debug("before -- ototal_price = " + originalTotal);
		MyApplication.getInstance().getLogger().debug("before -- ttotal_price = " + totalAmount);
		((TextView) findViewById(R.id.textView4)).setText(Html
				.fromHtml(getString(R.string.tx_total_price,
						PageConstants.PRICE_FORMAT.format(price))));

		((Button) findViewById(R.id.button1)).setText(getString(
				R.string.order_confirm_,
				PageConstants.PRICE_FORMAT.format(price)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Single choice: every other voucher is unfeatured and the clicked one flips, so clicking
		// the chosen voucher again deselects it and applyVoucher reverts to totalPrice.
		for (int i = 0; i < vouchers.size(); i++) {
			if (i != position)
				vouchers.get(i).setFeatured(false);
			else
				vouchers.get(i).setFeatured(!vouchers.get(i).isFeatured());
		}

		applyVoucher(vouchers.get(position));
		// Redraws the list so the new featured flags show.
		voucherAdapter.updateItems(vouchers);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
