/*
 * Starts the photo source the user picked in PhotoChooseDialog for CmtComplain. Option 1 opens the
 * album with request code 1; option 2 starts the camera and stores the returned file path in
 * complain.path for onActivityResult.
 */
package com.selnovia.any.go.user.ui.me.Complain;

import com.selnovia.any.go.user.view.PhotoChooseDialog;

import org.cj.util.AppUtils;

class CmtComplainPickCallback implements PhotoChooseDialog.PhotoChooseListener {

	final CmtComplain complain;

	CmtComplainPickCallback(CmtComplain complain) {
		super();
		this.complain = complain;
	}

	@Override
	public void onOptionChosen(int code) {
		switch (code) {
		case 1:
			AppUtils.startAlbum(complain, 1);
			break;
		case 2:
			complain.path = AppUtils.startCamera(complain);
			break;
		default:
			break;
		}
	}

}
