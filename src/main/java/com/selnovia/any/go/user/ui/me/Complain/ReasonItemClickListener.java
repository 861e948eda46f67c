/*
 * Handles a tap in CmtComplain's type dialog. It marks the row selected in reasonAdapter, closes
 * the dialog, shows the type's content in the activity's textView1 and stores the item as
 * selectedReason, whose contact the submit request sends. The position indexes reasons directly,
 * with no offset.
 */
package com.selnovia.any.go.user.ui.me.Complain;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;

class ReasonItemClickListener implements AdapterView.OnItemClickListener {

	final CmtComplain complain;

	ReasonItemClickListener(CmtComplain complain) {
		super();
		this.complain = complain;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		complain.reasonAdapter.setSelectedIndex(position);
		complain.reasonAdapter.notifyDataSetChanged();

		complain.reasonDialog.dismiss();
		TextView tv = (TextView) complain.findViewById(R.id.textView1);
		tv.setText(complain.reasons.get(position).getContent());
		complain.selectedReason = complain.reasons.get(position);

	}

}
