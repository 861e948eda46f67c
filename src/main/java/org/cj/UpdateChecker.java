/*
 * Offers to install the APK saved at Digester.apkPath when its versionCode is higher than the
 * running app's, by calling the activity's installApk(0).
 */
package org.cj;

import android.app.Activity;
import android.content.pm.PackageInfo;

import org.cj.util.Digester;

/**
 * Offers the update already downloaded to Digester.apkPath when it is newer than this install.
 */
public class UpdateChecker {
    Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        try {
            PackageInfo downloaded = activity.getPackageManager().getPackageArchiveInfo(Digester.apkPath, 0);
            PackageInfo installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // getPackageArchiveInfo gives null when no readable APK is at that path, so nothing is
            // offered; an activity that is not a MessageListener throws ClassCastException, which
            // the catch logs.
            if (downloaded != null && downloaded.versionCode > installed.versionCode) {
                ((MessageListener) activity).installApk(0);
            }
        } catch (Exception e) {
            MyApplication.getInstance().getLogger().log(e);
        }
    }
}
