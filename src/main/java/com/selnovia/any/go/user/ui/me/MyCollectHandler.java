/*
 * Handler callback for MyCollect. A message with what 1 and a Goods in obj sends the same
 * GoodsCollectRequest as MyCollectDeleteCallback, for the current city and that goods' id, with no
 * confirmation step. Every message counts as handled because it returns true.
 */
package com.selnovia.any.go.user.ui.me;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.goods.GoodsCollectRequest;

class MyCollectHandler implements Handler.Callback {

	final MyCollect collect;

	MyCollectHandler(MyCollect collect) {
		super();
		this.collect = collect;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Goods goods = (Goods) msg.obj;
		switch (msg.what) {
		case 1:
			collect.executeRequestWithMessageRes(new GoodsCollectRequest(collect.getCity().getId(), goods.getId()),
					-1);
			break;

		default:
			break;
		}
		return true;
	}
}
