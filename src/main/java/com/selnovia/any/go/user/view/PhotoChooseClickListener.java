/*
 * Maps the album, photo and cancle views to PhotoChooseDialog.chooseOption with ALBUM, PHOTO or
 * CANCEL; clicks on other views do nothing.
 */
package com.selnovia.any.go.user.view;

import android.view.View;

import com.selnovia.any.go.user.R;

class PhotoChooseClickListener implements View.OnClickListener {
    final PhotoChooseDialog dialog;

    PhotoChooseClickListener(PhotoChooseDialog photoChooseDialog) {
        this.dialog = photoChooseDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album:
                dialog.chooseOption(PhotoChooseDialog.ALBUM);
                break;
            case R.id.photo:
                dialog.chooseOption(PhotoChooseDialog.PHOTO);
                break;
            case R.id.cancle:
                dialog.chooseOption(PhotoChooseDialog.CANCEL);
                break;
            default:
                break;
        }
    }
}
