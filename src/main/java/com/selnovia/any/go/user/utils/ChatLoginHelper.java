package com.selnovia.any.go.user.utils;

import android.app.Activity;
import android.os.Handler;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.selnovia.any.go.user.model.PaymentInfo;

/**
 * Logs the user in to the chat service with the chat id and the app password. The handler gets
 * message 1 on success and 0 on failure.
 */
public class ChatLoginHelper {

	public void login(PaymentInfo user, Activity activity, final Handler handler) {
		EMChatManager.getInstance().login(user.getUserName(), user.getPayAccount(), new EMCallBack() {
			@Override
			public void onSuccess() {
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(int code, String message) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
