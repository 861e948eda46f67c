/*
 * Singleton that reads the channel name from the manifest's application meta-data key
 * UMENG_CHANNEL and answers with an empty string when it cannot be found.
 */
package org.cj.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.cj.MyApplication;

/**
 * The framework's settings: the channel comes from the manifest's UMENG_CHANNEL meta-data.
 */
public class AppConfig {
    static AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public String getChannel() {
        try {
            MyApplication app = MyApplication.getInstance();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and getString gives null
            // when the key is missing or its value is not a string; both cases fall through to the
            // empty result.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
