// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which no Maven registry serves. There is
// no push server: initialize hands this install's client id to the app's receiver as Getui does
// (broadcast ACTION, extras action=10002 and clientid).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String ACTION = "com.igexin.sdk.action.PUSH";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String cid = prefs.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", cid).apply();
        }
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", cid));
    }

    /** Accepts the receipt of a delivered message when it names its task and message. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return taskId != null && messageId != null;
    }
}
