/*
 * Response handler passed with LocEdit's save request: after the base handling it parses the reply
 * and closes the screen. locEdit.super() supplies the enclosing activity instance that the inner
 * ResponseHandler class needs.
 */
package com.selnovia.any.go.user.ui.me.loc;

import com.selnovia.any.go.user.request.ElementParser;

import org.cj.BaseAppCompatFragmentActivity;

class LocEditCallback extends BaseAppCompatFragmentActivity.ResponseHandler {
    final LocEdit activity;
    LocEditCallback(LocEdit locEdit) {
        locEdit.super();
        activity = locEdit;
    }

    @Override
    public void handleResponse(String result) throws Exception {
        super.handleResponse(result);
        new ElementParser().parse(result);
        activity.finish();
    }

}
