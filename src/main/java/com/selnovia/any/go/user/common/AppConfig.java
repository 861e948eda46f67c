/*
 * Keeps the settings sent with every request in one shared instance that is created when the class
 * loads. init fills the server address, channel id, client secret, user agent, device id, app
 * version and screen size from the Context, and the getters then serve those values. The session
 * id is the only value that changes later, through any of its three setter pairs. init must run
 * before anything reads these values, because every string starts empty and both screen sizes
 * start at 0.
 */
package com.selnovia.any.go.user.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.selnovia.any.go.user.R;

/**
 * 客户端配置: the values every request sends, read once in init. The session id (sid) comes from
 * the login reply; the token is the same value. The client secret (c_s) has several getters.
 */
public class AppConfig {

	static AppConfig instance = new AppConfig();

	String serverUrl = "";
	String channelId = "";
	String clientSecret = "";
	String userAgent = "";
	String clientVersion = "";
	String imei = "";
	String sid = "";
	int screenWidth;
	int screenHeight;

	public static AppConfig getInstance() {
		return instance;
	}

	public void init(Context context) {
		serverUrl = context.getString(R.string.server_url);
		channelId = context.getString(R.string.channel_id);
		clientSecret = context.getString(R.string.client_secret);
		userAgent = "Android " + Build.VERSION.RELEASE;
		// String.valueOf turns a null ANDROID_ID into the text "null", so imei is not null after
		// init.
		imei = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		// If the package lookup fails, the trace is printed and clientVersion keeps its earlier
		// value, which is the empty string on a first call.
		try {
			clientVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Pixel sizes are read once here, so a later rotation or resize does not change them
		// unless init runs again.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getBaseUrl() {
		return serverUrl;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public String getCs() {
		return clientSecret;
	}

	public String getCsValue() {
		return clientSecret;
	}

	public String getClientS() {
		return clientSecret;
	}

	public String getClientCode() {
		return clientSecret;
	}

	public String getClientSource() {
		return clientSecret;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getVersionName() {
		return clientVersion;
	}

	public String getImei() {
		return imei;
	}

	public String getSid() {
		return sid;
	}

	/**
	 * setSid, setSessionId and setToken all write this one field, so the last call decides what
	 * all three getters return.
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSessionId() {
		return sid;
	}

	public void setSessionId(String sessionId) {
		this.sid = sessionId;
	}

	public String getToken() {
		return sid;
	}

	public void setToken(String token) {
		this.sid = token;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Goods pictures are square and as wide as the screen.
	 */
	public int getImageSize() {
		return screenWidth;
	}
}
