// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** ShareAction reports to its listener at once, so no share waits for an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
