/*
 * Settings screen offering password change or login, help and contact pages, an about screen,
 * cache clearing, an update check and logout. The update check sends UpgradeRequest, and
 * onResponse parses every reply as an upgrade result because that is the only request this screen
 * sends. A reply that reports an update opens UpdateDialog with the parsed info. Logout resets the
 * stored profile, clears the token, signs out of the chat service and opens Login. installApk
 * opens the package at the download path with the system installer and then exits the app.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.request.misc.UpgradeRequest;
import com.selnovia.any.go.user.parser.config.UpgradeParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.web.IBrowser;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.utils.update.LoginHelper;
import com.selnovia.any.go.user.utils.update.UpgradeInfo;
import com.selnovia.any.go.user.view.UpdateDialog;

import org.cj.net.request.BaseRequest;
import org.cj.util.Digester;

import java.io.File;

//系统设置
public class SystemSet extends Base implements View.OnClickListener, LoginHelper.UpdateListener {

	/**
	 * Starts as an empty UpgradeInfo and is replaced by each upgrade reply before showUpdateDialog
	 * reads it.
	 */
	UpgradeInfo upgradeInfo = new UpgradeInfo();

	@Override
	public void initView(Bundle b) {
		super.initView(b);
		setTitle(R.string.set);
		initBackButton();

		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.button5).setOnClickListener(this);
		findViewById(R.id.button6).setOnClickListener(this);
		findViewById(R.id.button7).setOnClickListener(this);
		findViewById(R.id.button8).setOnClickListener(this);
		findViewById(R.id.button9).setOnClickListener(this);
		// The logout button appears only when a user is logged in.
		findViewById(R.id.button9).setVisibility(isLogin() ? View.VISIBLE : View.GONE);

		// Shows the cache directory's size, or "0M" when the directory does not exist.
		if (new File(Digester.cachePath).exists()) {
			((TextView) findViewById(R.id.textView1)).setText(DensityUtil.formatSize(DensityUtil.getFileSize(new File(Digester.cachePath))));
		} else {
			((TextView) findViewById(R.id.textView1)).setText("0M");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_me_sys;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// Read on each click, so a login made after the screen opened is taken into account.
		boolean isLogin = ((MyApplication) org.cj.MyApplication.getInstance()).isLoggedIn();
		switch (v.getId()) {
		case R.id.button1:
			// Without a login, the password button leads to Login instead of ChangePwd.
			startActivity(new Intent(this, isLogin ? ChangePwd.class : Login.class));
			break;
		case R.id.button3:
			startActivity(new Intent(this, IBrowser.class).putExtra("TITLE", "使用帮助").putExtra("URL", "gg_system_help_1_0.html?id=" + 1 + "&"));
			break;
		case R.id.button4:
			Digester.clearCache();
			((TextView) findViewById(R.id.textView1)).setText(Digester.FileUtils.getSizeText(Digester.cachePath));
			break;
		case R.id.button5:
			executeRequestWithMessageRes(new UpgradeRequest(), R.string.wait);
			break;
		case R.id.button6:
			startActivity(new Intent(this, IBrowser.class).putExtra("TITLE", "联系我们").putExtra("URL", "gg_contact_1_0.html?id=" + 1 + "&"));
			break;
		case R.id.button7:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.button9:
			// Signs out of the chat service here only when it reports a login.
			if (EMChat.getInstance().isLoggedIn()) {
				EMChatManager.getInstance().logout(null);
			}

			// The fresh profile keeps only the phone and shipping values of the old one and drops
			// the rest.
			PaymentInfo user = new PaymentInfo();
			user.setTel(getProfile().getPhone());
			user.setShipping(getProfile().getShipping());
			((MyApplication) org.cj.MyApplication.getInstance()).setProfile(user);

			// Clears the session token, opens Login, then logs out of chat again with a callback
			// before this screen finishes.
			AppConfig.getInstance().setToken("");
			startActivity(new Intent(this, Login.class));
			EMChatManager.getInstance().logout(new SystemSetLogoutCallback(this));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(BaseRequest rqst, String json) throws Exception {
		super.onResponse(rqst, json);

		UpgradeParser parser = new UpgradeParser();
		parser.parse(json);
		upgradeInfo = parser.getUpgradeInfo();

		// Status 0 only shows a toast, 1 and 2 both show the dialog, and any other value does
		// nothing.
		if (parser.status == 0) {
			showToast(R.string.UPGRADE_NO_UPDATE);
		} else if (parser.status == 1) {
			showUpdateDialog();
		} else if (parser.status == 2) {
			showUpdateDialog();
		}
	}

	public void showUpdateDialog() {
		// The dialog is marked forced when getForce() returns 1.
		new UpdateDialog(this, upgradeInfo.getDescription(), DensityUtil.formatApkSize(upgradeInfo.getSize()), new SystemSetConfirmCallback(this),
				upgradeInfo.getForce() == 1).show();
	}
 
	@Override
	public void onMessage(Object obj) {

	}

	@Override
	public void installApk(int requestCode) {
		super.installApk(requestCode);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is set and the file Uri is opened with the package-archive MIME type; the app
		// then exits.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + Digester.apkPath), "application/vnd.android.package-archive");
		startActivity(intent);
		org.cj.MyApplication.getInstance().exit();
	}
}
