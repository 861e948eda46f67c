/*
 * Lists the user's addresses and starts add, edit, delete and set-default actions. onResume and
 * pull-to-refresh fetch the list. Each reply replaces the adapter data, marks the first entry and
 * stores it as the profile's shipping address. Row actions from LocationAdapter reach
 * LocManageHandler through handler, which sets selectedAddress and pendingAction before sending an
 * AddressOpRequest. The op reply then sets RESULT_CHANGED and fetches the list again.
 */
package com.selnovia.any.go.user.ui.me.loc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.request.response.user.AddressListParser;
import com.selnovia.any.go.user.net.account.AddressListRequest;
import com.selnovia.any.go.user.net.account.AddressOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.LocationAdapter;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;

public class LocManage extends Base implements View.OnClickListener, AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {

    /**
     * Result code set after any successful AddressOpRequest, so the calling screen can tell that
     * addresses changed.
     */
    public static final int RESULT_CHANGED = 170;

    AutoListView listView;
    LocationAdapter adapter;
    List<UserInfo> addresses = new ArrayList<>();
    UserInfo selectedAddress;
    /**
     * 1 for set-default and 2 for delete, set by LocManageHandler before the request is sent;
     * onResponse reads it to choose the follow-up.
     */
    int pendingAction;

    /**
     * Set to true after a delete reply and cleared by the next list reply that has at least one
     * entry.
     */
    boolean defaultChanged = false;

    @Override
    @SuppressLint("ResourceAsColor")
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.add_manage);
        listView = (AutoListView) findViewById(R.id.listView);
        adapter = new LocationAdapter(this, addresses, handler);
        listView.setAdapter(adapter);
        // Paging is switched off and onLoadMore is empty; each refresh reloads the whole list.
        listView.setLoadEnable(false);
        findViewById(R.id.layout_2).setOnClickListener(this);
        initEmptyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, so returning from LocAdd or LocEdit
        // shows the updated list.
        executeRequestWithMessageRes(new AddressListRequest(), -1);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        startActivity(new Intent(this, LocAdd.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_loc_manage;
    }


    /**
     * Field initializers run before initView, so handler already exists when the adapter receives
     * it.
     */
    Handler handler = new Handler(new LocManageHandler(this));

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if (request instanceof AddressListRequest) {
            AddressListParser parser = new AddressListParser();
            parser.parse(result);
            // Cleared and refilled in place, so the list object the adapter was built with stays
            // the same one that is shown.
            addresses.clear();
            addresses.addAll(parser.getAddresses());
            adapter.updateItems(addresses);
            listView.onRefreshComplete();
            // Only for a non-empty list: the first entry is flagged and stored as the shipping
            // address of the profile.
            if (parser.getAddresses().size() > 0) {
                // the first address is the default one
                parser.getAddresses().get(0).setSubscribed(true);
                // The flagged entry is the same object as addresses.get(0), since addAll copies
                // references. The profile's shipping address therefore points at the shown first
                // row.
                PaymentInfo pay =getProfile();
                pay.setShipping(parser.getAddresses().get(0));
                ((MyApplication) MyApplication.getInstance()).setProfile(pay);
                if (defaultChanged) {
                    defaultChanged = false;
                }
            }
            // Shows the empty layout for zero addresses and layot_1 otherwise; the loading layout
            // is hidden either way.
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
            findViewById(R.id.empty_layout).setVisibility(addresses.size() == 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.layot_1).setVisibility(addresses.size() != 0 ? View.VISIBLE : View.GONE);
        } else if (request instanceof AddressOpRequest) {
            new ElementParser().parse(result);
            // A set-default reply shows a toast, while a delete reply only sets defaultChanged;
            // any other value does neither.
            if (pendingAction == 1)
                showToast(true, R.string.set_suc);
            else if (pendingAction == 2)
                defaultChanged = true;
            setResult(RESULT_CHANGED);
            // Reloads the list so the first entry, and with it the profile's shipping address,
            // follows the change.
            executeRequest(new AddressListRequest());
        }
    }

    @Override
    public void onError(BaseRequest request, Throwable error) {
        super.onError(request, error);
        // On any request failure the loading layout is hidden, and both the empty layout and
        // layot_1 are shown.
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.layot_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        executeRequestWithMessageRes(new AddressListRequest(), -1);
    }


    public void initEmptyView() {
        ((ImageView) findViewById(R.id.empty_imageView1)).setImageResource(R.mipmap.no_address);
        ((TextView) findViewById(R.id.empty_textView1)).setText(getString(R.string.HINT_NO_ADDRESS));
        ((TextView) findViewById(R.id.empty_textView2)).setText(getString(R.string.HINT_ADD_ADDRESS));
        ((Button) findViewById(R.id.empty_layout_1)).setText(getString(R.string.bt_add_loc));
        findViewById(R.id.empty_layout_1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_2:
                startActivity(new Intent(this, LocAdd.class));
                break;
            case R.id.empty_layout_1:
                startActivity(new Intent(this, LocAdd.class));
                break;
            case R.id.layot_1:
                startActivity(new Intent(this, LocAdd.class));
                break;
            case R.id.button_sure:
                // Relies on selectedAddress having been set by LocManageHandler; it sends the same
                // delete op as DeleteConfirmListener.
                executeRequest(new AddressOpRequest(2, selectedAddress.getId()));
                break;

        }
    }
}
