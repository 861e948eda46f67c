/*
 * Validates each edit of ModifyGoodsNumDialog's quantity field against the same caps as
 * changeCount, and keeps the minus button enabled or disabled to match.
 */
package com.selnovia.any.go.user.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;

class NumberTextWatcher implements TextWatcher {
    final ModifyGoodsNumDialog dialog;

    NumberTextWatcher(ModifyGoodsNumDialog modifyGoodsNumDialog) {
        this.dialog = modifyGoodsNumDialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A 0 is replaced by 1. That setText runs this watcher again, which then disables the
        // minus button.
        if (dialog.numberEdit.getText().toString().equals("0")) {
            ((Base) dialog.context).showToast(dialog.context.getString(R.string.HINT_BUY_LIMIT_NUM));
            dialog.numberEdit.setText("1");
        } else if (dialog.numberEdit.getText().toString().equals("1") || dialog.numberEdit.getText().toString().equals("")) {
            dialog.decButton.setEnabled(false);
        } else {
            // Over the cap, the field is reset to the cap and the method returns; the reset
            // re-enters the watcher, which then checks the capped value. For example,
            // getCommentCount() 0, getRating() 10 and a typed 25 give 10 and a HINT_KC_MORE toast.
            if (dialog.goods.getCommentCount() > 0) {
                if (dialog.goods.getCommentCount() - dialog.goods.getFavoriteCount() > dialog.goods.getRating()) {
                    if (Integer.parseInt(dialog.numberEdit.getText().toString()) > dialog.goods.getRating()) {
                        dialog.numberEdit.setText(String.valueOf(dialog.goods.getRating()));
                        ((Base) dialog.context).showToast(dialog.context.getString(R.string.HINT_KC_MORE, dialog.goods.getRating()));
                        return;
                    }
                } else {
                    if (Integer.parseInt(dialog.numberEdit.getText().toString()) > dialog.goods.getCommentCount() - dialog.goods.getFavoriteCount()) {
                        dialog.numberEdit.setText(String.valueOf(dialog.goods.getCommentCount() - dialog.goods.getFavoriteCount()));
                        ((Base) dialog.context).showToast(dialog.context.getString(R.string.tx_limit_buy_detail4, dialog.goods.getName(), String.valueOf(dialog.goods.getCommentCount()),
                                String.valueOf(dialog.goods.getFavoriteCount()), dialog.goods.getCommentCount() - dialog.goods.getFavoriteCount()));
                        return;
                    }
                }
            } else {
                if (Integer.parseInt(dialog.numberEdit.getText().toString()) > dialog.goods.getRating()) {
                    dialog.numberEdit.setText(String.valueOf(dialog.goods.getRating()));
                    ((Base) dialog.context).showToast(dialog.context.getString(R.string.HINT_KC_MORE, dialog.goods.getRating()));
                    return;
                }
            }
            // Only a value within the cap re-enables the minus button; the plus button is never
            // changed here.
            dialog.decButton.setEnabled(true);
        }
    }
}
