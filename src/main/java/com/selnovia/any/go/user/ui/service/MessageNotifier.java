/*
 * Lazily created singleton that posts one notification for each UserInfo2 it gets, each under a
 * new id so they stack. getInstance keeps the context from the first call, and one
 * NotificationCompat.Builder is reused for every post. showNotification increments the counter and
 * picks Main or Loading as the tap target depending on whether the app is running. It then fills
 * the title, text and ticker from the UserInfo2 fields.
 */
package com.selnovia.any.go.user.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.UserInfo2;
import com.selnovia.any.go.user.ui.Loading;
import com.selnovia.any.go.user.ui.Main;

import org.cj.MyApplication;
import org.cj.util.AppUtils;

public class MessageNotifier {
	/**
	 * Created on the first getInstance call; later calls ignore their context argument.
	 */
	static MessageNotifier instance;
	Context context;
	NotificationCompat.Builder builder;
	NotificationManager notificationManager;
	/**
	 * Starts at 1 and is incremented before each post, so the first notification uses id 2. It is
	 * also the PendingIntent request code, so each notification keeps its own extras.
	 */
	int notificationCount = 1;

	private MessageNotifier() {super();}

	private MessageNotifier(Context context) {
		init(context);
	}

	public static MessageNotifier getInstance(Context context) {
		if (null == instance) {
			instance = new MessageNotifier(context);
		}
		return instance;
	}

	void init(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(context);
	}

	public void showNotification(UserInfo2 info) {
		notificationCount += 1;

		// A tap opens Main if the package is running, otherwise Loading, with the UserInfo2
		// attached under its simple class name.
		Intent intent = new Intent(context,
				AppUtils.isAppRunning(context, "com.selnovia.any.go.user") ? Main.class
						: Loading.class).putExtra(UserInfo2.class.getSimpleName(), info);

		MyApplication.getInstance().getLogger().log(
				AppUtils.isAppRunning(context, "com.selnovia.any.go.user") ? "true"
						: "false");
		PendingIntent pIntent = PendingIntent.getActivity(context, notificationCount, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The title falls back to the app name when getAvatarUrl is an empty string. The ticker
		// joins the app name and that same value with a dash and is parsed as HTML.
		builder.setContentTitle(info.getAvatarUrl().equals("")?context.getResources().getString(R.string.app_name):info.getAvatarUrl())
				.setContentText(info.getEmail())
				.setContentIntent(pIntent).setAutoCancel(true)
				.setTicker(Html.fromHtml(
						context.getResources().getString(R.string.app_name) + "-"
								+ info.getAvatarUrl()))
				.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.mipmap.ic_launcher);
		// A null tag plus the incremented count as id makes each call add a new notification
		// rather than replace an earlier one.
		notificationManager.notify(null, notificationCount, builder.build());
	}
}
