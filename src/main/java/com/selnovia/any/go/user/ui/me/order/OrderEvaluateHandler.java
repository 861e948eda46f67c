/*
 * Turns messages into actions on the order-evaluation screen: what 1 opens the photo picker, what
 * 2 drops one uploaded photo, and any other code is ignored.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Handler;
import android.os.Message;

class OrderEvaluateHandler implements Handler.Callback {

    final OrderEvaluate evaluate;

    OrderEvaluateHandler(OrderEvaluate evaluate) {
        this.evaluate = evaluate;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                evaluate.showPhotoPicker();
                break;
            case 2:
                // obj carries the index of the photo to delete
                int position = (int) msg.obj;
                // The int cast makes these calls remove by index; both lists lose the same slot,
                // so names and URLs stay aligned.
                evaluate.uploadedNames.remove(position);
                evaluate.uploadedUrls.remove(position);
                evaluate.photoAdapter.setImages(evaluate.uploadedNames);
                break;
        }
        return true;
    }
}
