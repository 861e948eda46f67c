/*
 * A ConfirmDialog listener that PersonalFragment.showNoFunctionDialog creates, holding a reference
 * to that fragment.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.os.Bundle;

import com.selnovia.any.go.user.view.ConfirmDialog;

class EmptyDialogCallback implements ConfirmDialog.ConfirmDialogListener {
        final PersonalFragment fragment;

        EmptyDialogCallback(PersonalFragment personalFragment) {
            this.fragment = personalFragment;
        }

    @Override
        public void onConfirm(boolean isConfirm, Bundle data) {

        }
    }
