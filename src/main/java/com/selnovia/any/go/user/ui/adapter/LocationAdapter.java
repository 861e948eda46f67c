/*
 * Binds saved addresses (UserInfo) into rows with edit, delete and default-address controls. Each
 * control gets a new listener per bind that carries the row's UserInfo. Clicks post message 5, 6
 * or 7 to the handler given at construction. The first row is always shown as the default.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.UserInfo;

import java.util.List;

public class LocationAdapter extends ListBaseAdapter {
	Handler handler2;

	public LocationAdapter(Context context, List<? extends Object> items,
			Handler handler) {
		super(context, items);
		// Kept in handler2. The base class's handler stays null because the two-argument super
		// constructor is used.
		this.handler2 = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo mTemp = (UserInfo) getItem(position);

		ViewHolder viewHolder;

		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.item_loc, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.getTitleView().setText(mTemp.getIdCard());

		viewHolder.getPriceView().setText(mTemp.getSex());

		// Four fields are joined with no separators. String concatenation turns a null field into
		// the text "null".
		viewHolder.getOriginalPriceView().setText(mTemp.getMobile()+mTemp.getAvatar()+mTemp.getEmail()+mTemp.getRealName());

		// Listeners are recreated on each bind so they carry the current row's UserInfo, not the
		// row a recycled view held before.
		viewHolder.getSecondaryButton().setOnClickListener(
				new EditLocationListener(this, mTemp));
		viewHolder.getPrimaryButton().setOnClickListener(
				new DeleteLocationListener(this, mTemp));
		viewHolder.getCheckBox().setOnClickListener(
				new DefaultLocationListener(this, mTemp));

		// Both branches set the state because recycled views keep their old checked state. Only
		// position 0 ends up checked.
		if (position == 0) {
			viewHolder.getCheckBox().setChecked(true);
		} else {
			viewHolder.getCheckBox().setChecked(false);
		}

		return convertView;
	}
}
