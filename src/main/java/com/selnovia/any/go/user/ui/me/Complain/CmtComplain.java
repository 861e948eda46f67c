/*
 * Lets the user file a complaint. onResume loads the complaint types into reasons, and the dialog
 * built by initReasonDialog lets ReasonItemClickListener set selectedReason. An optional photo
 * comes through PhotoChooseDialog and CmtComplainPickCallback, and onActivityResult writes its
 * file into path. The right button checks the type and text, then sends path, the chosen reason's
 * contact, the text and the current city id in an ItemSubmitRequest; the reply shows a success
 * toast and closes the screen. The helper callbacks read and write reasons, selectedReason,
 * reasonAdapter, reasonDialog and path directly.
 */
package com.selnovia.any.go.user.ui.me.Complain;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Feedback;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.parse.order.CityListParser;
import com.selnovia.any.go.user.c.a.request.ItemSubmitRequest;
import com.selnovia.any.go.user.c.a.request.TsTypeListRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.CancelReasonAdapter2;
import com.selnovia.any.go.user.view.PhotoChooseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;
import org.cj.util.AppUtils;

public class CmtComplain extends Base implements View.OnClickListener {
	/**
	 * Filled from TsTypeListRequest replies and passed to reasonAdapter; ReasonItemClickListener
	 * indexes it by the tapped position.
	 */
	List<Feedback> reasons = new ArrayList<Feedback>();
	public Uri photoUri;
	/**
	 * Photo path sent with the submit request. It stays empty when no photo was picked, the camera
	 * callback sets it before capture, and onActivityResult replaces it with the resized file's
	 * path.
	 */
	public String path = "";
	EditText et_content;

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.usr_tousu);
		setRightTextButton(R.string.bt_submit);
		et_content = (EditText) findViewById(R.id.editText1);
		// Must run before any reply arrives or layout_1 is tapped, since onResponse updates
		// reasonAdapter and onClick shows reasonDialog.
		initReasonDialog();
		iv = (ImageView) findViewById(R.id.imageView2);
		findViewById(R.id.imageView2).setOnClickListener(this);
		findViewById(R.id.layout_1).setOnClickListener(this);
	}

	@Override
	protected void onRightButtonClick() {

		// The right text button submits, but only after validateInput accepts the input.
		super.onRightButtonClick();
		if (validateInput())
			executeRequest(new ItemSubmitRequest(path, selectedReason.getContact(), et_content
					.getText().toString(), getCity().getId()));
	}

	@Override
	public int getLayoutId() {
		return R.layout.me_compalin_cmt;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested again on every resume; onResponse clears reasons first, so repeated loads
		// replace the list instead of appending to it.
		executeRequestWithMessageRes(new TsTypeListRequest(), R.string.wait);
	}

	public boolean validateInput() {
		// selectedReason starts as a fresh Feedback and is replaced only when a type is picked in
		// the dialog, so its contact shows whether a type was chosen.
		if (selectedReason.getContact().equals("")) {
			showToast(R.string.HINT_SEL_COMPLAIN_TYPE);
			return false;
		} else {
			if (et_content.getText().toString().equals("")) {
				showToast(R.string.HINT_COMPLAIN_CONTENT);
				return false;
			} else {
				MyApplication.getInstance().getLogger().log("path == " + path);

				return true;
			}
		}
	}

	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);

		if (request instanceof TsTypeListRequest) {
			CityListParser parser = new CityListParser();
			parser.parse(response);
			reasons.clear();
			reasons.addAll(parser.getItems());

			// reasonAdapter was created over reasons in initReasonDialog; updateItems hands it the
			// refreshed list.
			if (reasonAdapter != null)
				reasonAdapter.updateItems(reasons);

		} else if (request instanceof ItemSubmitRequest) {
			// Parses the submit reply before the toast; if parse throws, the toast and finish are
			// skipped.
			new ElementParser().parse(response);
			showToast(true, getResources().getString(R.string.HINT_COMPLAIN_SUC));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button1:
			showPickerDialog();
			break;
		case R.id.layout_1:
			reasonDialog.show();
			break;
		case R.id.imageView2:
			showPickerDialog();
			break;
		default:
			break;
		}

	}

	/**
	 * 更改照片的对话框
	 */

	public void showPickerDialog() {
		// 选择图片的对话框
		new PhotoChooseDialog(this, new CmtComplainPickCallback(this)).show();

	}

	Dialog chooseDialog2;
	View chooseView;
	ImageView iv;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one CmtComplainPickCallback passes to startAlbum. Code 2 handles
		// the camera capture whose target file the callback stored in path.
		switch (requestCode) {
		case 1:// 相册
			MyApplication.getInstance().getLogger().log(path);
			if (data != null) {
				// Converts the picked content Uri to a file path within 1200 by 1200 bounds; a
				// null result leaves path null and the preview unchanged.
				path = AppUtils.getImageAbsolutePath(this, data.getData(), 1200, 1200);
				if (path == null)
					return;
				Glide.with(this).load("file://" + path).into(iv);
			}
			break;
		case 2:// 相机
			// When no file exists at the camera path, nothing changes: path and the preview keep
			// their state.
			if (path == null || !new File(path).exists())
				return;

			final int edge = 1200;
			// Decodes the captured file at edge 1200, saves it back within 1200 by 1200 bounds and
			// keeps the returned path; a null return stops before the preview is updated.
			path = AppUtils.saveBitmap(AppUtils.getBitmap(path, edge), false, path, edge, edge);
			MyApplication.getInstance().getLogger().debug(path);
			if (path == null)
				return;
			photoUri = null;
			Glide.with(this).load("file://" + path).into(iv);
			break;
		default:
			break;
		}

	}

	Dialog reasonDialog;
	View reasonView;
	ListView reasonList;
	Feedback selectedReason = new Feedback();
	CancelReasonAdapter2 reasonAdapter;

	public void initReasonDialog() {
		// The dialog's own textView1 gets the type prompt here, while the activity's textView1
		// later shows the chosen type.
		reasonView = LayoutInflater.from(this).inflate(R.layout.dialog_order_cancle_reason, null);
		TextView tv = (TextView) reasonView.findViewById(R.id.textView1);
		tv.setText(getResources().getString(R.string.HINT_SEl_COMPLAIN_TYPE));
		reasonList = (ListView) reasonView.findViewById(R.id.types);
		reasonAdapter = new CancelReasonAdapter2(this, reasons);
		reasonList.setAdapter(reasonAdapter);
		reasonDialog = new Dialog(this, R.style.dialog);
		reasonDialog.setContentView(reasonView);
		reasonList.setOnItemClickListener(new ReasonItemClickListener(this));

	}
}
