/*
 * Receives messages posted to the fragment's Handler and turns them into select-all updates,
 * toasts, a quantity dialog or cart modify requests sent through the host activity. Each message
 * first recomputes the buy-now total. The edit-number path records the chosen position on the
 * fragment before opening the quantity dialog, and that dialog's callback reads the position back
 * when the user confirms.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.net.shop.ShopCartModifyRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.view.ModifyGoodsNumDialog;

class ShopCartHandler implements Handler.Callback {

	final ShopCartFragment shopCart;
	
	ShopCartHandler(ShopCartFragment listener) {
		this.shopCart = listener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// This runs for every code, including unknown ones, so the total follows any change in
		// checked state.
		shopCart.updateTotalPrice();
		if (msg.what == ShopCartFragment.MSG_TOTAL_PRICE) {
			if ((Float) msg.obj > 0) {// 总价
			}
		} else if (msg.what == ShopCartFragment.MSG_SELECT_ALL) {// 全选
			// msg.obj carries the new select-all state as a Boolean.
			shopCart.allSelected = (Boolean) msg.obj;
			MyApplication.getInstance().getLogger().debug(shopCart.allSelected);
			shopCart.selectAllBox.setChecked((Boolean) msg.obj);
			shopCart.selectAllBoxBottom.setChecked((Boolean) msg.obj);
		} else if (msg.what == ShopCartFragment.MSG_CHECK_GOODS) {
			Goods good = (Goods) msg.obj;
			// With a purchase limit, the tighter of the remaining quota (limitNum - boughtNum) and
			// stock decides. For example, with limit 5, bought 1 and stock 10, quota 4 is tighter,
			// so count 5 is refused and count 4 is sent. With limit 5, bought 0 and stock 3, stock
			// is tighter, so a count of 3 or more is refused.
			if(good.getLimitNum() > 0){
				if((good.getLimitNum() - good.getBoughtNum()) > good.getStock()){
					if (good.getCount() >= good.getStock())
						((Base) shopCart.getActivity()).showToast(
								false,shopCart.getString(R.string.HINT_KC_MORE, good.getStock()));
					else ((Base) shopCart.getActivity()).executeRequestWithMessageRes(new ShopCartModifyRequest(good, ((Store) MyApplication.getInstance().getObject(Store.class.getName())).getId()), -1);
				}else{
					if (good.getCount() > (good.getLimitNum() - good.getBoughtNum())){
						((Base) shopCart.getActivity()).showToast(false,
								shopCart.getString(R.string.tx_limit_buy_detail4, good.getName(), String.valueOf(good.getLimitNum()), 
								String.valueOf(good.getBoughtNum()), good.getLimitNum() - good.getBoughtNum()));
					}else{
						((Base) shopCart.getActivity())
						.executeRequestWithMessageRes(new ShopCartModifyRequest(good, ((Store) MyApplication.getInstance().getObject(Store.class.getName())).getId()), -1);
					}
				}
			}else{
				// Without a limit, only stock applies, and a count equal to stock is already
				// refused.
				if (good.getCount() >= good.getStock()) ((Base) shopCart.getActivity()).showToast(false, shopCart.getString(R.string.HINT_KC_MORE, good.getStock()));
				else ((Base) shopCart.getActivity()).executeRequestWithMessageRes(new ShopCartModifyRequest(good, ((Store) MyApplication.getInstance().getObject(Store.class.getName())).getId()), -1);
			}
		}else if(msg.what == ShopCartFragment.MSG_SUBMIT_GOOD){
			Goods good = (Goods) msg.obj;
			((Base) shopCart.getActivity())
			.executeRequestWithMessageRes(new ShopCartModifyRequest(good, ((Store) MyApplication.getInstance().getObject(Store.class.getName())).getId()), -1);
		} else if (msg.what == ShopCartFragment.MSG_EDIT_NUMBER) {// 修改数量
			// The position must be set before the dialog opens, because NumberDialogCallback
			// submits the goodsList entry at selectedPosition.
			shopCart.selectedPosition = ((Integer) msg.obj);
			shopCart.currentGoods = shopCart.goodsList.get(shopCart.selectedPosition);
			shopCart.selectedCount = shopCart.goodsList.get(shopCart.selectedPosition).getCount();
			new ModifyGoodsNumDialog(shopCart.getActivity(), shopCart.currentGoods, new NumberDialogCallback(this)).show();
		} else if(msg.what == ShopCartFragment.MSG_STOCK_SHORT){
			Goods good = (Goods) msg.obj;
			((Base) shopCart.getActivity()).showToast(
					false,shopCart.getString(R.string.HINT_KC_MORE, good.getStock()));
		} else if(msg.what == ShopCartFragment.MSG_LIMIT_EXCEEDED){
			Goods good = (Goods) msg.obj;
			((Base) shopCart.getActivity())
			.showToast(
					false,shopCart.getString(R.string.tx_limit_buy_detail4, good.getName(), String.valueOf(good.getLimitNum()), 
							String.valueOf(good.getBoughtNum()), String.valueOf(good.getLimitNum() - good.getBoughtNum())));
		}
		// Returning true marks the message as handled, so the Handler does nothing more with it.
		return true;
	}

}
