package com.selnovia.any.go.user.ui.me;

import com.easemob.EMCallBack;
import com.selnovia.any.go.user.ui.MyApplication;

/**
 * Result of the IM logout that SystemSet starts on leaving the account; the screen has already
 * moved on to Login, so the result is only logged.
 */
class SystemSetLogoutCallback implements EMCallBack {

	SystemSetLogoutCallback(SystemSet systemSet) {
	}

	@Override
	public void onSuccess() {
		MyApplication.getInstance().getLogger().log("im---logout--suc");
	}

	@Override
	public void onError(int code, String message) {
		MyApplication.getInstance().getLogger().log("im---logout--failed " + code + " " + message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
