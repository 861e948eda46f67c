package com.selnovia.any.go.user.ui.me;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.request.response.user.AvatarParser;
import com.selnovia.any.go.user.ui.MyApplication;

import org.cj.BaseAppCompatFragmentActivity;

/**
 * Handles the avatar upload response.
 */
class PersonalInfoUploadCallback extends BaseAppCompatFragmentActivity.ResponseHandler {

	final PersonalInfo info;

	PersonalInfoUploadCallback(PersonalInfo activity) {
		// The response handler is an inner class of the base activity, so it needs the activity as
		// its enclosing instance.
		activity.super();
		info = activity;
	}

	@Override
	public void handleResponse(String response) throws Exception {
		super.handleResponse(response);
		AvatarParser parser = new AvatarParser();
		parser.parse(response);
		PaymentInfo user = info.getProfile();
		// The returned image is stored on the user through setImg.
		user.setImg(parser.getImg());

		// Stores the updated user as the app-wide profile before the view is refreshed.
		((MyApplication) MyApplication.getInstance()).setProfile(user);

		Glide.with(info).load(info.getProfile().getPayTime()).into(info.avatarView);
	}

}
