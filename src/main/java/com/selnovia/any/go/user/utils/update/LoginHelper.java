/*
 * Call order matters. setUpgradeInfo and setListener come first, because check reads the upgrade
 * info and every outcome of download is reported only through the listener. check sets the shared
 * downloaded flag, and download either installs at once or fetches the file and moves it into
 * place.
 */
package com.selnovia.any.go.user.utils.update;

import android.app.Activity;

import org.cj.download.DownloadListener;
import org.cj.download.DownloadManager;
import org.cj.download.DownloadTask;
import org.cj.download.model.DownloadRequest;
import org.cj.util.Digester;

import java.io.File;

/**
 * 应用升级: downloads the new apk to Digester.apkPath, then the listener installs it. check finds
 * an apk of the announced size already downloaded, which download then installs at once.
 */
public class LoginHelper {

	public interface UpdateListener {
		void installApk(int action);

		void onMessage(Object message);
	}

	Activity activity;
	UpdateListener listener;
	UpgradeInfo upgradeInfo;
	boolean downloaded;

	public LoginHelper(Activity activity) {
		this.activity = activity;
	}

	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
		this.upgradeInfo = upgradeInfo;
	}

	public void check() {
		File apk = new File(Digester.apkPath);
		// Existence and byte length are the only tests. For example, a 5242880-byte file counts as
		// downloaded when the announced size is 5242880.
		downloaded = apk.exists() && apk.length() == upgradeInfo.getSize();
	}

	public void download() {
		// If check was never called, downloaded is false and the file is fetched again.
		if (downloaded) {
			listener.installApk(0);
			return;
		}
		DownloadRequest request = new DownloadRequest();
		request.setUrl(upgradeInfo.getUrl());
		request.setSavePath(Digester.downloadDir);
		DownloadManager.from(activity).download(request, new DownloadListener() {
			@Override
			public void onStateChanged(DownloadTask task) {
				if (task.getState() == DownloadTask.STATE_FINISHED) {
					// The file is saved under Digester.downloadDir with its own name, then moved
					// to Digester.apkPath, the location the install step works from.
					new File(task.getFilePath()).renameTo(new File(Digester.apkPath));
					listener.installApk(0);
				} else if (task.getState() == DownloadTask.STATE_FAILED) {
					// On failure the listener gets the task's file path as its message. States
					// other than finished and failed are ignored.
					listener.onMessage(task.getFilePath());
				}
			}
		});
	}
}
