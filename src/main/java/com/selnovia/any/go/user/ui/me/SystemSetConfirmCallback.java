/*
 * Runs the upgrade when SystemSet's update dialog is confirmed. A LoginHelper gets SystemSet as
 * context and listener plus its upgradeInfo, then check and download are called in that order;
 * declining does nothing.
 */
package com.selnovia.any.go.user.ui.me;

import android.os.Bundle;

import com.selnovia.any.go.user.utils.update.LoginHelper;
import com.selnovia.any.go.user.view.UpdateDialog;

class SystemSetConfirmCallback implements UpdateDialog.ConfirmDialogCallback {

	final SystemSet systemSet;

	SystemSetConfirmCallback(SystemSet activity) {
		super();
		this.systemSet = activity;
	}

	@Override
	public void onConfirm(boolean confirmed, Bundle data) {
		if (confirmed) {
			LoginHelper helper = new LoginHelper(systemSet);
			helper.setListener(systemSet);
			helper.setUpgradeInfo(systemSet.upgradeInfo);
			helper.check();
			helper.download();
		}
	}

}
