/*
 * Base activity that builds each screen from a shared parent layout holding a toolbar, then
 * inserts the subclass's own layout below it when getLayoutId returns something other than -1. The
 * views created in initView are what the title, back-button and right-button helpers act on, so
 * initView must run first. Session data such as profile, city and account comes from the
 * MyApplication singleton, and getRequestParams joins it with AppConfig values. It also reports
 * resume and pause to the Umeng analytics agent and turns a ReloginException into a blocking
 * dialog.
 */
package com.selnovia.any.go.user.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Keyword;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.model.Store;

import org.cj.BaseAppCompatFragmentActivity;
import org.cj.exception.ReloginException;

@SuppressWarnings("deprecation")
public class Base extends BaseAppCompatFragmentActivity {

	String title = "";

	protected Toolbar toolbar;
	
	View contentView;

	
	/**
	 * Inflates the parent layout with no root, makes it the content view, then finds the toolbar
	 * inside it. The toolbar's own title is blanked because titles are shown in its child TextView
	 * instead. Subclasses that replace initView without calling super, as Loading does, never get
	 * a toolbar, so the toolbar helpers must not be used there.
	 */
	@SuppressLint("ResourceAsColor") @Override
    public void initView(Bundle bundle) {

        LayoutInflater factory = LayoutInflater.from(this);
        LinearLayout view = (LinearLayout) factory.inflate(R.layout.activity_parent, null);
        setContentView(view);
        
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        
        if(getLayoutId() != -1){
        	View content = LayoutInflater.from(this).inflate(getLayoutId(), null);
        	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.parent);
        	linearLayout.addView(content, new android.view.ViewGroup.LayoutParams(
        			android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
        			android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        }
        
	}

	public View getContentView() {
		return contentView;
	}

	public boolean isLogin(){
		MyApplication app = ((MyApplication) MyApplication.getInstance());
		return app.isLoggedIn();
	}

	@SuppressWarnings("unused")
	protected void onRightButtonClick(){

	}

	@SuppressWarnings("unused")
	protected void onRightImageButtonClick(){

	}
	
	public PaymentInfo getProfile(){
		MyApplication app = ((MyApplication) MyApplication.getInstance());
		return app.getProfile();
	}
	
	public Store getCity(){
		MyApplication app = ((MyApplication) MyApplication.getInstance());
		return app.getCity();
	}

	public Keyword getAppInfo(){
		MyApplication app = ((MyApplication) MyApplication.getInstance());
		return app.getAccount();
	}
	

	/**
	 * Writes into the toolbar's TextView instead of the window title, looking it up on each call;
	 * -1 leaves the current text unchanged.
	 */
	@Override 
	public void setTitle(int resId) {
		if(resId != -1){
			TextView tv = (TextView) this.findViewById(R.id.id_toolbar).findViewById(R.id.textView);
			tv.setText(resId);
		}
    }
	public void setToolbarTitle(String text) {
		TextView tv = (TextView) this.findViewById(R.id.id_toolbar).findViewById(R.id.textView);
		tv.setText(text);
    }

	/**
	 * The default -1 makes initView show only the toolbar shell; Login returns its own layout
	 * here.
	 */
	public int getLayoutId() {
		return -1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Needs the toolbar from initView; shows the back icon and hands navigation clicks to a
	 * listener bound to this activity.
	 */
	public void initBackButton(){
		
		toolbar.setNavigationIcon(R.drawable.rect_button_back_bg);
		toolbar.setNavigationOnClickListener(new BaseOptionClickListener(this));
	}

	protected void onBack() {
		finish();
	}

	public void onAfterLoad() {

	}

	/**
	 * For sid abc, c_s 1 and city 10 this yields sid=abc&c_s=1&city_id=10; getCity must return a
	 * city or this throws a NullPointerException.
	 */
	public String getRequestParams() {
		return "sid=" 
				+ AppConfig.getInstance().getSid() + "&c_s=" 
				+ AppConfig.getInstance().getCs() + "&city_id="
				+ this.getCity().getCityId();
	}

	/**
	 * Shows the shared R.id.right button; with -1 it drops the background and uses blue text.
	 * setRightTextButton and setRightBackgroundButton use the same view, so the last call decides
	 * its look and click listener.
	 */
	public Button setRightButton(int backgroundResId) {
		Button menu = (Button) this.findViewById(R.id.right);
		menu.setVisibility(View.VISIBLE);
		if(backgroundResId != -1){
			menu.setBackgroundResource(backgroundResId);
		}else{
			menu.setBackgroundDrawable(null);
			menu.setTextColor(Color.BLUE);
		}
		menu.setOnClickListener(new BaseHomeClickListener(this));
		return menu;
	}
	
	public ImageButton setRightImageButton(int right_btn_image) {
		ImageButton menu = (ImageButton) this.findViewById(R.id.right2);
		menu.setVisibility(View.VISIBLE);
		if(right_btn_image != -1){
			menu.setImageResource(right_btn_image);
		}
		menu.setOnClickListener(new BaseRefreshClickListener(this));
		return menu;
	}

	
	public Button setRightTextButton(int resId) {
		Button menu = (Button) this.findViewById(R.id.right);
		// Unlike setRightButton, -1 here hides the button rather than restyling it.
		if(resId != -1){
			menu.setVisibility(View.VISIBLE);
			menu.setText(resId);
			menu.setOnClickListener(new BaseBackClickListener(this));
		}else{
			menu.setVisibility(View.GONE);
		}
		return menu;
	}
	

	public Button setRightBackgroundButton(int resId) {
		Button menu = (Button) this.findViewById(R.id.right);
		if(resId != -1){
			menu.setVisibility(View.VISIBLE); 
			menu.setBackgroundResource(resId);
			menu.setOnClickListener(new BaseCloseClickListener(this));
		}else{
			menu.setVisibility(View.GONE);
		}
		return menu;
	}

	@Override
	public void handleError(Throwable t) {
		// Only a ReloginException is handled here; anything else goes to the parent handler. After
		// logging its code and message, a dialog that cannot be cancelled is shown, so the user
		// must press OK.
		if (!(t instanceof ReloginException)) {
			super.handleError(t);
			return;
		}
		ReloginException rte = (ReloginException) t;
		MyApplication.getInstance().getLogger().error(rte.getCode());
		MyApplication.getInstance().getLogger().error("base relogin " + rte.getMessage());
		AlertDialog alert;
		AlertDialog.Builder buider ;
		if (Build.VERSION.SDK_INT >= 11) {
			buider = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light));
		}else {
			buider = new AlertDialog.Builder(this);
		}
		alert = buider
			    .setTitle(R.string.TIP)
			    .setCancelable(false)
			    .setMessage(R.string.TIP_outline)
			    .setPositiveButton(android.R.string.ok, new DismissClickListener(this))
			    .create();
		alert.show();
	}

	
	private void goToLogin() {
		startActivity(new Intent(this, Login.class));
		finish();
	}
	
	@Override
	public boolean isLogEnabled() {
		return true;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears just the translucent-status bit on the window attributes, which take
		// effect only once passed back through setAttributes.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * Math.random in [0,1) is scaled to 0..8999, offset by 1000 and rounded, so the result runs
	 * from 1000 to 9999; 0.5 gives 5499.5, rounded to 5500.
	 */
	static public long randomNumber() {
		return Math.round(1000 + Math.random() * (9999 - 1000));
	}

	/**
	 * Scales red, green and blue to 90 percent, rounding down, and keeps alpha; for 0xFF808080
	 * each channel goes from 128 to 115.
	 */
	public int darken(int color) {
		// The arithmetic shift keeps the sign, so an alpha of 0xFF comes out as -1 here; the &
		// 0xFF in the return restores it to 255.
		int a2 = color >> 24;
		int r2 = color >> 16 & 0xFF;
		int g2 = color >> 8 & 0xFF;
		int b2 = color >> 0 & 0xFF;

		r2 = (int) Math.floor(r2 * 0.90);
		g2 = (int) Math.floor(g2 * 0.90);
		b2 = (int) Math.floor(b2 * 0.90);
		return Color.argb(a2 & 0xFF, r2, g2, b2);
	}

}
