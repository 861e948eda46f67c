/*
 * Splash screen that runs the startup requests. initView reads an optional UserInfo2 extra and
 * deep-link query values, then attaches a SplashAnimationListener to a one-second animation. The
 * request chain goes from the RSA key, to the city list cached in CityCache, to autoLogin, whose
 * outcome is posted to the handler as message 1002 or 1005. Update checking, the update dialog,
 * APK download and install are handled through separate callbacks and the
 * LoginHelper.UpdateListener methods.
 */
package com.selnovia.any.go.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.EmptyBean;
import com.selnovia.any.go.user.model.Keyword;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.model.UserInfo2;
import com.selnovia.any.go.user.parser.config.CityParser;
import com.selnovia.any.go.user.parser.config.RsaParser;
import com.selnovia.any.go.user.request.response.user.UserInfoParser;
import com.selnovia.any.go.user.net.account.LoginRequest;
import com.selnovia.any.go.user.request.misc.CityListRequest;
import com.selnovia.any.go.user.request.misc.RsaKeyRequest;
import com.selnovia.any.go.user.request.misc.UpgradeRequest;
import com.selnovia.any.go.user.data.CityCache;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.utils.update.LoginHelper;
import com.selnovia.any.go.user.utils.update.UpgradeInfo;
import com.selnovia.any.go.user.view.UpdateDialog;

import org.cj.download.DownloadManager;
import org.cj.download.model.DownloadRequest;
import org.cj.net.request.BaseRequest;
import org.cj.util.Digester;

import java.io.File;

public class Loading extends Base implements LoginHelper.UpdateListener {
	
	ImageView loadingImage; 
	
	UserInfo2 message; 
	
	private int splashDelay = 3000;

	String goodsId;
	
	String cityId;
	
	String pendingKey;

	String extraData;
	
	UpgradeInfo versionInfo = new UpgradeInfo();
	
	@Override 
	@SuppressLint("ResourceAsColor") 
	public void initView(Bundle bundle) {
		
		// Replaces Base.initView without calling it, so the splash has no toolbar.
		setContentView(R.layout.activity_loading);
		View preLayout = (View) findViewById(R.id.layout);
		loadingImage = (ImageView) findViewById(R.id.loading_img);
		
		if(getIntent().hasExtra(UserInfo2.class.getSimpleName())){
			message = (UserInfo2) getIntent().getExtras().get(UserInfo2.class.getSimpleName());
			MyApplication.getInstance().getLogger().debug(message.getAvatarUrl());
		}
		
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			Uri uri = getIntent().getData();
			org.cj.MyApplication.getInstance().getLogger().debug(String.valueOf(uri));
			if (uri != null) {
				// For a link ending in ?goodsid=12&city_id=3 these become 12 and 3; a missing
				// parameter leaves the field null.
				goodsId = uri.getQueryParameter("goodsid"); 
				cityId = uri.getQueryParameter("city_id"); 
				org.cj.MyApplication.getInstance().getLogger().debug("Loading -- city_id == " + cityId);
				org.cj.MyApplication.getInstance().getLogger().debug(goodsId + "" + cityId + "" + pendingKey);
			}
		}
		
		// Opacity stays at 1.0 throughout, so the animation changes nothing on screen and acts as
		// a 1000 ms timer for its listener.
		AlphaAnimation aa = new AlphaAnimation(1.0F, 1.0F);
		aa.setDuration(1000);
		preLayout.setAnimation(aa);
		aa.setAnimationListener(new SplashAnimationListener(this));
		
	}

	
	public void autoLogin() {
		PaymentInfo user = getProfile();
		// Login stores the typed password as the pay account, so a non-empty value means saved
		// credentials exist and are resent; otherwise message 1002 is posted without a request.
		if(user != null && !user.getPayAccount().equals("") ){
			executeRequestWithMessageRes(new LoginRequest(
					user.getPhone(), 
					user.getPayAccount(), ""), -1);
			
		}else{
			
			if(user == null){
				user = new PaymentInfo();
			}
			handler.sendEmptyMessage(1002);
		}
	}


	@Override
	public void onResponse(BaseRequest request, String data) throws Exception {
		super.onResponse(request, data);
		if(request instanceof LoginRequest){
            UserInfoParser parser = new UserInfoParser();
            parser.parse(data);

            PaymentInfo user = parser.getUser();
            // The parsed user replaces the stored profile, so the saved pay account is copied onto
            // it to keep autoLogin working on the next launch.
            user.setPayAccount(getProfile().getPayAccount());
            
            ((MyApplication) MyApplication.getInstance()).setProfile(user);
			
			handler.sendEmptyMessage(1002);
			
		}else if(request instanceof RsaKeyRequest){
			RsaParser parser = new RsaParser();
			parser.parse(data);
			// The key response leads to the city list request, and the city response leads to
			// autoLogin, which fixes the startup order.
			requestConfig();
		}else if(request instanceof CityListRequest){
			CityParser parser = new CityParser();
			parser.parse(data);
			CityCache.saveAll(this, parser.getCities());
			
			autoLogin();
		}
	}
	
	/**
	 * 下载apk
	 * @param url
	 */
	public void downloadApk(String url) {
		String apkPathName = null;
		// The last path segment, for example app-2.apk from a URL ending /files/app-2.apk, is
		// compared with the keyword from getAppInfo.
		apkPathName = url.substring(url.lastIndexOf("/") + 1, url.length());
		
		// An empty URL stores an empty Keyword in the application under the Keyword class name
		// instead of downloading.
		if (TextUtils.isEmpty(url)) {
			// 跳过本次升级
			MyApplication.getInstance().putObject(Keyword.class.getName(), new Keyword(""));

		}else{
			if(!getAppInfo().getKeyword().equals("")) {
				// 判断本地sdcard中是否存在下载文件
				File file = new File(Digester.downloadDir + getAppInfo().getKeyword());
				// With the saved file present, a download happens only when the new name differs.
				// If the file is gone, it is fetched again; with no saved keyword, it is fetched
				// fresh. Each path uses its own listener.
				if (file.exists()) {
					// 本次url如果等于之前下载的,则跳过本次下载
					if(!apkPathName.equals(getAppInfo().getKeyword())){
						DownloadRequest request = new DownloadRequest();
						request.setUrl(url);
						request.setSavePath(Digester.downloadDir);
						DownloadManager.from(this).download(request, new LoadingDownloadListener(this));
					}
				}else{
					// sdcard无下载文件,说明意外删除或其他原因,需重新下载
					DownloadRequest request = new DownloadRequest();
					request.setUrl(url);
					request.setSavePath(Digester.downloadDir);
					DownloadManager.from(this).download(request, new LoadingDownloadRetryListener(this));
				}
			}else{
				// 下载文件
				DownloadRequest request = new DownloadRequest();
				request.setUrl(url);
				request.setSavePath(Digester.downloadDir);
				DownloadManager.from(this).download(request, new LoadingDownloadTaskListener(this));
			}
			
		}
	}


	@Override
	public void onError(BaseRequest request, Throwable t) {
		super.onError(request, t);
		// A failed key request is reissued.
		if(request instanceof RsaKeyRequest){
			executeRequestWithMessageRes(new RsaKeyRequest(), -1);
		}else if(request instanceof LoginRequest){
			
			// A failed login keeps only the phone and shipping data, dropping the saved pay
			// account so the next autoLogin sends no request. It then clears the session id and
			// posts message 1005.
			PaymentInfo user = new PaymentInfo();
			user.setTel(getProfile().getPhone());
			user.setShipping(getProfile().getShipping());
			((MyApplication) org.cj.MyApplication.getInstance()).setProfile(user);
			
			AppConfig.getInstance().setSid("");
			handler.sendEmptyMessage(1005);
		}
	}


	public void checkUpdate() {
		executeRequest(new UpgradeRequest(), new LoadingResponseCallback(this), -1);
	}

	public void requestConfig() {
		executeRequestWithMessageRes(new CityListRequest(), -1);
	}

	
	/**
	 * 检测rsa公钥版本号
	 * @param ver1
	 * @param ver2
	 */
	public void checkRsaVersion(String ver1, String ver2) {
		MyApplication.getInstance().getLogger().debug(ver1 + "\n" + ver2);

		// When both versions equal the stored preference, the key fetch is skipped and the city
		// list is requested directly.
		if(ver1.equals(MyApplication.getInstance().getPreference("rsaVer1", "")) 
				&& ver2.equals(MyApplication.getInstance().getPreference("rsaVer1", "")) ){
			
			requestConfig();
			
		}else{
			executeRequestWithMessageRes(new RsaKeyRequest(), -1);
		}
	}


	public void showUpdateDialog(String apkPathName, String apkPathUrl) {
		new UpdateDialog(Loading.this, versionInfo.getTitle(), 
				DensityUtil.toDisplayText(versionInfo.getMessage()), 
				new LoadingDialogCallback(this, apkPathName, apkPathUrl),
				versionInfo.getForce() == 1 ? true : false
				).show();
		
	}


	public void onNoop(int position) {
		autoLogin();
	}


	@Override
	public void installApk(int position) {
		// Opens the package installer on the file at Digester.apkPath in a new task and closes the
		// splash.
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Digester.apkPath)),
                "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
	}


	@Override
	public void onMessage(Object obj) {
		autoLogin();
	}
	

	/**
	 * Receives the 1002 and 1005 messages posted by the login flow.
	 */
	public Handler handler = new LoadingHandler(this);
	
	EmptyBean settings = new EmptyBean(); 

	boolean hasStarted = false;

}
