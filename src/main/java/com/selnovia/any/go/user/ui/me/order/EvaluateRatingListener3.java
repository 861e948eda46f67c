/*
 * Writes the service rating to the evaluation as a string after an int cast, so 2.5 stars is
 * stored as "2".
 */
package com.selnovia.any.go.user.ui.me.order;

import android.widget.RatingBar;

class EvaluateRatingListener3 implements RatingBar.OnRatingBarChangeListener {
	final OrderEvaluate evaluate;

	EvaluateRatingListener3(OrderEvaluate evaluate) {
		this.evaluate = evaluate;

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		evaluate.evaluation.setServiceRating(String.valueOf((int) rating));
	}
}
