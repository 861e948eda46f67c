/*
 * Routes the choice from the photo dialog: option 1 opens the album with request code 1, option 2
 * starts the camera, and any other value does nothing.
 */
package com.selnovia.any.go.user.ui.me.order;

import com.selnovia.any.go.user.view.PhotoChooseDialog;

import org.cj.util.AppUtils;

class OrderEvaluateSelectHandler implements PhotoChooseDialog.PhotoChooseListener {

    final OrderEvaluate evaluate;

    OrderEvaluateSelectHandler(OrderEvaluate evaluate) {
        this.evaluate = evaluate;
    }

    @Override
    public void onOptionChosen(int type) {
        switch (type) {
            case 1:
                AppUtils.startAlbum(evaluate, 1);
                break;
            case 2:
                // The value startCamera returns is kept on the activity in photoPath.
                evaluate.photoPath = AppUtils.startCamera(evaluate);
                break;
        }
    }

}
