/*
 * When ConfirmDeleteDialog is confirmed, sends a GoodsCollectRequest for the current city and the
 * goods at collects.get(position - 1). The minus one maps the list row to the collects index, so
 * row 1 is index 0. Nothing is sent when declined.
 */
package com.selnovia.any.go.user.ui.me;

import com.selnovia.any.go.user.request.goods.GoodsCollectRequest;
import com.selnovia.any.go.user.view.ConfirmDeleteDialog;

class MyCollectDeleteCallback implements ConfirmDeleteDialog.ConfirmDeleteListener {
	final MyCollect collect;
	final int position;

	MyCollectDeleteCallback(MyCollect collect, int position) {
		super();
		this.collect = collect;
		this.position = position;
	}

	@Override
	public void onConfirmed(boolean confirmed) {
		if (confirmed) {
			collect.executeRequestWithMessageRes(new GoodsCollectRequest(collect.getCity().getId(), collect.collects
					.get(position - 1).getId()), -1);
		}
	}

}
