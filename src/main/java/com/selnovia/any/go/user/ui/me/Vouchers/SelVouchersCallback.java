/*
 * Handler callback for SelVouchers whose switch has no cases, so it consumes every message and
 * does nothing with it.
 */
package com.selnovia.any.go.user.ui.me.Vouchers;

import android.os.Handler;
import android.os.Message;

class SelVouchersCallback implements Handler.Callback {
    final SelVouchers activity;

    SelVouchersCallback(SelVouchers a) {
        activity = a;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
        }
        return true;
    }
}
