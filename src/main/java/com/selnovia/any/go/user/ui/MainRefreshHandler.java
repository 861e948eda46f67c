/*
 * Handler that, on any message, reloads home data for Main's current city and then gives that same
 * city's id to the home fragment.
 */
package com.selnovia.any.go.user.ui;

import android.os.Handler;
import android.os.Message;

class MainRefreshHandler extends Handler {
    final Main main;

    MainRefreshHandler(Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        main.loadHomeData(main.getCity());
        main.homeFragment.setCity(main.getCity().getCityId());
    }
}
