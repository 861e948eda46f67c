/*
 * Click handler that sends message code 2 through the image grid adapter's handler, with the
 * clicked cell's position as the message object.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

/**
 * 删除图片监听器
 */
class DeleteImageListener implements View.OnClickListener {
	final ImageGridAdapter adapter;

	/**
	 * Captured when the cell is bound, so it names the cell as it was at the last getView call.
	 */
	final int position;

	DeleteImageListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.handler.obtainMessage(2, this.position).sendToTarget();
	}
}
