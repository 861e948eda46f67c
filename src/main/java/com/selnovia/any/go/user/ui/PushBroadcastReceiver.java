/*
 * Receives push broadcasts for Main. On the register action it sends a MobileRegRequest with the
 * stored push client id if the user is logged in, and otherwise only logs. The other two actions
 * it checks do nothing.
 */
package com.selnovia.any.go.user.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnovia.any.go.user.request.misc.MobileRegRequest;

class PushBroadcastReceiver extends BroadcastReceiver {
    final Main main;

    PushBroadcastReceiver(Main main) {
        this.main = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.selnovia.anygo.push.register")) {
            if (main.isLogin()) {
                // The client id is read from the PUSH_CID preference, with an empty string given
                // as the default.
                String client_id = (String) org.cj.MyApplication.getInstance().getPreference("PUSH_CID", "");

                main.executeRequestWithMessageRes(new MobileRegRequest(client_id), -1);
            } else {
                MyApplication.getInstance().getLogger().log("AndroidRegisterReq -- Login");
            }
        }

        if (action.equals("PUSH_UPDATE")) {
        }

        if (action.equals("com.selnovia.anygo.push.notice")) {
        }
    }
}
