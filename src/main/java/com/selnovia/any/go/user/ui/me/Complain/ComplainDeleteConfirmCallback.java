/*
 * Finishes a delete started by ComplainDeleteHandler. On confirmation it sends, through the
 * handler's MyComplain, a TsOpRequest with the notice's title as id and 1 as the second argument,
 * and MyComplain's onResponse then refreshes the list; declining sends nothing.
 */
package com.selnovia.any.go.user.ui.me.Complain;

import android.os.Bundle;

import com.selnovia.any.go.user.model.Notice;
import com.selnovia.any.go.user.c.a.request.TsOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ComplainDeleteConfirmCallback implements ConfirmDialog.ConfirmDialogListener {

	final ComplainDeleteHandler handler;

	final Notice notice;

	ComplainDeleteConfirmCallback(ComplainDeleteHandler handler, Notice notice) {
		super();
		this.handler = handler;
		this.notice = notice;
	}

	@Override
	public void onConfirm(boolean confirmed, Bundle data) {
		String id = notice.getTitle();
		if (confirmed) {
			handler.complain.executeRequestWithMessageRes(new TsOpRequest(id, 1), -1);
		}

	}

}
