/*
 * Shows the user's point total and sends six buttons to point-related screens. Each resume sends a
 * PointsMyRequest; its reply is parsed, cached in MyApplication under this class's name and shown
 * as HTML in textView1. The sign-in button sends a SignDayRequest, and a successful reply sends a
 * fresh PointsMyRequest so the total shown includes the points just earned. The other buttons open
 * IntegralExchange or an IBrowser page given a title and a relative page name.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.request.response.user.PointSumParser;
import com.selnovia.any.go.user.net.account.PointsMyRequest;
import com.selnovia.any.go.user.net.account.SignDayRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.web.IBrowser;

import org.cj.net.request.BaseRequest;

/**
 * 我的积分
 */
public class Integral extends Base implements View.OnClickListener{

	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.my_integral);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.button5).setOnClickListener(this);
		findViewById(R.id.button6).setOnClickListener(this);
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_me_integral;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in initView reloads the total every time the screen comes
		// back to the foreground, for example after returning from IntegralExchange.
		executeRequestWithMessageRes(new PointsMyRequest(), -1);
	}
	
	
	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		if (request instanceof PointsMyRequest) {
			PointSumParser parser = new PointSumParser();
			parser.parse(response);
			// The cache key is the fully qualified class name, so any reader of this value must
			// use Integral.class.getName().
			MyApplication.getInstance().saveObject(Integral.class.getName(), parser.getPointSum());
			((TextView)findViewById(R.id.textView1)).setText(Html.fromHtml(getString(R.string.tx_jf_, parser.getPointSum())));
		}else if (request instanceof SignDayRequest) {
			ElementParser parser = new ElementParser();
			// parse runs before the toast, so if it throws, neither the success toast nor the
			// total refresh happens.
			parser.parse(response);
			showToast(true, "签到成功!");
			executeRequestWithMessageRes(new PointsMyRequest(), -1);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button1:// 积分兑换
			startActivity(new Intent(Integral.this,IntegralExchange.class));
			break;
		case R.id.button2:// 每日签到
			executeRequest(new SignDayRequest());
			break;
		case R.id.button3:// 幸运大转盘
			startActivity(new Intent(this, IBrowser.class)
			.putExtra("TITLE", "幸运大转盘")
			.putExtra("URL", "yh_points_xydzp_1_0.html?")
			);
			break;
		case R.id.button4:// 兑换记录
			startActivity(new Intent(this, IBrowser.class)
			.putExtra("TITLE", "兑换记录")
			.putExtra("URL", "yh_points_dhjl_1_0.html?")
			.putExtra("HIDE", true)
			);
			break;
		case R.id.button5:// 获取记录
			startActivity(new Intent(this, IBrowser.class)
			.putExtra("TITLE", "获取记录")
			.putExtra("URL", "yh_points_hqjl_1_0.html?")
			.putExtra("HIDE", true)
			);
			break;
		case R.id.button6:// 使用帮助
			startActivity(new Intent(this, IBrowser.class)
			.putExtra("TITLE", "使用帮助")
			.putExtra("URL", "gg_system_help_1_0.html?id=3&")
			);
			break;
		default:
			break;
		}

	}
	
}
