/*
 * Message callback for the refund form. what 1 shows the photo picker, what 2 drops one photo, and
 * what 3 to 5 all recompute the total price. Every message is reported as handled.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Handler;
import android.os.Message;

class ApplyRefundHandler implements Handler.Callback {

	final ApplyRefund refund;

	ApplyRefundHandler(ApplyRefund refund) {
		this.refund = refund;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:// show photo selection dlg
				refund.photoDialog.show();
				break;
			case 2:// remove from photo_list
				int index = (Integer) msg.obj;
				// index is an unboxed int, so remove picks the positional overload. Both lists
				// lose the same slot, which keeps URLs and ids aligned.
				refund.photoUrls.remove(index);
				refund.photoIds.remove(index);
				refund.photoAdapter.setImages(refund.photoUrls);
				break;
			case 3:// refresh price
				refund.updateTotalPrice();
				break;
			case 4:
				refund.updateTotalPrice();
				break;
			case 5:
				refund.updateTotalPrice();
				break;
		}
		return true;
	}

}
