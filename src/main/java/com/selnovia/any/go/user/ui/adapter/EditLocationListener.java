/*
 * Click handler tied to one address row: each click sends message code 5 through the location
 * adapter's handler2, with that row's UserInfo as the message object.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.UserInfo;

/**
 * 编辑地址监听器
 */
class EditLocationListener implements View.OnClickListener {
	final LocationAdapter adapter;

	final UserInfo location;

	EditLocationListener(LocationAdapter adapter, UserInfo location) {
		this.adapter = adapter;
		this.location = location;
	}

	@Override
	public void onClick(View v) {
		this.adapter.handler2.obtainMessage(5,
				this.location).sendToTarget();
	}
}
