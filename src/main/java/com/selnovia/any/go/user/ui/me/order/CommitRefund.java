/*
 * Submits a refund request for a whole order with no goods list and no photos. initView reads the
 * order from the intent, wires the two refund-destination rows and then calls showOrder, which
 * fills in the product and amount text and may change refundType. The right button sends a
 * ReturnGoodsRequest only after checkReason passes, and the reply sets result 5 and finishes.
 * MyOrder.startCommitRefund opens this screen with the order stored under OrderInfo's full class
 * name.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.shop.ReturnGoodsRequest;
import com.selnovia.any.go.user.ui.Base;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;
import org.cj.util.AppUtils;

/**
 * 申请退货
 * 
 */
public class CommitRefund extends Base implements View.OnClickListener {

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.bt_refund1);
		setRightTextButton(R.string.tx_apply_commit);

		imageView = (ImageView) findViewById(R.id.imageView1);
		reasonEdit = (EditText) findViewById(R.id.editText1);
		
		// The key is OrderInfo's full class name, which matches the key MyOrder.startCommitRefund
		// puts the order under.
		order = (OrderInfo) getIntent().getExtras().get(OrderInfo.class.getName());
		if(order.getItemCount()==1&& order.getOrderType()!= 5&&order.getPayStatus()!= 5){
			findViewById(R.id.layout_refund_money_direct).setVisibility(View.GONE);
		}else{
			findViewById(R.id.layout_refund_money_direct).setVisibility(View.GONE);
		}
		findViewById(R.id.layout_wallet).setOnClickListener(this);
		findViewById(R.id.layout_back).setOnClickListener(this);
		findViewById(R.id.layout_9).setVisibility(View.GONE);
		
		
		// showOrder runs last because it needs both the order and imageView, and both are assigned
		// above.
		showOrder();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_commit_refund;
	}

	/**
	 * reasonEdit is only read at submit time. checkReason guards it, and submitRefund sends its
	 * text.
	 */
	EditText reasonEdit;

	/**
	 * The value is sent as the refund type. It changes to 2 only in the one branch of showOrder;
	 * in every other case it stays 1.
	 */
	int refundType = 1;

	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		if (request instanceof ReturnGoodsRequest) {// 售后申请
			ElementParser parser = new ElementParser();
			parser.parse(response);
			showToast(R.string.HINT_SUBMIT);
			setResult(5);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_wallet:
			// The checkboxes are updated by hand, so only the row that was tapped appears checked.
			payType = 1;
			((CheckBox) findViewById(R.id.checkBoxWallet)).setChecked(true);
			((CheckBox) findViewById(R.id.checkBoxBack)).setChecked(false);

			break;
		case R.id.layout_back:
			payType = 2;
			((CheckBox) findViewById(R.id.checkBoxWallet)).setChecked(false);
			((CheckBox) findViewById(R.id.checkBoxBack)).setChecked(true);
			break;
		}
	}

	OrderInfo order = new OrderInfo();
	ImageView imageView;
	/**
	 * The default 2 matches layout_back. The value is sent unchanged as the last argument of the
	 * request.
	 */
	int payType = 2;
	
	public void showOrder() {
		((TextView) findViewById(R.id.textView1)).setText(AppUtils.formatDate(order.getAddress(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
		((TextView) findViewById(R.id.textView4)).setText(order.getProduct().getName());
		((TextView) findViewById(R.id.textView5)).setText(getString(R.string.tx_price_, order.getProduct().getDiscount()));
		((TextView) findViewById(R.id.textView6)).setText(getString(R.string.tx_price_, order.getProduct().getCategory()));
		((TextView) findViewById(R.id.textView6)).getPaint().setFlags(((TextView) findViewById(R.id.textView6)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

		// getNote() must be non-null here, and getPhone() must parse as a float, because it is
		// formatted as the amount shown in textView7.
		if(order.getNote().length()==12) {
			((TextView) findViewById(R.id.textView7)).setText(Html.fromHtml(getString(R.string.tx_order_ms, order.getRefundStatus(), PageConstants.PRICE_FORMAT.format(Float.parseFloat(order.getPhone())))));
		}else{
			((TextView) findViewById(R.id.textView7)).setText(Html.fromHtml(getString(R.string.tx_order_ms, order.getRefundStatus(), PageConstants.PRICE_FORMAT.format(Float.parseFloat(order.getPhone())))));
		}

		imageView.setVisibility(View.VISIBLE);
		Glide.with(this).load(order.getProduct().getShareUrl()).into(imageView);

		// Only order type 2 sets the status text or changes refundType. For any other type the
		// status label is left as the layout has it and refundType stays 1.
		switch (order.getOrderType()) {
		case 2:
			if (order.getPayStatus() == 1 || order.getPayStatus() == 2)
				((TextView) findViewById(R.id.textView2)).setText(getString(R.string.tx_wait_rev));
			else if (order.getPayStatus() == 3)
				((TextView) findViewById(R.id.textView2)).setText(getString(R.string.tx_has_rev));

			// With one item and pay status 2, refundType becomes 2. For example, one item with pay
			// status 1 leaves it at 1.
			if (order.getItemCount() == 1) {// 商品数量
				if (order.getPayStatus() == 2)
					refundType = 2;
			} else {
				if (order.getPayStatus() == 1 || order.getPayStatus() == 2)
					refundType = 1;
			}
			break;
		}
	}

	/**
	 * 检查退货退款原因
	 */
	public boolean checkReason() {
		// TextUtils.isEmpty treats null and "" as empty. A reason made of spaces still passes.
		if (TextUtils.isEmpty(reasonEdit.getText().toString())) {
			showToast("请输入退货退款原因");
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		if (checkReason()) {
			submitRefund(refundType);
		}
	}

	/**
	 * The parameter t is sent as the request type. The goods and photo lists are always empty and
	 * newly created.
	 */
	public void submitRefund(int t) {
		List<Goods> list = new ArrayList<Goods>();
		List<String> photos = new ArrayList<String>();
		executeRequest(new ReturnGoodsRequest(order.getOrderNo(), list, photos, t, reasonEdit.getText().toString(),payType));
	}
}
