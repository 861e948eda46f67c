/*
 * Handles the response to the order-count request fired by PersonalFragment.refreshUserInfo. It
 * parses the body with OrderCountParser and writes each of the five counts into the matching badge
 * view on that fragment. A badge whose count is "0" is hidden and any other badge is shown.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.text.Html;
import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.parser.OrderCountParser;
import com.selnovia.any.go.user.ui.Base;

import org.cj.BaseAppCompatFragmentActivity;

class UserInfoCallback extends BaseAppCompatFragmentActivity.ResponseHandler {
		final PersonalFragment fragment;

		UserInfoCallback(PersonalFragment personalFragment, Base base) {
			// ResponseHandler is an inner class of BaseAppCompatFragmentActivity, so it needs an
			// enclosing instance. The qualified super call makes the Base activity passed in that
			// instance.
			base.super();
			this.fragment = personalFragment;
		}

		@Override
		public void handleResponse(String respContent) throws Exception {
			// The superclass handling runs first, before the body is parsed; if either throws, no
			// badge is touched.
			super.handleResponse(respContent);
			OrderCountParser parser = new OrderCountParser();
			parser.parse(respContent);
			// The check is a string comparison against "0", so a null count throws. The text is
			// built from the tx_tick format string and rendered as HTML. For example, a pay count
			// of "3" makes the badge visible with tx_tick filled with 3.
			fragment.payCountView.setVisibility(parser.getOrderCounts().getPayCount().equals("0") ? View.GONE : View.VISIBLE);
			fragment.payCountView.setText(Html.fromHtml(fragment.getString(R.string.tx_tick, parser.getOrderCounts().getPayCount())));
			fragment.shipCountView.setVisibility(parser.getOrderCounts().getShipCount().equals("0") ? View.GONE : View.VISIBLE);
			fragment.shipCountView.setText(Html.fromHtml(fragment.getString(R.string.tx_tick, parser.getOrderCounts().getShipCount())));
			fragment.receiveCountView.setVisibility(parser.getOrderCounts().getReceiveCount().equals("0") ? View.GONE : View.VISIBLE);
			fragment.receiveCountView.setText(Html.fromHtml(fragment.getString(R.string.tx_tick, parser.getOrderCounts().getReceiveCount())));
			fragment.commentCountView.setVisibility(parser.getOrderCounts().getCommentCount().equals("0") ? View.GONE : View.VISIBLE);
			fragment.commentCountView.setText(Html.fromHtml(fragment.getString(R.string.tx_tick, parser.getOrderCounts().getCommentCount())));
			fragment.refundCountView.setVisibility(parser.getOrderCounts().getRefundCount().equals("0") ? View.GONE : View.VISIBLE);
			fragment.refundCountView.setText(Html.fromHtml(fragment.getString(R.string.tx_tick, parser.getOrderCounts().getRefundCount())));
		}

	}
