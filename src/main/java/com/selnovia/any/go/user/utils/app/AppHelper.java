package com.selnovia.any.go.user.utils.app;

import android.content.Context;

/**
 * Holds the application context for the app's helpers.
 */
public class AppHelper {

	Context context;

	public AppHelper(Context context) {
		this.context = context;
	}
}
