/*
 * Keeps the evaluation's comment in step with the comment box. After each edit it copies the whole
 * text from commentEdit rather than from the Editable passed in. The other two callbacks do
 * nothing.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.text.Editable;
import android.text.TextWatcher;

class EvaluateTextWatcher implements TextWatcher {

	final OrderEvaluate evaluate;

	EvaluateTextWatcher(OrderEvaluate evaluate) {
		this.evaluate = evaluate;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		evaluate.evaluation.setComment(evaluate.commentEdit.getText().toString());
	}

}
