/*
 * Handles claim messages (what 111) posted by the voucher-center adapter: it checks the voucher in
 * obj and, when a claim is allowed, marks it on the activity and sends the claim request.
 */
package com.selnovia.any.go.user.ui.me.Vouchers;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.c.a.voucher.VouchersGetRequest;
import com.selnovia.any.go.user.model.ProductInfo;

import org.cj.MyApplication;

class VouchersCentrerCallback implements Handler.Callback {
    final VouchersCentrer activity;

    VouchersCentrerCallback(VouchersCentrer a) {
        activity = a;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ProductInfo pi = (ProductInfo)msg.obj;
        switch(msg.what) {
        case 111://领取代金券
            // Only vouchers with getRank above 0 go further. By the log labels, getTag is the
            // per-user limit and getKeywords the count already claimed; both are parsed as
            // integers, so a limit of 3 with 2 claimed is allowed and with 3 claimed nothing
            // happens.
            if(pi.getRank() > 0) {
                MyApplication.getInstance().getLogger().debug("||user_limit_sum == " + pi.getTag() + "--user_get_sum == " + pi.getKeywords());
                if(Integer.parseInt(pi.getTag()) > Integer.parseInt(pi.getKeywords())) {//允许领取
                    // markSelected must run before the request so the response handler knows which
                    // row's count to increment.
                    activity.markSelected(pi);
                    activity.executeRequest(new VouchersGetRequest(pi.getId(), activity.getCity().getId()));
                }
            }
            break;
        }
        return true;
    }
}
