package com.selnovia.any.go.user.ui.shopcart2;

import android.os.Bundle;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.net.shop.ShopCartDeleteRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.view.ConfirmDialog;

/**
 * 删除购物车商品的回调
 *
 */
class ConfirmDeleteCallback implements ConfirmDialog.ConfirmDialogListener {

	final ShopCartFragment shopCart;
	
	ConfirmDeleteCallback(ShopCartFragment listener) {
		this.shopCart = listener;
	}

	/**
	 * Follows the same delete rules as the fragment's confirm button: all selected sends id "0",
	 * otherwise the checked ids are comma-joined. The selection is reread on confirm, not when the
	 * dialog opened.
	 */
	@Override
	public void onConfirm(boolean result, Bundle data) {
		if (result) {
			if(shopCart.allSelected) ((Base) shopCart.getActivity())
				.executeRequestWithMessageRes(new ShopCartDeleteRequest(String.valueOf(0), ((Base) shopCart.getActivity()).getUser().getId()), -1);
			else {
				shopCart.getSelectedGoods();
				if (shopCart.selectedGoods.size() > 0) {
					String ids = "";
					for (int i = 0; i < shopCart.selectedGoods.size(); i++) {
						ids = (i == 0 ? shopCart.selectedGoods.get(i).getId() : ids + "," + shopCart.selectedGoods.get(i).getId());
					}
					((Base) shopCart.getActivity())
					.executeRequestWithMessageRes(new ShopCartDeleteRequest(ids, ((Base) shopCart.getActivity()).getUser().getId()), -1);
				} else {
					((Base) shopCart.getActivity()).showToast(false, R.string.HINT_SEL_GOOD);
				}
			}
		}
	}
}
