/*
 * Spins until one second has passed since SelCity.loadStartTime, rereading it on each pass so a
 * later restamp extends the wait. It then sends message 0 to SelCity's handler and clears
 * isLoading.
 */
package com.selnovia.any.go.user.ui.home;

import android.os.Looper;
import android.os.SystemClock;

class SelCityDelayTask implements Runnable {

    final SelCity city;
    SelCityDelayTask(SelCity city){
        this.city = city;
    }
    @Override
    public void run() {
        while (SystemClock.uptimeMillis() - city.loadStartTime < 1000) {
            //等待延迟时间结束
        }
        Looper.prepare();
        city.handler.sendEmptyMessage(0);
        city.isLoading = false;
    }
}
