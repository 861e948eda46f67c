/*
 * Shares number formats, image loader options and server page addresses as static constants. The
 * addresses are built once, when the class is first loaded, from the serverUrl AppConfig holds at
 * that moment. AppConfig.init must therefore run before this class is touched.
 */
package com.selnovia.any.go.user.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;

public class PageConstants {

	/**
	 * Always two decimals, for example 12.5 gives "12.50" and 3 gives "3.00".
	 */
	public static final DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00");
	public static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("0.0");

	/**
	 * Loaded images are kept in both the memory cache and the disk cache.
	 */
	public static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Server pages and payment notify addresses, under the server address of AppConfig.
	 */
	public static final String GOODS_INFO_URL = AppConfig.getInstance().getServerUrl() + "html/page/yh_user_goods_infoweb_1_0.html?";
	public static final String ALIPAY_BUY_URL = AppConfig.getInstance().getServerUrl() + "alipay_notify.do";
	public static final String WEIXIN_BUY_URL = AppConfig.getInstance().getServerUrl() + "weixin_notify.do";
	public static final String WALLET_WEIXIN_BUY_URL = AppConfig.getInstance().getServerUrl() + "qianbao_weixin_notify.do";
}
