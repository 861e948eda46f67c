/*
 * Message callback behind LocManage's handler, which LocationAdapter receives. Each message
 * carries the row's UserInfo in obj, and what chooses the action. Edit opens LocEdit with the
 * address under UserInfo's simple class name. Delete opens a ConfirmDialog whose
 * DeleteConfirmListener sends the request. Set-default sends it at once.
 */
package com.selnovia.any.go.user.ui.me.loc;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.net.account.AddressOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class LocManageHandler implements Handler.Callback {
    final LocManage activity;

    LocManageHandler(LocManage locManage) {
        activity = locManage;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Stored before the switch, so later code in LocManage and DeleteConfirmListener finds
        // this address in selectedAddress.
        activity.selectedAddress = (UserInfo) msg.obj;
        switch (msg.what) {
            case 5: // edit
                activity.startActivity(new Intent(activity, LocEdit.class).putExtra(UserInfo.class.getSimpleName(), activity.selectedAddress));
                break;
            case 6: // delete after confirmation
                activity.pendingAction = 2;
                new ConfirmDialog(activity, "确认删除该地址么？", new DeleteConfirmListener(this), true).show();
                break;
            case 7: // set as default
                activity.pendingAction = 1;
                // pendingAction doubles as the op code, so 1 is sent here; the delete path sends 2
                // from DeleteConfirmListener.
                activity.executeRequest(new AddressOpRequest(activity.pendingAction, activity.selectedAddress.getId()));
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback, as
        // the platform defines.
        return false;
    }
}
