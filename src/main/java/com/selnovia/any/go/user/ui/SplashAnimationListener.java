/*
 * Runs when the splash animation ends. It first shows a cached splash image if one is named and
 * present on disk, then checks connectivity. With wifi or mobile data connected or connecting, it
 * posts what 1003 to the loading handler after 2000 ms, which leads to checkUpdate. With neither,
 * it shows a no-network dialog whose confirm closes the screen.
 */
package com.selnovia.any.go.user.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.Animation;

import com.selnovia.any.go.user.view.ConfirmDialog;
import org.cj.util.Digester;

import java.io.File;

/**
 * 启动页动画监听类
 */
class SplashAnimationListener implements Animation.AnimationListener {
    final Loading loading;

    SplashAnimationListener(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MyApplication.getInstance().getLogger().log("图片名称 == " + loading.getAppInfo().getImageName());

        // An empty image name skips the lookup; otherwise the path is the image directory with the
        // name appended directly.
        if (!loading.getAppInfo().getImageName().equals("")) {
            // 判断文件是否存在
            File file = new File(Digester.imageDir + loading.getAppInfo().getImageName());

            if (file.exists()) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + Digester.imageDir + loading.getAppInfo().getImageName(), loading.loadingImage);
            }
        }

        ConnectivityManager conn = (ConnectivityManager) loading.getSystemService(Context.CONNECTIVITY_SERVICE);

        // 检查网络状态
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo, returned when the device lacks that network type, counts as not
        // connected, and the same rule applies to mobile below.
        boolean wifi = (wifiInfo != null) && wifiInfo.isConnectedOrConnecting();
        NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean internet = (mobileInfo != null) && mobileInfo.isConnectedOrConnecting();

        // Either network alone is enough, so wifi off with mobile connecting still continues to
        // the update check.
        if (wifi | internet) {
            loading.handler.sendEmptyMessageDelayed(1003, 2000);
        } else {
            ConfirmDialog.ConfirmDialogListener callback = new NetworkDialogCallback(this);
            ConfirmDialog dialog = new ConfirmDialog(loading, "无网络连接，请连接网络使用", callback, false);

            dialog.show();
        }
    }
}
