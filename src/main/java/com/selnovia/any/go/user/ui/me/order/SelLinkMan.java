/*
 * Lets the user pick a contact address. Each time the screen resumes it requests the address list,
 * and the reply refills linkMen, updates the adapter and toggles the empty view and the title's
 * right button. Tapping a row returns that UserInfo to the caller with result code 20 and
 * finishes. The right button and the empty-state button both open LocAdd, and returning from it
 * reloads the list through onResume.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.request.response.user.AddressListParser;
import com.selnovia.any.go.user.net.account.AddressListRequest;
import com.selnovia.any.go.user.net.account.AddressOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.LineManAdapter;
import com.selnovia.any.go.user.ui.me.loc.LocAdd;
import com.selnovia.any.go.user.view.MyListView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class SelLinkMan extends Base implements View.OnClickListener, AdapterView.OnItemClickListener {
	MyListView listView;
	/**
	 * The same list instance is handed to LineManAdapter. onResponse clears and refills it in
	 * place rather than replacing it.
	 */
	List<UserInfo> linkMen;
	LineManAdapter adapter;
	UserInfo selected = new UserInfo();
	/**
	 * Set only on a row tap, just before the screen finishes.
	 */
	int selectedIndex = 0;

	public SelLinkMan() {
		linkMen = new ArrayList<UserInfo>();
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.sel_link);
		setRightTextButton(R.string.bt_add);

		listView = (MyListView) findViewById(R.id.listView1);
		adapter = new LineManAdapter(SelLinkMan.this, linkMen);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		((ImageView)findViewById(R.id.empty_imageView1)).setImageResource(R.mipmap.no_address);
		((TextView)findViewById(R.id.empty_textView1)).setText(getString(R.string.HINT_NO_ADDRESS));
		((TextView)findViewById(R.id.empty_textView2)).setText(getString(R.string.HINT_ADD_ADDRESS));
		((Button) findViewById(R.id.empty_layout_1)).setText(getString(R.string.bt_add_loc));
		// The empty layout's button opens the same add screen as the right title button.
		findViewById(R.id.empty_layout_1).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_sel_link;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.empty_layout_1:
				startActivity(new Intent(this, LocAdd.class));
				break;
		}
	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		startActivity(new Intent(SelLinkMan.this, LocAdd.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in initView means the list is fetched again after coming back
		// from LocAdd.
		executeRequestWithMessageRes(new AddressListRequest(), -1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedIndex = position;
		adapter.setSelectedPosition(position);
		// position indexes linkMen directly, so the adapter must show the rows in the same order
		// as the list.
		setResult(20, new Intent().putExtra(UserInfo.class.getSimpleName(), linkMen.get(selectedIndex)));
		finish();
	}

	@Override
	public void onResponse(BaseRequest request, String content) throws Exception {
		super.onResponse(request, content);
		if (request instanceof AddressListRequest) {
			AddressListParser parser = new AddressListParser();
			parser.parse(content);
			linkMen.clear();
			linkMen.addAll(parser.getAddresses());
			refreshList(parser.getAddresses());
			if (linkMen.size() < 0) {
			}
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			// An empty reply shows the empty layout and hides the right button. Any address
			// reverses both.
			findViewById(R.id.empty_layout).setVisibility(parser.getAddresses().size() == 0 ? View.VISIBLE : View.GONE);
			findViewById(R.id.right).setVisibility(parser.getAddresses().size() == 0 ? View.GONE : View.VISIBLE);
		} else if (request instanceof AddressOpRequest) {
		}

	}

	public void refreshList(List<UserInfo> dataList) {
		// The argument is ignored. The adapter is always given linkMen, which onResponse has
		// already refilled.
		adapter.updateItems(linkMen);
	}

}
