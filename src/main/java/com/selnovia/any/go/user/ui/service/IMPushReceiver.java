/*
 * Turns a broadcast's "alert" text into one status-bar notification that opens either the app's
 * launch activity or the AYMessage screen when tapped. onReceive only reads the extra and passes
 * it to showNotification. showNotification gets the NotificationManager on first use and builds
 * the notification from the app's label and icon with the default notification sound. Both the
 * notification id and the PendingIntent request code are the fixed notificationId, so each new
 * alert replaces the previous one instead of stacking.
 */
package com.selnovia.any.go.user.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selnovia.any.go.user.ui.home.message.AYMessage;

import org.cj.util.AppUtils;

public class IMPushReceiver extends BroadcastReceiver {


	/**
	 * Used as both the PendingIntent request code and the notify id, so every post overwrites the
	 * same notification.
	 */
	protected static int notificationId = 341;
	protected static int channelId = 365;
	/**
	 * Fetched on the first showNotification call and reused after that.
	 */
	protected NotificationManager notificationManager = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("info","gcmpush onreceive");
		String str  =intent.getStringExtra("alert");
		showNotification(context,str,true);
	}

	public void showNotification(Context context, String content,boolean showNotification) {		
		Log.e("info",String.valueOf(content));
		//接收到透传消息并展示到手机状态栏
		if(notificationManager == null)
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			String appName=(String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
			String packageName=context.getApplicationInfo().packageName;
			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setSound(soundUri).setWhen(System.currentTimeMillis()).setAutoCancel(true);
			Intent resultIntent=null;
			// When AppUtils reports the app as not active, a tap launches the app through its
			// normal launch intent; otherwise it goes straight to AYMessage.
			resultIntent=!AppUtils.isAppActive(context)?context.getPackageManager().getLaunchIntentForPackage(packageName):new Intent(context,AYMessage.class);
			
			// With FLAG_UPDATE_CURRENT and the fixed request code, any earlier pending intent is
			// updated rather than a second one being created.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentTitle(appName);
			notificationBuilder.setTicker(content);
			notificationBuilder.setContentText(content);
			notificationBuilder.setContentIntent(resultPendingIntent);
			Notification n=notificationBuilder.build();
					
			notificationManager.notify(notificationId, n);
		} catch (Exception e) {
			// A failure while building or posting is printed and swallowed, so it never leaves
			// onReceive.
			e.printStackTrace();
		}
	}


}
