/*
 * Stores the goods star rating on the evaluation as a string, and the int cast truncates, so 3.5
 * stars becomes "3".
 */
package com.selnovia.any.go.user.ui.me.order;

import android.widget.RatingBar;

class EvaluateRatingListener1 implements RatingBar.OnRatingBarChangeListener {

	final OrderEvaluate evaluate;

	EvaluateRatingListener1(OrderEvaluate evaluate) {
		this.evaluate = evaluate;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		evaluate.evaluation.setGoodsRating(String.valueOf((int) rating));
	}

}
