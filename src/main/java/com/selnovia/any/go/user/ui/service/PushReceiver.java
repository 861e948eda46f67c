/*
 * Receives push SDK broadcasts and branches on the "action" int in the extras. Action 10001
 * carries pass-through data: it sends a feedback receipt for the task and message ids, passes the
 * decoded payload to PushMessageHandler, then sends a plain notice broadcast. Action 10002 carries
 * the client id. It is saved as the "PUSH_CID" preference and announced by a register broadcast,
 * both system-wide and through LocalBroadcastManager. Other actions are ignored.
 */
package com.selnovia.any.go.user.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.igexin.sdk.PushManager;
import com.selnovia.any.go.user.ui.MyApplication;

public class PushReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		MyApplication.getInstance().getLogger().log("PushReceiver -- onReceive()");
		
		// Bundle.getInt returns 0 when "action" is absent, so such intents fall through to
		// default.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			MyApplication.getInstance().getLogger().log("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// Decoded with the platform default charset.
				String data = new String(payload);
				MyApplication.getInstance().getLogger().log(data);

					PushMessageHandler.handlePushMessage(data, context); // 消息通知
			}

			// Sent for every 10001 message, even when the payload is null, and carries no extras.
			context.sendBroadcast(new Intent("com.selnovia.anygo.push.notice"));
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");

			MyApplication.getInstance().putPreference("PUSH_CID", cid);
			context.sendBroadcast(new Intent("com.selnovia.anygo.push.register"));

			MyApplication.getInstance().getLogger().log("client_id == " + cid);
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.selnovia.anygo.push.register"));
			break;
			
		default:
			break;
		}
	}
}
