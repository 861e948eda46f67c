/*
 * Click handler that sends message code 1 to the image grid adapter's handler, with no position or
 * object attached.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

/**
 * 添加图片监听器
 */
class AddImageListener implements View.OnClickListener {
	final ImageGridAdapter adapter;

	AddImageListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		this.adapter.handler.obtainMessage(1).sendToTarget();
	}
}
