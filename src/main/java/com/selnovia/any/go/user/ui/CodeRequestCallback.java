/*
 * Handles the verification-code response for Rigister by storing the returned code in sentCode,
 * which validateInput later compares against the typed code. It then starts the countdown and
 * marks a send as in progress while disabling btn1.
 */
package com.selnovia.any.go.user.ui;

import android.annotation.SuppressLint;
import android.widget.Button;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.net.parser.misc.VerifyCodeParser;

import org.cj.BaseAppCompatFragmentActivity;

class CodeRequestCallback extends BaseAppCompatFragmentActivity.ResponseHandler {
	final Rigister registerActivity;

	CodeRequestCallback(Rigister registerActivity) {
		// ResponseHandler is an inner class, so the register activity is passed as its enclosing
		// instance.
		registerActivity.super();
		this.registerActivity = registerActivity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleResponse(String result) throws Exception {
		super.handleResponse(result);
		VerifyCodeParser verifyCodeParser = new VerifyCodeParser();
		verifyCodeParser.parse(result);
		registerActivity.sentCode = verifyCodeParser.getVerifyCode();
		registerActivity.countdownTimer.start();
		registerActivity.codeSending = true;
		((Button) registerActivity.findViewById(R.id.btn1)).setEnabled(false);
	}
}// end class CodeRequestCallback
