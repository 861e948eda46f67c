package com.selnovia.any.go.user.ui.shopcart2;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.net.shop.ShopCartModifyRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.view.ModifyGoodsNumDialog;

/**
 * 改变数量后提交修改
 *
 */
class NumberDialogCallback implements ModifyGoodsNumDialog.ModifyResultListener {

	final ShopCartHandler handler;
	
	NumberDialogCallback(ShopCartHandler handler) {
		this.handler = handler;
	}

	/**
	 * Submits the goods at the selectedPosition recorded by MSG_EDIT_NUMBER, and the reply reloads
	 * the list. The host activity is Main or ShopCart, both a Base.
	 */
	@Override
	public void onModified(boolean result, Goods good) {
		if (result) {
			handler.shopCart.currentGoods = good;
			((Base) handler.shopCart.getActivity())
					.executeRequestWithMessageRes(new ShopCartModifyRequest(
							handler.shopCart.goodsList.get(handler.shopCart.selectedPosition),
							((Store) MyApplication.getInstance().getObject(Store.class.getName())).getId()), -1);
		}
	}
}
