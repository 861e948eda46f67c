/*
 * Lets the user pick or type a delivery address and then exchange points for one goods item. On
 * start it reads the goods from the intent and fetches saved addresses; the first one, or a tapped
 * one, is copied into the three edit boxes. The right button runs validateInput, which copies the
 * edit boxes into the address field, and only then sends PointsGoodsOpRequest with the goods id
 * and that address. A successful exchange shows a toast, sets result code 18 and closes the
 * screen.
 */
package com.selnovia.any.go.user.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.request.response.user.AddressListParser;
import com.selnovia.any.go.user.net.account.AddressListRequest;
import com.selnovia.any.go.user.request.api.points.PointsGoodsOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.LocationChangeAdapter;

import org.cj.net.request.BaseRequest;
import org.cj.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换，选择收货地址
 */
public class IntegralExchangeGoodLoc extends Base implements AdapterView.OnItemClickListener{
	ListView listView;
	LocationChangeAdapter adapter;
	EditText nameEdit;
	EditText phoneEdit;
	EditText addressEdit;
	/**
	 * Read from the intent extras under Goods.class.getName(); its id is sent when the right
	 * button passes validation.
	 */
	Goods goods ;
	List<UserInfo>  addressList = new ArrayList<UserInfo> ();
	/**
	 * Written only by validateInput; tapping a list row changes the edit boxes, not this object.
	 */
	UserInfo address = new UserInfo();
	
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.tx_sel_loc);
		setRightTextButton(R.string.bt_exchange);
		goods = (Goods) getIntent().getExtras().get(Goods.class.getName());
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		adapter = new LocationChangeAdapter(this, addressList);
		listView.setAdapter(adapter);
		nameEdit = (EditText) findViewById(R.id.editText1);
		phoneEdit = (EditText) findViewById(R.id.editText2);
		addressEdit = (EditText) findViewById(R.id.editText3);
		executeRequestWithMessageRes(new AddressListRequest(), -1);
	}

	@Override
	protected void onRightButtonClick() {		// 兑换
		super.onRightButtonClick();
		if(validateInput()){
			executeRequest(new PointsGoodsOpRequest(getProfile(),goods.getId(),address));
		}
	}
	
	@Override
	public void onResponse(BaseRequest request, String response)
			throws Exception {
		super.onResponse(request, response);
		if(request instanceof AddressListRequest){
			AddressListParser parser = new AddressListParser();
			parser.parse(response);
			addressList.clear();
			addressList.addAll(parser.getAddresses());
			adapter.updateItems(addressList);
			// Row 0 is marked selected even when the list came back empty.
			adapter.setSelectedPosition(0);
			if(!addressList.isEmpty()){
				fillAddress(addressList.get(0));
			}
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			findViewById(R.id.empty_layout).setVisibility(addressList.size()==0?View.VISIBLE:View.GONE);
		}else if (request instanceof PointsGoodsOpRequest) {
			new ElementParser().parse(response);
			showToast(R.string.HINT_EXCHANGE_SUC);
			// Result code 18 is set only on this path, after the exchange reply parses.
			setResult(18);
			finish();
		}
	}
	
	/**
	 * The name box gets idCard, the phone box gets sex, and the address box gets avatar, email and
	 * realName joined with no separator.
	 */
	public void fillAddress(UserInfo address){
		nameEdit.setText(address.getIdCard());
		phoneEdit.setText(address.getSex());
		addressEdit.setText(address.getAvatar() + address.getEmail() + address.getRealName());
		
	}
	/**
	 * Checks run in order and stop at the first failure, which shows its own toast and returns
	 * false. The phone must be all digits, exactly 11 characters and start with "1": "13812345678"
	 * passes, while "1381234567" (10 digits) and "23812345678" fail. On success the whole address
	 * box text goes into realName.
	 */
	public boolean validateInput(){
		if(TextUtils.isEmpty(nameEdit.getText().toString())){
			showToast(R.string.HINT_LINK_NAME_);
			
		}else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			showToast(R.string.HINT_LINK_TEL_);
			
		}else if(!Validator.isNumeric(phoneEdit.getText().toString()) || phoneEdit.getText().toString().length()!=11 || !phoneEdit.getText().toString().subSequence(0, 1).equals("1")){
			showToast(R.string.PHONE_NOT_RIGHT);
			
		}else if(TextUtils.isEmpty(addressEdit.getText().toString())){
			showToast(R.string.HINT_LINK_ADDRESS_);
		}else{
			address.setIdCard(nameEdit.getText().toString());
			address.setSex(phoneEdit.getText().toString());
			address.setRealName(addressEdit.getText().toString());
			return true;
		}
		return false;
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_integral_exchange_loc;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.setSelectedPosition(position);
		fillAddress(addressList.get(position));
	}
	
	
}
