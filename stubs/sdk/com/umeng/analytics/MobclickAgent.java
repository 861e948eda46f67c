package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent (page statistics): the served jars need Umeng's
 * common SDK, whose classes do not pass the host's bytecode verifier. Nothing is sent.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
