/*
 * Lets the user ask for a return and refund on the order passed in the launching intent. initView
 * reads that order, builds a bottom-sheet photo picker, and initViews binds the goods list and
 * photo grid and then requests the order's goods. Replies arrive in onResponse: the goods reply
 * fills goodsList and recomputes the total, each photo upload appends one id and one url in step,
 * and the submit reply sets result 5 and closes the screen. Submitting needs at least one goods
 * item whose isOnSale flag is true and a non-empty reason, and it also sends the payType chosen
 * with the two refund-destination rows.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.orders.GoodsItemListParser;
import com.selnovia.any.go.user.orders.ImagePathParser;
import com.selnovia.any.go.user.net.shop.OrderGoodsListRequest;
import com.selnovia.any.go.user.net.shop.ReturnGoodsRequest;
import com.selnovia.any.go.user.net.shop.ReturnImageRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.ImageGridAdapter;
import com.selnovia.any.go.user.ui.adapter.RefundGoodAdapter;
import com.selnovia.any.go.user.view.MyGridView;
import com.selnovia.any.go.user.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cj.MyApplication;
import org.cj.net.request.BaseRequest;
import org.cj.util.AppUtils;

/**
 * 申请退货
 * 
 */
public class ApplyRefund extends Base implements View.OnClickListener {

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.tx_apply_refund);
		setRightTextButton(R.string.bt_submit);
		// getExtras() returns null when the intent carries no extras, so the launcher must put the
		// order under OrderInfo's full class name. Otherwise this line throws.
		order = (OrderInfo) getIntent().getExtras().get(OrderInfo.class.getName());
		
		initPhotoDialog();
		// This runs after the order is read because initViews reads the order's counts and number,
		// and it sends the goods request straight away.
		initViews();
	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
//		本次退货退款清单，至少选择一项
		if (getSelectedGoods().size() > 0 && !reasonEdit.getText().toString().equals("")) {
			// The request carries the selected goods, every photo id uploaded so far (possibly
			// none), the fixed type 3, the reason text and payType.
			executeRequest(new ReturnGoodsRequest(order.getOrderNo(), selectedGoods, photoIds, 3 , reasonEdit.getText().toString(),payType));
		} else {
			// When both checks fail, the missing reason is reported first, and the empty goods
			// selection is reported only once a reason is present.
			if (reasonEdit.getText().toString().equals(""))
				showToast("请输入退货退款原因");
			else
				showToast(R.string.HINT_SEL_REFUND_GOOD);
		}
	}

	public void initViews() {
		refundListView = (MyListView) findViewById(R.id.listView);
		// The adapter and this activity share the same goodsList instance, so onResponse refills
		// it in place rather than replacing it.
		goodsAdapter = new RefundGoodAdapter(this, goodsList, handler);
		refundListView.setAdapter(goodsAdapter);
		photoGridView = (MyGridView) findViewById(R.id.gridView);
		photoAdapter = new ImageGridAdapter(photoUrls, this, handler);
		photoGridView.setAdapter(photoAdapter);
		totalPriceView = (TextView) findViewById(R.id.textView2);
		reasonEdit = (EditText) findViewById(R.id.editText1);
		if (order.getItemCount() == 1 && order.getOrderType() != 5 && order.getPayStatus() != 5) {
			findViewById(R.id.layout_refund_money_direct).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_refund_money_direct).setVisibility(View.GONE);
		}
		findViewById(R.id.layout_wallet).setOnClickListener(this);
		findViewById(R.id.layout_back).setOnClickListener(this);
		// 加载订单中的商品
		executeRequest(new OrderGoodsListRequest(order.getOrderNo()));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_applyrefund;
	}

	MyListView refundListView;
	RefundGoodAdapter goodsAdapter;
	GridView photoGridView;
	ImageGridAdapter photoAdapter;
	TextView totalPriceView;
	EditText reasonEdit;

	/**
	 * goodsList holds every item of the order. selectedGoods is a derived list that
	 * getSelectedGoods rebuilds from it on each call.
	 */
	List<Goods> goodsList = new ArrayList<Goods>();
	List<Goods> selectedGoods = new ArrayList<Goods>();

	/**
	 * These two lists always grow together in onResponse, so index i in photoIds and index i in
	 * photoUrls describe the same upload. Only the ids are sent with the refund.
	 */
	List<String> photoIds = new ArrayList<String>();
	List<String> photoUrls = new ArrayList<String>();

	//////////选择照片////////////
	public static final int REQUEST_ALBUM = 1;
	public static final int REQUEST_CAMERA = 2;
	public static final int REQUEST_CROP = 3;
	public static final int REQUEST_PREVIEW = 4;
	public static final int REQUEST_SCAN = 5;
	Dialog photoDialog;
	/**
	 * This holds the file path returned by startCamera until the camera result arrives, and the
	 * album branch then overwrites it with the resolved image path.
	 */
	public String photoPath = "";
	public Uri photoUri;
	View photoDialogView;
	OrderInfo order = new OrderInfo();
	
	/**
	 * 2 selects layout_back and 1 selects layout_wallet. onClick keeps this value and the two
	 * checkboxes in agreement.
	 */
	int payType = 2;

	
	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		if (request instanceof OrderGoodsListRequest) {// 展示已购买的商品
			GoodsItemListParser parser = new GoodsItemListParser();
			parser.parse(response);
			// The list is cleared before adding, so a repeated reply replaces the goods instead of
			// duplicating them. The total is recomputed afterwards because the selection may have
			// changed.
			goodsList.clear();
			goodsList.addAll(parser.getGoods());
			goodsAdapter.updateItems(goodsList);
			updateTotalPrice();
		} else if (request instanceof ReturnImageRequest) {// 上传图片
			ImagePathParser imagePathParser = new ImagePathParser();
			imagePathParser.parse(response);
			photoIds.add(imagePathParser.getImgPath());
			photoUrls.add(imagePathParser.getImgUrl());
			photoAdapter.setImages(photoUrls);
		} else if (request instanceof ReturnGoodsRequest) {// 售后申请
			ElementParser parser = new ElementParser();
			parser.parse(response);
			// 5 is the value MyOrder treats as RESULT_REFRESH. A caller using that convention
			// reloads its list when this screen closes.
			setResult(5);
//			申请提交成功
			showToast(R.string.HINT_SUB_APPLY_REEFUND);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album:
			photoDialog.dismiss();
			AppUtils.startAlbum(this, REQUEST_ALBUM);
			break;
		case R.id.photo:
			photoDialog.dismiss();
			// The returned path is kept so that the REQUEST_CAMERA branch of onActivityResult can
			// find the captured file.
			photoPath = AppUtils.startCamera(this);
			break;
		case R.id.cancle:
			photoDialog.dismiss();
			break;
			case R.id.layout_wallet:
			// The checkboxes are set by hand in both cases, so exactly one of them shows as
			// checked after any tap.
			payType = 1;
			((CheckBox) findViewById(R.id.checkBoxWallet)).setChecked(true);
			((CheckBox) findViewById(R.id.checkBoxBack)).setChecked(false);
			
			break;
		case R.id.layout_back:
			payType = 2;
			((CheckBox) findViewById(R.id.checkBoxWallet)).setChecked(false);
			((CheckBox) findViewById(R.id.checkBoxBack)).setChecked(true);
			break;
		}
	}

	/**
	 * Rebuilds the shared selectedGoods list in place from the items flagged isOnSale and returns
	 * it. Callers therefore hold a list that the next call overwrites, and an empty goodsList
	 * yields an empty result.
	 */
	public List<Goods> getSelectedGoods() {
		selectedGoods.clear();
		for (int i = 0; i < goodsList.size(); i++) {
			if (goodsList.get(i).isOnSale()) {
				selectedGoods.add(goodsList.get(i));
			}
		}
		return selectedGoods;
	}

	/**
	 * Sums discount × minOrder over the selected goods. For example, items at "12.50"×2 and "3"×1
	 * give 28.0, which is formatted with PRICE_FORMAT after "￥". A discount string that is not
	 * numeric makes parseFloat throw.
	 */
	public void updateTotalPrice() {
		getSelectedGoods();
		float totalPrice = 0;
		MyApplication.getInstance().getLogger().info(Integer.valueOf(selectedGoods.size()));
		for (int i = 0; i < selectedGoods.size(); i++) {
			float price = Float.parseFloat(selectedGoods.get(i).getDiscount());
			totalPrice += price * selectedGoods.get(i).getMinOrder();
		}
		totalPriceView.setText("￥" + PageConstants.PRICE_FORMAT.format(totalPrice));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ALBUM:
			com.selnovia.any.go.user.ui.MyApplication.getInstance().getLogger().info(photoPath);
			if (data != null) {
				// The picked content URI is resolved to a file path with 1200 passed as the width
				// and height limits. A null path skips the upload.
				photoPath = AppUtils.getImageAbsolutePath(this, data.getData(), 1200, 1200);
				if (photoPath != null)
					executeRequestWithMessageRes(new ReturnImageRequest(photoPath), -1);
			}
			break;
		case REQUEST_CAMERA:
			// A capture that produced no file at photoPath is skipped, so no upload starts.
			if (photoPath != null && new File(photoPath).exists()) {
				
				Bitmap bitmap = AppUtils.getBitmap(photoPath, 1200);
				// The decoded bitmap is saved back to photoPath, and the path returned by the save
				// is what gets uploaded. A null return means nothing is sent.
				photoPath = AppUtils.saveBitmap(bitmap, false, photoPath, 1200, 1200);
				com.selnovia.any.go.user.ui.MyApplication.getInstance().getLogger().debug(photoPath);
				if (photoPath != null) {
					photoUri = null;
					executeRequestWithMessageRes(new ReturnImageRequest(photoPath), -1);
				}
			}
			break;
		}
	}

	/**
	 * Builds a full-width dialog whose clicks go to this activity's onClick. It is created once in
	 * initView and only shown and dismissed after that.
	 */
	public void initPhotoDialog() {
		photoDialogView = LayoutInflater.from(this).inflate(R.layout.photo_choose_dialog, null);
		photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		photoDialog.setContentView(photoDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = photoDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the window to the bottom edge of the screen, so
		// the dialog sits at the bottom.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		photoDialog.onWindowAttributesChanged(wl);
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialogView.findViewById(R.id.album).setOnClickListener(this);
		photoDialogView.findViewById(R.id.photo).setOnClickListener(this);
		photoDialogView.findViewById(R.id.cancle).setOnClickListener(this);
	}
	
	/**
	 * Field initializers run when the activity is constructed, before initView. So the handler is
	 * already set when initViews passes it to both adapters.
	 */
	public Handler handler = new Handler(new ApplyRefundHandler(this));

}
