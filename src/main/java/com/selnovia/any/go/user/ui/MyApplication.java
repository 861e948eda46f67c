/*
 * Application subclass that initializes shared services at startup and exposes the stored profile,
 * city and account plus chat credentials to the rest of the app. The object getters fall back to a
 * new empty instance when nothing of the right type is stored, so they never return null.
 */
package com.selnovia.any.go.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Keyword;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.utils.app.AppHelper;
import com.umeng.socialize.PlatformConfig;

import org.cj.net.NetConfig;
import org.cj.timer.CountdownTimer;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends org.cj.MyApplication {
	
	public static String cachedUserId = "";
	public static EMChat chatClient = new EMChat();
	public AppHelper appHelper;
	public Vibrator vibrator;
	Dialog progressDialog;
	boolean initialized = false;
	List<Class> activityClasses = new ArrayList<Class>();

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.getInstance().init(this);
		initCore();
		NetConfig.init("des", "", 500, 0, 100, new int[] { 1, 2 });
		initServices();
		// Sets the shared timer's duration to 120; Rigister binds its own timer with the same 120.
		CountdownTimer.getInstance().setDuration(120L);
		SDKInitializer.initialize(this);
		appHelper = new AppHelper(getApplicationContext());
		vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

		EaseUI.getInstance().init(getApplicationContext());
		PlatformConfig.setWeixin("", "");
		PlatformConfig.setQQZone("", "");
	}

	@Override
    protected void attachBaseContext(Context base) {
	 	super.attachBaseContext(base);
	 	// MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
	 	// during startup.
	 	MultiDex.install(this);
    }

    public void clearCache() {
	}

	/**
	 * 获得个人信息
	 * 
	 * @return
	 */
	public PaymentInfo getProfile() {
		// A missing object or one of another type yields a fresh PaymentInfo.
		Object object = getObject("");
		return (object instanceof PaymentInfo) ? (PaymentInfo) object : new PaymentInfo();
	}

	public void setProfile(PaymentInfo profile) {
		saveObject("", profile);
	}

	public Store getCity() {
		Object object = getObject(Store.class.getName());
		return (object instanceof Store) ? (Store) object : new Store();
	}
	
	public Keyword getAccount() {
		Object object = getObject(Keyword.class.getName());
		return (object instanceof Keyword) ? (Keyword) object : new Keyword();
	}

	public AppHelper getAppHelper() {
		return appHelper;
	}

	public List<Class> getActivityClasses() {
		return activityClasses;
	}

	public boolean isLoggedIn() {
		// getProfile never returns null, so the result depends only on the token being non-empty.
		return getProfile() != null && !AppConfig.getInstance().getToken().equals("");
	}

	/**
	 * 设置用户名
	 * 
	 */
	public void setUserName(String username) {
		// Both setters write to the static chatClient shared by the whole process.
		chatClient.setUserName(username);
	}

	/**
	 * 设置密码
	 * 
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		chatClient.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout2(EMCallBack callback) {
		// Only the chat session is logged out; the callback reports the outcome, and stored
		// profile data is left as is.
		EMChatManager.getInstance().logout(callback);
	}

}
