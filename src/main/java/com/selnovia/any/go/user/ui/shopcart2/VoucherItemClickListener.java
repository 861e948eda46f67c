/*
 * Sends a tapped home voucher to the in-app browser page that claims it, or to the login screen
 * when the user is not logged in.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.web.IBrowser;

class VoucherItemClickListener implements AdapterView.OnItemClickListener{

    final HomeFragment fragment;

    VoucherItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// The host activity must extend Base, since the login check runs through it.
		if (((Base) fragment.getActivity()).isLogin()) {
			// The URL is a relative page with the voucher id appended, e.g. id 42 gives
			// "yh_user_vouchers_get_1_0.html?vouchers_id=42&".
			fragment.startActivity(new Intent(fragment.getActivity(), IBrowser.class).putExtra("TITLE", "卡券领取").putExtra("URL", "yh_user_vouchers_get_1_0.html?" +
							"vouchers_id=" + fragment.vouchers.get(position).getId() + "&"));
		} else {
			fragment.startActivity(new Intent(fragment.getActivity(), Login.class));
		}

	}
}
