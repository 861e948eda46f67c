/*
 * Handles messages posted by the Alipay tasks for a recharge order. Type 1 carries the raw payment
 * result string, which is parsed through AlipayResult and mapped to a recharge request or a toast.
 * Type 2 carries the account-check boolean, which is only shown in a toast, and other types are
 * ignored.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnovia.any.go.user.ui.pay.AlipayResult;

/**
 * 充值订单 的 支付结果返回处理器
 */
class RechargeOrderHandler extends Handler {
    final RechargeOrder rechargeOrderActivity;

    RechargeOrderHandler(RechargeOrder rechargeOrderActivity) {
        this.rechargeOrderActivity = rechargeOrderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The cast assumes the type-1 sender put the pay result string in obj, as
                // AlipayPayTask does.
                AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                String resultStatus = alipayResult.resultStatus;
                // resultStatus 为 9000 时支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    rechargeOrderActivity.requestRecharge(1);
                } else {
                    // "8000" 表示支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(rechargeOrderActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than 9000 and 8000, including null, counts as a failure
                        // and sends code 2 to requestRecharge, while 8000 only shows a toast and
                        // sends no request.
                        Toast.makeText(rechargeOrderActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        rechargeOrderActivity.requestRecharge(2);
                    }
                }
                break;
            }
            case 2: {
                Toast.makeText(rechargeOrderActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
