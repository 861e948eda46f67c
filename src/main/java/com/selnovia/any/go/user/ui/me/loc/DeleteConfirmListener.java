/*
 * Sends the delete request once the user accepts the dialog that LocManageHandler opens; a cancel
 * does nothing. The address id comes from selectedAddress, which the handler sets before showing
 * the dialog, and LocManage.onResponse handles the reply.
 */
package com.selnovia.any.go.user.ui.me.loc;

import android.os.Bundle;

import com.selnovia.any.go.user.net.account.AddressOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final LocManageHandler handler;

    DeleteConfirmListener(LocManageHandler locManageHandler) {
        handler = locManageHandler;
    }

    @Override
    public void onConfirm(boolean confirmed, Bundle addInfo) {
        if (confirmed) {
            //确认删除
            handler.activity.executeRequest(new AddressOpRequest(2, handler.activity.selectedAddress.getId()));
        }
    }

}
