/*
 * Starts the avatar source picked for PersonalInfo. Option 1 opens the album with request code 4;
 * option 2 starts the camera and stores its returned file path as a file Uri in avatarUri.
 */
package com.selnovia.any.go.user.ui.me;

import com.selnovia.any.go.user.view.PhotoChooseDialog;

import org.cj.util.AppUtils;

class PersonalInfoPickCallback implements PhotoChooseDialog.PhotoChooseListener {

	final PersonalInfo info;

	PersonalInfoPickCallback(PersonalInfo info) {
		super();
		this.info = info;
	}

	@Override
	public void onOptionChosen(int code) {
		switch (code) {
		case 1:
			AppUtils.startAlbum(info, 4);
			break;
		case 2:
			info.avatarUri = android.net.Uri.fromFile(new java.io.File(AppUtils.startCamera(info)));
			break;
		default:
			break;
		}
	}

}
