/*
 * Static helpers for dp to pixels, price spans, masked phone numbers, MB size text, recursive file
 * size and an installed-package check. The other dp, price and size methods only forward to dp2px,
 * formatPrice or formatSize.
 */
package com.selnovia.any.go.user.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import java.io.File;
import java.text.DecimalFormat;

/**
 * dp to pixel conversion, price and size texts.
 */
public class DensityUtil {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 3 dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dp2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dp2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dp2px(context, dp);
	}

	/**
	 * "￥" and the decimals in the small style, the whole yuan in the big one: "12.50" gives
	 * "￥12.50" with "12" big.
	 */
	public static CharSequence formatPrice(Context context, String price, int smallStyle, int bigStyle) {
		SpannableString text = new SpannableString("￥" + price);
		// With no point, the big span runs to the end: "12" gives "￥12" with "12" big and an empty
		// trailing small span.
		int point = text.toString().indexOf('.') < 0 ? text.length() : text.toString().indexOf('.');
		// Covers index 0 only, the ￥ sign.
		text.setSpan(new TextAppearanceSpan(context, smallStyle), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new TextAppearanceSpan(context, bigStyle), 1, point, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new TextAppearanceSpan(context, smallStyle), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	public static CharSequence formatMoney(Context context, String price, int smallStyle, int bigStyle) {
		return formatPrice(context, price, smallStyle, bigStyle);
	}

	public static CharSequence getPriceSpan(Context context, String price, int smallStyle, int bigStyle) {
		return formatPrice(context, price, smallStyle, bigStyle);
	}

	/**
	 * Hides the middle four digits of an 11-digit phone number: "13812345678" gives "138****5678".
	 */
	public static CharSequence formatPhone(String phone) {
		// Shorter numbers come back unmasked, and a null phone throws. Longer ones keep everything
		// from index 7, so "138123456789" gives "138****56789".
		if (phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	public static CharSequence formatSize(long size) {
		// 1048576 is 1024 × 1024, so 1572864 bytes gives "1.50MB".
		return new DecimalFormat("0.00").format(size / 1048576f) + "MB";
	}

	public static CharSequence formatApkSize(long size) {
		return formatSize(size);
	}

	public static CharSequence toDisplayText(long size) {
		return formatSize(size);
	}

	/**
	 * Bytes of a file, or of all files below a directory.
	 */
	public static long getFileSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for a directory that can't be read, and such a directory then
		// counts as 0 bytes.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFileSize(f);
			}
		}
		return size;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Throws NameNotFoundException for an unknown package, so reaching the next line means
			// the package is installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
