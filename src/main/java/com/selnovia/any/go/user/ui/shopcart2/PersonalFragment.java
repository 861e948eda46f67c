/*
 * Drives the personal tab. It inflates fragment_me, binds the header views (avatar, name, phone)
 * and five order-count badges, and sends every button to one onClick. refreshUserInfo fills the
 * header from the Main activity's profile and fires an OrderListSumRequest. UserInfoCallback later
 * writes the counts from that request into this fragment's badge views. When nobody is logged in,
 * it resets the header and hides the badges. The viewCreated flag keeps refreshes away until the
 * views are bound. The host activity must be a Main, since nearly every method casts getActivity()
 * to it.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.net.account.SignDayRequest;
import com.selnovia.any.go.user.request.goods.OrderListSumRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.home.message.AYMessage;
import com.selnovia.any.go.user.ui.me.About;
import com.selnovia.any.go.user.ui.me.Complain.MyComplain;
import com.selnovia.any.go.user.ui.me.Integral;
import com.selnovia.any.go.user.ui.me.MyCollect;
import com.selnovia.any.go.user.ui.me.MyRecords;
import com.selnovia.any.go.user.ui.me.MyShare;
import com.selnovia.any.go.user.ui.me.PersonalInfo;
import com.selnovia.any.go.user.ui.me.SystemSet;
import com.selnovia.any.go.user.ui.me.Vouchers.MyVouchers;
import com.selnovia.any.go.user.ui.me.loc.LocManage;
import com.selnovia.any.go.user.ui.me.order.MyOrder;
import com.selnovia.any.go.user.ui.me.order.Refund;
import com.selnovia.any.go.user.ui.me.wallet.Wallet;
import com.selnovia.any.go.user.ui.qrcode.CaptureActivity;
import com.selnovia.any.go.user.ui.web.IBrowser;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.utils.GlideUtil;
import com.selnovia.any.go.user.view.ConfirmDialog;

import java.util.Objects;

import org.cj.MyApplication;

public class PersonalFragment extends Fragment implements View.OnClickListener, AddressSelector.OnAddressSelectedListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_me, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The flag is set before the views are bound. No refresh runs here; the first one comes
		// from setUserVisibleHint or an outside call to refreshUserInfo.
		viewCreated = true;
		init(view);
	}

	/**
	 * All of these stay null until init runs. UserInfoCallback writes the five count views
	 * directly, so their names and types are shared with it.
	 */
	RelativeLayout personalLayout;
	ImageView avatarView;
	TextView nameView;
	TextView phoneView;
	TextView payCountView;
	TextView shipCountView;
	TextView receiveCountView;
	TextView commentCountView;
	TextView refundCountView;

	/**
	 * Each clickable id gets this fragment as its listener, so onClick tells them apart by view
	 * id. Any id missing from fragment_me makes findViewById return null and the
	 * setOnClickListener call throw.
	 */
	void init(View v) {
		personalLayout = (RelativeLayout) v.findViewById(R.id.personal_layout);
		avatarView = (ImageView) v.findViewById(R.id.imageView1);
		nameView = (TextView) v.findViewById(R.id.textView1);
		phoneView = (TextView) v.findViewById(R.id.textView2);
		payCountView = (TextView) v.findViewById(R.id.textView3);
		shipCountView = (TextView) v.findViewById(R.id.textView4);
		receiveCountView = (TextView) v.findViewById(R.id.textView5);
		commentCountView = (TextView) v.findViewById(R.id.textView6);
		refundCountView = (TextView) v.findViewById(R.id.textView7);
		v.findViewById(R.id.button1).setOnClickListener(this);
		v.findViewById(R.id.button2).setOnClickListener(this);
		v.findViewById(R.id.button3).setOnClickListener(this);
		v.findViewById(R.id.button4).setOnClickListener(this);
		v.findViewById(R.id.button5).setOnClickListener(this);
		v.findViewById(R.id.button6).setOnClickListener(this);
		v.findViewById(R.id.button7).setOnClickListener(this);
		v.findViewById(R.id.button8).setOnClickListener(this);
		v.findViewById(R.id.button9).setOnClickListener(this);
		v.findViewById(R.id.button10).setOnClickListener(this);
		v.findViewById(R.id.button11).setOnClickListener(this);
		v.findViewById(R.id.button12).setOnClickListener(this);
		v.findViewById(R.id.button13).setOnClickListener(this);
		v.findViewById(R.id.button14).setOnClickListener(this);
		v.findViewById(R.id.button15).setOnClickListener(this);
		v.findViewById(R.id.button16).setOnClickListener(this);
		v.findViewById(R.id.button17).setOnClickListener(this);
		v.findViewById(R.id.button18).setOnClickListener(this);
		v.findViewById(R.id.button19).setOnClickListener(this);
		v.findViewById(R.id.button20).setOnClickListener(this);
		v.findViewById(R.id.button21).setOnClickListener(this);
		v.findViewById(R.id.button22).setOnClickListener(this);
		v.findViewById(R.id.button23).setOnClickListener(this);
		v.findViewById(R.id.personal_layout).setOnClickListener(this);
		v.findViewById(R.id.bt_msg).setOnClickListener(this);
	}

	/**
	 * Checked by setUserVisibleHint and refreshUserInfo so neither touches views before
	 * onViewCreated has bound them.
	 */
	boolean viewCreated = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A visible hint that arrives before the view exists is ignored here. The refresh runs
		// before the superclass records the new hint.
		if (isVisibleToUser && viewCreated) refreshUserInfo();
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * A blank PaymentInfo until a logged-in refresh replaces it with the activity's profile.
	 */
	PaymentInfo userInfo = new PaymentInfo();

	public void refreshUserInfo() {
		// Returns early so a caller that runs too soon cannot reach the still-null views.
		if (!viewCreated) return;
		if (((Main) getActivity()).isLogin()) {
			// 查询订单数量
			((Base) getActivity()).executeRequest(new OrderListSumRequest(), new UserInfoCallback(this, Objects.requireNonNull((Base) this.getActivity())), -1);

			userInfo = ((Main) getActivity()).getProfile();
			// Turned visible again because the logged-out branch hides it.
			phoneView.setVisibility(View.VISIBLE);
			// PaymentInfo serves as the profile. getNickName is the display name, falling back to
			// getPhone, which is also shown as the phone. getPayTime is the avatar source.
			if (TextUtils.isEmpty(userInfo.getNickName())) {
				nameView.setText(userInfo.getPhone());
			} else {
				nameView.setText(userInfo.getNickName());
			}
			// The raw phone number is passed through DensityUtil.formatPhone before display, while
			// the name fallback above shows it unformatted.
			phoneView.setText(DensityUtil.formatPhone(userInfo.getPhone()));
			// Glide rounds the corners with CornerTransform at radius 5 and shows the default
			// avatar placeholder until the image loads.
			Glide.with(this).load(userInfo.getPayTime())
					.transform(new GlideUtil.CornerTransform(getActivity(), 5))
					.placeholder(R.mipmap.personal_icon_default_avatar).into(avatarView);
		} else {
			// The logged-out state hides all five badges so counts from an earlier session stay
			// hidden. The badge views are made visible again only by UserInfoCallback.
			avatarView.setImageResource(R.mipmap.personal_avatar_unlogin_normal);
			nameView.setText("登录");
			phoneView.setVisibility(View.GONE);
			payCountView.setVisibility(View.GONE);
			shipCountView.setVisibility(View.GONE);
			receiveCountView.setVisibility(View.GONE);
			commentCountView.setVisibility(View.GONE);
			refundCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Every id registered in init has a case here, although the cases are not in id order.
		switch (v.getId()) {
			// Buttons 1 to 5 open the same MyOrder screen and differ only in the POS extra, 0 to
			// 4. For example, button3 opens MyOrder with POS 2.
			case R.id.button1:
				{
					if (((Main) getActivity()).isLogin()) {
						startActivity(new Intent(getActivity(), MyOrder.class).putExtra("POS", 0));
					} else {
						startActivity(new Intent(getActivity(), Login.class));
					}
					break;
				}
			case R.id.button2:
				{
					if (((Main) getActivity()).isLogin()) {
						startActivity(new Intent(getActivity(), MyOrder.class).putExtra("POS", 1));
					} else {
						startActivity(new Intent(getActivity(), Login.class));
					}
					break;
				}
			case R.id.button3:
				{
					if (((Main) getActivity()).isLogin()) {
						startActivity(new Intent(getActivity(), MyOrder.class).putExtra("POS", 2));
					} else {
						startActivity(new Intent(getActivity(), Login.class));
					}
					break;
				}
			case R.id.button4:
				{
					if (((Main) getActivity()).isLogin()) {
						startActivity(new Intent(getActivity(), MyOrder.class).putExtra("POS", 3));
					} else {
						startActivity(new Intent(getActivity(), Login.class));
					}
					break;
				}
			case R.id.button5:
				{
					if (((Main) getActivity()).isLogin()) {
						startActivity(new Intent(getActivity(), MyOrder.class).putExtra("POS", 4));
					} else {
						startActivity(new Intent(getActivity(), Login.class));
					}
					break;
				}
			// Like most cases here, this one sends a logged-out user to Login instead of the
			// target screen.
			case R.id.button6:
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), Refund.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button7:
				// button7 opens the wallet, or Login when nobody is logged in.
				if (!((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), Login.class));
				} else {
					startActivity(new Intent(getActivity(), Wallet.class));
				}
				break;
			case R.id.button8:
				// 优惠券页面
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), MyVouchers.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button9:
				// 积分页面
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), Integral.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			// No login check here, unlike most entries. Buttons 11, 19, 21, 22 and 23 are also
			// unguarded.
			case R.id.bt_msg:
				startActivity(new Intent(getActivity(), AYMessage.class));
				break;
			case R.id.personal_layout:
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), PersonalInfo.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button18:
				// 收货地址管理
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), LocManage.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button10:
				// 签到
				if (((Main) getActivity()).isLogin()) {
					((Main) getActivity()).executeRequest(new SignDayRequest());
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button12:
				// 我的收藏
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), MyCollect.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button13:
				// 我的足迹
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), MyRecords.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button14:
				// 我的分享
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), MyShare.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button15:
				// 我的投诉
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), MyComplain.class));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button16:
				// 邀请好友
				if (((Main) getActivity()).isLogin()) {
			        // IBrowser gets its page title and relative page name through the TITLE and
			        // URL extras.
			        startActivity(new Intent(getActivity(), IBrowser.class)
								   .putExtra("TITLE", "邀请好友")
								   .putExtra("URL", "yh_user_invite_1_0.html?id=1&"));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button17:
			  // 输入邀请码
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), IBrowser.class)
									   .putExtra("TITLE", "输入邀请码")
									   .putExtra("URL", "yh_user_put_invite_code_1_0.html?"));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button19:
			  // 实体店地址
				startActivity(new Intent(getActivity(), IBrowser.class)
					.putExtra("TITLE", "实体店地址")
					.putExtra("URL", "yh_user_shitiaddr_1_0.html?"));
				break;
			case R.id.button11:
			  // 扫一扫
			  startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("op", 2));
				break;
			case R.id.button23:
				// 设置
				startActivity(new Intent(getActivity(), SystemSet.class));
				break;
			case R.id.button20:
				// 客服
				if (((Main) getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), IBrowser.class).putExtra("TITLE", "客服").putExtra("URL", "yh_user_service_1_0.html?id=1&"));
				} else {
					startActivity(new Intent(getActivity(), Login.class));
				}
				break;
			case R.id.button22:
				// 加盟广告
				startActivity(new Intent(getActivity(), IBrowser.class).putExtra("TITLE", "如何加入")
					.putExtra("URL", "gg_addin_1_0.html?id=1&"));

				break;
			case R.id.button21:
				// 关于我们
				startActivity(new Intent(getActivity(), About.class));
				break;
		}
	}

	// 敬请期待
	public void showNoFunctionDialog() {
		// Shows a ConfirmDialog with the HINT_NO_FUNCTION text and an EmptyDialogCallback bound to
		// this fragment.
		new ConfirmDialog(getActivity(), com.selnovia.any.go.user.R.string.HINT_NO_FUNCTION, new EmptyDialogCallback(this), true).show();
	}

	//回调
	@Override
	public void onAddressSelected(Province province, City city, County county, Street street) {
		// Only the province, city and county names are logged, and the street is ignored. A null
		// province, city or county throws when its name is read.
		MyApplication.getInstance().getLogger().log("province == " + province.name + "\n" +
			"city == " + city.name + "\n" +
			"county == " + county.name);
	}

}
