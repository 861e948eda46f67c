/*
 * Confirms a long-press delete in MyComplain. On confirmation it sends a TsOpRequest using the
 * title of complains.get(position - 1) as the id, the same minus-one offset that onItemClick uses.
 */
package com.selnovia.any.go.user.ui.me.Complain;

import com.selnovia.any.go.user.c.a.request.TsOpRequest;
import com.selnovia.any.go.user.view.ConfirmDeleteDialog;

class ComplainDeleteDialogCallback implements ConfirmDeleteDialog.ConfirmDeleteListener {
	final MyComplain complain;
	final int position;

	ComplainDeleteDialogCallback(MyComplain complain, int position) {
		super();
		this.complain = complain;
		this.position = position;
	}

	@Override
	public void onConfirmed(boolean confirmed) {
		if (confirmed) {
			complain.executeRequestWithMessageRes(new TsOpRequest(complain.complains.get(position - 1).getTitle(), 1),
					-1);
		}

	}

}
