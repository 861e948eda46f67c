/*
 * Copies the logistics rating into the evaluation as a truncated whole-number string, so 4.5 is
 * saved as "4".
 */
package com.selnovia.any.go.user.ui.me.order;

import android.widget.RatingBar;

class EvaluateRatingListener2 implements RatingBar.OnRatingBarChangeListener {

	final OrderEvaluate evaluate;

	EvaluateRatingListener2(OrderEvaluate evaluate) {
		this.evaluate = evaluate;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		evaluate.evaluation.setLogisticsRating(String.valueOf((int) rating));

	}

}
