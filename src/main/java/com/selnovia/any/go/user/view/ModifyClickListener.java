/*
 * Maps the four buttons of ModifyGoodsNumDialog to its methods. Minus and plus call changeCount
 * with DEC or INC. The cancel and confirm buttons call confirmModify with DEC and INC, and only
 * INC writes a new quantity back.
 */
package com.selnovia.any.go.user.view;

import android.view.View;

import com.selnovia.any.go.user.R;

class ModifyClickListener implements View.OnClickListener {
    final ModifyGoodsNumDialog dialog;

    ModifyClickListener(ModifyGoodsNumDialog modifyGoodsNumDialog) {
        this.dialog = modifyGoodsNumDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dec:
                dialog.changeCount(ModifyGoodsNumDialog.DEC);
                break;
            case R.id.button_add:
                dialog.changeCount(ModifyGoodsNumDialog.INC);
                break;
            case R.id.button_cancle_modify:
                dialog.confirmModify(ModifyGoodsNumDialog.DEC);
                break;
            case R.id.button_sure_modify:
                dialog.confirmModify(ModifyGoodsNumDialog.INC);
                break;
            default:
                break;
        }
    }
}
