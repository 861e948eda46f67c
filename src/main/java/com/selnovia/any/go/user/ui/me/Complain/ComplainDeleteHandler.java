/*
 * Handler callback given to ComplainAdapter through MyComplain.handler. A message with what 0x001
 * and a Notice in obj opens a ConfirmDialog whose callback deletes that notice, and other codes
 * are ignored. Returning true marks every message handled, so Handler's own handleMessage never
 * runs.
 */
package com.selnovia.any.go.user.ui.me.Complain;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.Notice;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ComplainDeleteHandler implements Handler.Callback {

	final MyComplain complain;

	ComplainDeleteHandler(MyComplain complain) {
		super();
		this.complain = complain;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Notice notice = (Notice) msg.obj;
		switch (msg.what) {

		case 0x001:

			new ConfirmDialog(complain, "确认要删除该投诉吗?", new ComplainDeleteConfirmCallback(this, notice), true).show();

			break;
		default:
			break;
		}
		return true;
	}

}
