/*
 * A Handler callback that lets a HomeFragment add goods to the cart. It posts the Goods carried in
 * the message as a SubmitCartRequest through the hosting Main activity, tagged with the city id of
 * the Store held in MyApplication.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.net.shop.SubmitCartRequest;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.MyApplication;

class AddToCartHandler implements Handler.Callback {
    final HomeFragment fragment;

    AddToCartHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
        public boolean handleMessage(Message msg) {
            // The cast happens before the switch, so a message whose obj is not a Goods throws
            // ClassCastException whatever its what value is.
            Goods goods = (Goods) msg.obj;
            // Only what 21 sends a request; the Store stored under its class name must already be
            // in MyApplication. Every message, matched or not, returns true as handled.
            switch (msg.what) {
                case 21:
                    ((Main) this.fragment.getActivity()).executeRequestWithMessageRes(new SubmitCartRequest(goods, ((Store) MyApplication.getInstance().getObject(Store.class.getName())).getCityId()), -1);
                    return true;
                default:
                    return true;
            }
        }
    }
