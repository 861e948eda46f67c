/*
 * Message handler for the loading screen. A what of 1003 calls checkUpdate. A what of 1005 opens
 * Login, and a what of 1002 opens Main; both of these finish the loading screen. Any other value
 * is ignored.
 */
package com.selnovia.any.go.user.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.UserInfo2;

class LoadingHandler extends Handler {
    final Loading loading;

    LoadingHandler(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 1002 :
            // The four branches cover each combination of goodsId and message being null. For
            // example, goodsId set with message null adds goods_id and city_id but no UserInfo2
            // extra, and both null starts Main with no extras.
            if ((loading.goodsId != null) && (loading.message != null)) {
                Intent intent = new Intent(loading, Main.class).putExtra(UserInfo2.class.getSimpleName(),
                                    loading.message).putExtra("goods_id", loading.goodsId).putExtra("city_id",
                                        loading.cityId);

                loading.startActivity(intent);
            } else if ((loading.goodsId != null) && (loading.message == null)) {
                Intent intent = new Intent(loading, Main.class).putExtra("goods_id", loading.goodsId).putExtra("city_id",
                                    loading.cityId);

                loading.startActivity(intent);
            } else if ((loading.message != null) && (loading.goodsId == null)) {
                Intent intent = new Intent(loading, Main.class).putExtra(UserInfo2.class.getSimpleName(),
                                    loading.message);

                loading.startActivity(intent);
            } else {
                loading.startActivity(new Intent(loading, Main.class));
            }

            // The finish call runs after whichever of the four starts was chosen, so the loading
            // screen closes once Main is launched.
            loading.finish();

            break;

        case 1003 :
            loading.checkUpdate();

            break;

        case 1005 :
            loading.startActivity(new Intent(loading, Login.class));

            loading.finish();

            break;
        }
    }
}
