/*
 * Response handler passed with LocAdd's save request: after the base handling it parses the reply
 * and closes the screen. The qualified locAdd.super() call is required because ResponseHandler is
 * an inner class that needs an enclosing activity instance.
 */
package com.selnovia.any.go.user.ui.me.loc;

import com.selnovia.any.go.user.request.ElementParser;

import org.cj.BaseAppCompatFragmentActivity;

class LocAddCallback extends BaseAppCompatFragmentActivity.ResponseHandler {
    final LocAdd activity;
    LocAddCallback(LocAdd locAdd) {
        locAdd.super();
        activity = locAdd;
    }

    @Override
    public void handleResponse(String result) throws Exception {
        super.handleResponse(result);
        new ElementParser().parse(result);
        activity.finish();
    }

}
