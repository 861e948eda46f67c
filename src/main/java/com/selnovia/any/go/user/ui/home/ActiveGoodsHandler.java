/*
 * Turns a handler message into an add-to-cart request for the ActiveGoods screen, using that
 * screen's current city id.
 */
package com.selnovia.any.go.user.ui.home;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.net.shop.SubmitCartRequest;

class ActiveGoodsHandler implements Handler.Callback {

    final ActiveGoods activity;

    ActiveGoodsHandler(ActiveGoods activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // obj is cast before the switch, so every message sent here must carry a Goods or null,
        // whatever its what code.
        Goods goods = (Goods) msg.obj;
        switch (msg.what) {
            case 21:
                activity.executeRequestWithMessageRes(new SubmitCartRequest(goods, activity.getCity().getCityId()), -1);
                break;
        }
        return true;
    }
}
