// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer), which no Maven registry serves.
// The app shows no map, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
