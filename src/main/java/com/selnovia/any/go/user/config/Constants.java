/*
 * Exposes PageConstants' price formatter again, so both names refer to one DecimalFormat object.
 */
package com.selnovia.any.go.user.config;

import com.selnovia.any.go.user.common.PageConstants;

import java.text.DecimalFormat;

public class Constants {

	public static final DecimalFormat PRICE_FORMAT = PageConstants.PRICE_FORMAT;
}
