// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig), which no Maven registry serves.
package com.umeng.socialize;

public class PlatformConfig {
    /** The keys are for the platforms' own SDKs, which the share stand-in never calls. */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
