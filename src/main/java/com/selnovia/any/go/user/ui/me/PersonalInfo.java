/*
 * Shows the signed-in user's avatar, nickname, sex and phone from the stored profile. Each row
 * leads to its editor: a photo chooser, ModifyName, ModifySex or ChangePhone. showProfile runs on
 * every onResume, so edits made on other screens appear on return. Results come back through
 * onActivityResult by request code. Images from codes 4, 1 and 2 are shown in the avatar view, and
 * those from 4 and 1 are also uploaded. Code 17 stores the new sex in the profile and the user
 * config and sends it to the server only if it changed.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.account.ModifyHeadRequest;
import com.selnovia.any.go.user.net.account.ModifyNameSexRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.utils.GlideUtil;
import com.selnovia.any.go.user.view.PhotoChooseDialog;

import org.cj.net.request.BaseRequest;
import org.cj.util.AppUtils;

import java.io.File;

//个人信息
public class PersonalInfo extends Base implements View.OnClickListener {

	/**
	 * File path of the latest chosen avatar, set in onActivityResult and sent by the upload
	 * request.
	 */
	public String avatarPath;
	/**
	 * Checked first under request code 2; only when null is it read from the result Intent, and it
	 * is reset to null once its file is found and shown.
	 */
	public Uri avatarUri;
	ImageView avatarView;

	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(Bundle b) {
		super.initView(b);
		initBackButton();
		setTitle(R.string.personal_info);

		avatarView = (ImageView) findViewById(R.id.imageView);

		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		showProfile();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_me_personalnfo;
	}

	public void showProfile() {
		// The avatar comes from the profile value returned by getPayTime and is drawn with rounded
		// corners.
		Glide.with(this).load(getProfile().getPayTime())
				.transform(new BitmapTransformation[] { new GlideUtil.CornerTransform(this) }).into(avatarView);
		((TextView) findViewById(R.id.textView1)).setText(getProfile().getNickName());
		// A value of 0 leaves the sex text as laid out; 1 shows 男 and any other value shows 女.
		if (getProfile().getPayStatus() != 0) {
			((TextView) findViewById(R.id.textView2)).setText(getProfile().getPayStatus() == 1 ? "男" : "女");
		}
		((TextView) findViewById(R.id.textView3)).setText(DensityUtil.formatPhone(getProfile().getPhone()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			new PhotoChooseDialog(this, new PersonalInfoPickCallback(this)).show();
			break;
		case R.id.button2:// 修改名称
			startActivity(new Intent(this, ModifyName.class));
			break;
		case R.id.button3:// 修改性别
			// Request code 17 matches the onActivityResult case that reads the sex ModifySex
			// returns.
			startActivityForResult(new Intent(this, ModifySex.class), 17);
			break;
		case R.id.button4:// 修改手机
			startActivity(new Intent(this, ChangePhone.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			if (data != null) {
				// Resolves the picked Uri to a path, passes it through getBitmap and saveBitmap
				// with 200 limits, and keeps the path saveBitmap returns.
				avatarPath = AppUtils.getImageAbsolutePath(this, data.getData(), 200, 200);
				avatarPath = AppUtils.saveBitmap(AppUtils.getBitmap(avatarPath, 200), true, avatarPath, 200, 200);
			}
			// the picked image goes on to be shown and uploaded (case 1)
		case 1:
			if (data != null) {
				if (avatarPath != null) {
					Glide.with(this).load("file://" + avatarPath)
							.transform(new BitmapTransformation[] { new GlideUtil.CornerTransform(this, 5) })
							.into(avatarView);

					// The upload uses its own callback and shows HINT_UPDATA_ICON while it runs.
					executeRequest(new ModifyHeadRequest(avatarPath), new PersonalInfoUploadCallback(this), R.string.HINT_UPDATA_ICON);
				}
			}

			break;
		// Unlike codes 4 and 1, this case only shows the image and sends no upload.
		case 2:
			if (avatarUri == null) {
				avatarUri = data.getData();

				if (avatarUri == null) {
					avatarUri = (Uri) data.getParcelableExtra("data");
				}
			}

			// Only an existing file is shown; otherwise avatarUri stays set for the next result.
			File file = new File(avatarUri.getPath());

			if (file.exists()) {
				avatarPath = AppUtils.getImageAbsolutePath(this, avatarUri, 200, 200);

				Glide.with(this).load("file://" + avatarPath)
						.transform(new BitmapTransformation[] { new GlideUtil.CornerTransform(this, 5) })
						.into(avatarView);

				avatarUri = null;
			}
			break;

		case 17:
			if (resultCode == 17 && data.hasExtra("sex")) {// ModifySex 返回的标志
				String result = data.getExtras().getString("sex");
				// The old value is read before setSex, and getPayStatus is what this screen reads
				// as sex. With old 1 and result "2" a request is sent; with old 2 and "2" none is.
				String oldSex = String.valueOf(getProfile().getPayStatus());
				PaymentInfo user = getProfile();
				user.setSex(Integer.parseInt(result));
				((MyApplication) MyApplication.getInstance()).setProfile(user);
				// Copies the new value, read back through getPayStatus, into the user config as
				// well.
				MyApplication.getInstance().getUserConfig().setSex(getProfile().getPayStatus());
				if (!oldSex.equals(result)) {
					executeRequestWithMessageRes(new ModifyNameSexRequest(getProfile()), -1);
				}
				showProfile();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResponse(BaseRequest rqst, String json) throws Exception {
		super.onResponse(rqst, json);
		// Only the name/sex update reply is parsed here; the avatar upload reply goes to its own
		// callback.
		if (rqst instanceof ModifyNameSexRequest) {
			ElementParser parser = new ElementParser();
			parser.parse(json);
		}

	}
}
