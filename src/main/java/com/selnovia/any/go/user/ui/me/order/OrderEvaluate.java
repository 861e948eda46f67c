/*
 * Collects a review for one goods item. initView reads the Goods extra, seeds evaluation with
 * defaults and wires the radio group, three rating bars and the comment box through listener
 * classes given this activity. Photos come through PhotoChooseDialog, and onActivityResult uploads
 * each with CommentImageRequest. Each upload response appends to two lists, one shown in the grid
 * and one submitted. The right button sends CommentSubmitRequest; success shows a toast, sets
 * result 5 and finishes.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.orders.ImagePathParser;
import com.selnovia.any.go.user.net.shop.CommentImageRequest;
import com.selnovia.any.go.user.net.shop.CommentSubmitRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.ImageGridAdapter;
import com.selnovia.any.go.user.view.MyGridView;
import com.selnovia.any.go.user.view.PhotoChooseDialog;

import org.cj.net.request.BaseRequest;
import org.cj.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderEvaluate extends Base implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	RadioGroup evaluationGroup;
	ImageGridAdapter photoAdapter;
	EditText commentEdit;
	MyGridView photoGrid;
	RatingBar goodsRating, logisticsRating, serviceRating;
	public String photoPath = "";
	/**
	 * Gets each upload response's image path and is sent with the submit request.
	 */
	List<String> uploadedUrls = new ArrayList<String>();
	/**
	 * Gets each response's image URL and feeds the grid. Both lists grow together, one entry per
	 * successful upload.
	 */
	List<String> uploadedNames = new ArrayList<String>();
	Goods order = new Goods();
	Goods.GoodsDetail2 evaluation = new Goods.GoodsDetail2();

	@Override
	@SuppressLint("ResourceAsColor")
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.order_evalute);
		setRightTextButton(R.string.bt_submit);
		order = (Goods) getIntent().getExtras().get(
				Goods.class.getSimpleName());
		// Seeded before any listener is attached, so submitting without touching a control still
		// sends values; price "1" matches radio0, which is checked below.
		evaluation.setPrice("1");
		evaluation.setStock("5");
		evaluation.setImageUrl("5");
		evaluation.setBarcode("5");
		// The title carries the goods id into the submitted evaluation.
		evaluation.setTitle(order.getId());
		evaluationGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		evaluationGroup.setOnCheckedChangeListener(this);
		evaluationGroup.check(R.id.radio0);
		photoGrid = (MyGridView) findViewById(R.id.gridView);
		// The adapter is given the same uploadedNames list and this activity's handler.
		photoAdapter = new ImageGridAdapter(uploadedNames, this, handler);
		photoGrid.setAdapter(photoAdapter);
		commentEdit = (EditText) findViewById(R.id.editText1);
		goodsRating = (RatingBar) findViewById(R.id.ratingBar1);
		logisticsRating = (RatingBar) findViewById(R.id.ratingBar2);
		serviceRating = (RatingBar) findViewById(R.id.ratingBar3);
		commentEdit.addTextChangedListener(new EvaluateTextWatcher(this));
		goodsRating.setOnRatingBarChangeListener(new EvaluateRatingListener1(
				this));
		logisticsRating
				.setOnRatingBarChangeListener(new EvaluateRatingListener2(this));
		serviceRating
				.setOnRatingBarChangeListener(new EvaluateRatingListener3(this));

		showGoodsInfo();
	}

	public Handler handler = new Handler(new OrderEvaluateHandler(this));

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		// Sends the warehouse, goods id, evaluation and every image path uploaded so far.
		executeRequest(new CommentSubmitRequest(order.getWarehouse(), order
				.getId(), evaluation, uploadedUrls));
	}

	@Override
	public void onResponse(BaseRequest request, String response)
			throws Exception {
		super.onResponse(request, response);
		if (request instanceof CommentSubmitRequest) {
			ElementParser parser = new ElementParser();
			parser.parse(response);
			showToast(true, "感谢您的评论");
			setResult(5);
			finish();
		} else if (request instanceof CommentImageRequest) {
			ImagePathParser parser = new ImagePathParser();
			parser.parse(response);
			uploadedUrls.add(parser.getImgPath());
			uploadedNames.add(parser.getImgUrl());
			photoAdapter.setImages(uploadedNames);
		}
	}

	public void showGoodsInfo() {
		// The image comes from getShareUrl, loaded with the shared IMAGE_OPTIONS.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(order.getShareUrl(),
				(ImageView) findViewById(R.id.imageView1),
				PageConstants.IMAGE_OPTIONS);
		((TextView) findViewById(R.id.textView3)).setText(order.getName());
		((TextView) findViewById(R.id.textView4)).setText(order.getImageUrl());
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_evaluate;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the three choices to "1", "0" and "-1" in evaluation's price field.
		switch (checkedId) {
		case R.id.radio0:
			evaluation.setPrice("1");
			break;
		case R.id.radio1:
			evaluation.setPrice("0");
			break;
		case R.id.radio2:
			evaluation.setPrice("-1");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			showPhotoPicker();
			break;
		case R.id.imageView2:
			showPhotoPicker();
			break;
		}
	}

	public void showPhotoPicker() {
		new PhotoChooseDialog(this, new OrderEvaluateSelectHandler(this))
				.show();
	}

	public Uri photoUri;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the request code: 1 handles a gallery pick, 2 a camera shot.
		switch (requestCode) {
		// Picked from the gallery
		case 1:
			MyApplication.getInstance().getLogger().debug(photoPath);
			if (data != null) {
				// Resolves the picked image to a file path bounded by 1200 by 1200; a null path
				// skips the upload.
				photoPath = AppUtils.getImageAbsolutePath(this, data.getData(), 1200, 1200);
				if (photoPath != null)
					executeRequestWithMessageRes(new CommentImageRequest(
							photoPath, order.getWarehouse(), order.getId()), -1);
			}
			break;
		// Taken with the camera
		case 2:
			// Requires photoPath to already name an existing file. The file is reloaded at 1200,
			// saved again within 1200 by 1200, and the new path is uploaded.
			if (photoPath != null && new File(photoPath).exists()) {
				photoPath = AppUtils.saveBitmap(
						AppUtils.getBitmap(photoPath,
								1200), false, photoPath, 1200, 1200);
				MyApplication.getInstance().getLogger().info(photoPath);
				if (photoPath != null) {
					photoUri = null;
					executeRequestWithMessageRes(new CommentImageRequest(
							photoPath, order.getWarehouse(), order.getId()), -1);
				}
			}
			break;
		}
	}
}
