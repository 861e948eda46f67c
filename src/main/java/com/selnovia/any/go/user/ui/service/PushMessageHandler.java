/*
 * Parses a push payload JSON into a UserInfo2 and sends it out as a notification and a broadcast.
 * handlePushMessage reads type, status, title, content, date and id. A missing key or malformed
 * JSON throws JSONException, which is logged, and then nothing is shown. sendMessageBroadcast
 * first posts through MessageNotifier, then picks the broadcast action by whether Main is running.
 */
package com.selnovia.any.go.user.ui.service;

import android.content.Context;
import android.content.Intent;

import com.selnovia.any.go.user.model.UserInfo2;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.MyApplication;

import org.cj.util.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {

	public static void handlePushMessage(String data, Context context) {
		MyApplication.getInstance().getLogger().log("推送内容：" + data);

		try {
			JSONObject json = new JSONObject(data);
			int type = json.getInt("type");
			int status = json.getInt("status");
			UserInfo2 info = new UserInfo2();
			// type is stored as level and status as score; remark is always set to "0".
			info.setLevel(type);
			info.setScore(status);
			info.setTitle(json.getString("title"));
			info.setContent(json.getString("content"));
			info.setDate(json.getString("date"));
			info.setId(json.getString("id"));
			info.setRemark("0");

				sendMessageBroadcast(context, "", info);
		} catch (JSONException e) {
			org.cj.MyApplication.getInstance().getLogger().log((Throwable) e);
		}
	}

	static void sendMessageBroadcast(Context context, String conversationId, UserInfo2 info) {
		MessageNotifier.getInstance(context).showNotification(info);
		// While Main is running "PUSH_UPDATE" is sent, otherwise the notice action; both carry
		// info keyed by the full class name.
		if(AppUtils.isActivityRunning(context, Main.class.getName())) {
			context.sendBroadcast(new Intent("PUSH_UPDATE").putExtra(UserInfo2.class.getName(), info));
		} else {
			context.sendBroadcast(new Intent("com.selnovia.anygo.push.notice").putExtra(UserInfo2.class.getName(), info));
		}
	}
}
