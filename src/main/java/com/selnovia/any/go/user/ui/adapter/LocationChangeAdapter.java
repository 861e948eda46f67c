/*
 * Binds addresses into a single-choice list. The row at selectedPosition shows a checked box and
 * all others are cleared. Only the first row shows the price view. The address text is built from
 * three UserInfo fields.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.UserInfo;

import java.util.List;

public class LocationChangeAdapter extends ListBaseAdapter {
	/**
	 * Defaults to 0, so the first row is checked until setSelectedPosition is called.
	 */
	int selectedPosition;

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Redraws so the checked box moves to the new row. The value is not range-checked. A position
	 * outside the list leaves every row unchecked.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public LocationChangeAdapter(Context context, List<? extends Object> items) {
		super(context, items);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo mTemp = (UserInfo) getItem(position);

		ViewHolder viewHolder;

		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.item_loc_change, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The getter makes the view visible first, and this call then keeps it only on position 0.
		if (position == 0) {
			viewHolder.getPriceView().setVisibility(View.VISIBLE);
		} else {
			viewHolder.getPriceView().setVisibility(View.GONE);
		}

		// Both branches set the state so recycled rows do not keep an old check. The checkbox has
		// no listener here, so tapping it does not update selectedPosition.
		if (position == selectedPosition) {
			viewHolder.getCheckBox().setChecked(true);
		} else {
			viewHolder.getCheckBox().setChecked(false);
		}

		// avatar, email and realName are joined with no separators, and a null field shows as
		// "null".
		viewHolder.getTitleView().setText(mTemp.getAvatar() + mTemp.getEmail() + mTemp.getRealName());

		viewHolder.getOriginalPriceView().setText(mTemp.getIdCard());

		viewHolder.getNeedIntegralView().setText(mTemp.getSex());

		return convertView;
	}
}
