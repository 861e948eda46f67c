/*
 * Singleton giving the screen width in pixels from the application's display metrics.
 */
package org.cj.device;

import org.cj.MyApplication;

public class DeviceInfo {
    static DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
