/*
 * Scans each incoming SMS for a standalone six-digit code and passes it to a static listener.
 * onReceive rebuilds every PDU into an SmsMessage, skips messages with an empty sender, and calls
 * extractCode. On a match it notifies the listener and aborts the ordered broadcast. setListener
 * has to be called before an SMS with a code arrives.
 */
package com.selnovia.any.go.user.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsBroadcastReceiver extends BroadcastReceiver {
	/**
	 * The lookarounds reject a digit on either side, so "code 1234567" has no match, while "code
	 * 123456." yields 123456.
	 */
	private String codePattern = "(?<!\\d)\\d{6}(?!\\d)";
	/**
	 * Static, so a listener set through any instance is seen by every instance, including ones the
	 * system creates.
	 */
	private static SmsCodeListener listener;

	public interface SmsCodeListener {
		/**
		 * 当接收到短信后的回调，回调将会带着短信里提取的验证码
		 * 
		 * @param code
		 *            验证码
		 */
		public void onCodeReceived(String code);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each element of "pdus" is the raw byte array of one message part.
		Object[] objects = (Object[]) intent.getExtras().get("pdus");
		for (Object object: objects) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) object);
			String message = sms.getMessageBody();
			Log.d("logo", "message     " + message);

			String from = sms.getOriginatingAddress();
			Log.d("logo", "from     " + from);

			// 发件号码为空时不处理
			if (!TextUtils.isEmpty(from)) {
				// 提取验证码，当短信为正常的验证码短信时，就能提取成功
				String code = extractCode(message);
				// 提取出验证码时通知回调
				if (!TextUtils.isEmpty(code)) {
					// 通知回调后将短信广播截断，这样其他app就无法收到此次短信内容
					listener.onCodeReceived(code);
					abortBroadcast();
				}
			}
		}
	}
	public void setListener(SmsCodeListener listener) {
		this.listener = listener;
	}
	/**
	 * 从短信息中提取 6 位验证码
	 * 
	 * @param str
	 *            短信内容
	 * @return 如果提取成功返回验证码，否则返回null
	 */
	private String extractCode(String str) {
		String code = null;

		// 首先判断内容不为null或者""
		if (!TextUtils.isEmpty(str)) {
			// 提取6位连续数字
			Pattern pattern = Pattern.compile(codePattern);
			// Only the first qualifying run is taken: "123456 and 654321" gives 123456.
			Matcher matcher = pattern.matcher(str);

			// find()方法尝试在输入序列中查找与模式匹配的下一个子序列，如果成功提取，那么返回true
			if (matcher.find()) {
				// group()返回整个匹配的子序列
				code = matcher.group();
			}
		}

		return code;
	}
}
