/*
 * Reads a recharge amount from a filtered text field, asks the server to create an order for it,
 * and opens RechargeOrder with the amount text and the returned order id. initView attaches
 * RechargeAmountWatcher and RechargeAmountFilter to the field. onClick validates the amount and
 * sends an OrderGenRequest, and onResponse parses the order id and hands both values over.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.net.api.wallet.OrderGenRequest;
import com.selnovia.any.go.user.request.response.account.OrderIdParser;
import com.selnovia.any.go.user.ui.Base;
import org.cj.net.request.BaseRequest;

public class Recharge extends Base implements View.OnClickListener {

	/**
	 * Holds the order id parsed from the OrderGenRequest response, not an amount.
	 */
	String money = "";
	private static final int DECIMAL_DIGITS = 2;
	EditText amountInput;
	private InputFilter amountFilter = new RechargeAmountFilter(this);

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitle(R.string.button_recharge);
		initBackButton();
		amountInput = (EditText) findViewById(R.id.editText1);
		amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
		amountInput.setFilters(new InputFilter[] { amountFilter });
		findViewById(R.id.button1).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.me_wallet_recharge;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// A zero or unparseable amount is rejected and the field cleared. Any other amount is
			// sent as the typed text.
			float amount;
			try {
				amount = Float.parseFloat(amountInput.getText().toString());
			} catch (NumberFormatException e) {
				amount = 0;
			}
			// Empty input throws NumberFormatException and counts as 0, as does text such as 0.00,
			// so both clear the field and send nothing.
			if (amount == 0) {
				showToast("金额为0，请重新输入");
				amountInput.setText("");
			} else {
				executeRequestWithMessageRes(
						new OrderGenRequest(amountInput.getText().toString()), -1);
			}
			break;
		}
	}

	@Override
	public void onResponse(BaseRequest req, String result) throws Exception {
		super.onResponse(req, result);
		if (req instanceof OrderGenRequest) {
			OrderIdParser p = new OrderIdParser();
			p.parse(result);
			money = p.getOrderId();

			// The amount is read from the field again here. finish() removes this screen, so going
			// back from RechargeOrder skips it.
			startActivity(new Intent(this, RechargeOrder.class).putExtra("money", amountInput.getText().toString()).putExtra("order_id", money));
			finish();
		}
	}
}
