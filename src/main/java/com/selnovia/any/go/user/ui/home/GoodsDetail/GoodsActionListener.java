/*
 * Reacts to a choice made in GoodsParaDialog. It first records the chosen quantity on the info
 * page, then picks one of four paths by the action code: add to cart, buy now, reload goods for
 * changed specs, or show the selected specs. The cart and buy paths need a login and otherwise
 * open Login for result with request code 21. Any other action code only updates the quantity.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import android.content.Intent;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.goods.GoodsGroupGoodsRequest;
import com.selnovia.any.go.user.net.shop.SubmitCartRequest;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.me.order.OrderConfirm;
import com.selnovia.any.go.user.view.GoodsParaDialog;

class GoodsActionListener implements GoodsParaDialog.GoodsParaListener {
    final GoodsDetail activity;

    GoodsActionListener(GoodsDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsParaSelected(int action, Goods quest) {
        // Set for every action before the switch, including codes that match no case.
        activity.loaded = true;
        activity.infoPage.showPieceCount(quest.getQuantity());
        switch (action) {
            case GoodsDetail.MODE_ADD_TO_CART:
                if (!activity.isLogin()) {
                    Intent login = new Intent(activity, Login.class).putExtra(Login.EXTRA_BACK, true);
                    activity.startActivityForResult(login, 21);
                } else {
                    activity.executeRequest(new SubmitCartRequest(quest, activity.getCity().getId()));
                }

                break;

            case GoodsDetail.MODE_BUY_NOW:
                // The list is reset to hold just this one item before the login check, so it holds
                // this item whether or not login comes first.
                activity.goodsList.clear();
                activity.goodsList.add(quest);
                if (!activity.isLogin()) {
                    Intent login = new Intent(activity, Login.class).putExtra(Login.EXTRA_BACK, true);
                    activity.startActivityForResult(login, 21);
                } else {
                    // The list goes to OrderConfirm as an extra keyed by the Goods class's simple
                    // name, and the detail screen closes once that screen is started.
                    Intent intent = new Intent(activity, OrderConfirm.class).putExtra(Goods.class.getSimpleName(), activity.goodsList);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case GoodsDetail.MODE_SPECS_CHANGED:
                // Sends the city id, the activity's description and the filters chosen in the
                // dialog as a new goods request.
                activity.executeRequest(new GoodsGroupGoodsRequest(activity.getCity().getId(), activity.description, quest.getFilters()));
                break;
            case GoodsDetail.MODE_QUANTITY_CHANGED:
                //显示选中的商品规格
                activity.infoPage.showSelectedSpecs(quest);
                break;
        }

    }
}
