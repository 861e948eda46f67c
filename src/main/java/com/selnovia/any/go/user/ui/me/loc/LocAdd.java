package com.selnovia.any.go.user.ui.me.loc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.StoreService;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.account.AddressEditRequest;
import com.selnovia.any.go.user.ui.Base;

import org.cj.util.Validator;
import org.cj.net.request.BaseRequest;
import org.cj.view.Button.ToggleButton;

/**
 * Screen for creating a new address. The typed fields are copied into address only when checkInput
 * passes.
 */
public class LocAdd extends Base implements View.OnClickListener, AddressSelector.OnAddressSelectedListener, ToggleButton.OnToggleChanged {

    ToggleButton toggleButton;
    EditText nameEdit;
    EditText phoneEdit;
    EditText addressEdit;
    BottomDialog addressDialog;
    /**
     * Built up across callbacks: onAddressSelected fills province, city and county, and checkInput
     * fills the typed fields.
     */
    UserInfo address = new UserInfo();
    StoreService area = new StoreService();

    @Override
    @SuppressLint("ResourceAsColor")
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.add_address);
        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        nameEdit = (EditText) findViewById(R.id.editText1);
        phoneEdit = (EditText) findViewById(R.id.editText2);
        addressEdit = (EditText) findViewById(R.id.editText3);
        addressDialog = new BottomDialog(this);
        addressDialog.setOnAddressSelectedListener((AddressSelector.OnAddressSelectedListener) this);
        toggleButton.setOnToggleChanged(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.rect).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_loc_edit;
    }

    @Override
    public void setTranslucentStatus(boolean on) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // Opens the region picker. The choice comes back through onAddressSelected.
                addressDialog.show();
                break;
            case R.id.rect:
                // The request goes out only if checkInput returns true, because that is where the
                // typed fields are written into address.
                if (checkInput())
                    executeRequest(new AddressEditRequest(address), new LocAddCallback(this));
                break;
        }
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        // Only the address edit response closes the screen. Other requests are left to the base
        // class.
        if (request instanceof AddressEditRequest) {
            new ElementParser().parseResponse(result);
            finish();
        }
    }

    /**
     * Checks run in order, and only the first failing hint is shown. Returns true only when every
     * check passes.
     */
    public boolean checkInput() {
        boolean is = false;
        if(nameEdit.getText().toString().equals("")) {
            showToast(R.string.HINT_LINK_NAME_);
        } else if(phoneEdit.getText().toString().equals("")) {
            showToast(R.string.HINT_LINK_TEL_);
        } else if(!(Validator.isNumeric(phoneEdit.getText().toString()) && phoneEdit.getText().toString().length() == 11 && phoneEdit.getText().toString().subSequence(0, 1).equals("1"))) {
            // the phone must be an 11-digit number starting with 1
            showToast(R.string.PHONE_NOT_RIGHT);
        } else if(address.getMobile().equals("")) {
            // Shown when no province has been picked. Only onAddressSelected fills that value.
            showToast(R.string.HINT_LINK_LOC);
        } else if(addressEdit.getText().toString().equals("")) {
            showToast(R.string.HINT_LINK_ADDRESS_);
        } else {
            // These writes happen only after all checks pass, so a rejected form leaves address
            // unchanged.
            address.setIdCard(nameEdit.getText().toString());
            address.setSex(phoneEdit.getText().toString());
            address.setRealName(addressEdit.getText().toString());
            is = true;
        }
        return is;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x10 is the code SelCityCounty sets with a StoreService extra, and data is read assuming
        // that extra is present.
        if(resultCode == 0x10){
            Bundle b=data.getExtras();
		    area = (StoreService)b.get(StoreService.class.getSimpleName());
            // Replaces city and district from the picker. The province set earlier is kept.
            address.setAvatar(area.getUnit());
            address.setEmail(area.getIcon());
            ((Button) findViewById(R.id.button1)).setText(area.getUnit() + area.getIcon());
            ((Button) findViewById(R.id.button2)).setText("");
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Street is not used. The button shows the names joined with no separator, so "A", "B",
        // "C" give "ABC".
        address.setMobile(province.name);
        address.setAvatar(city.name);
        address.setEmail(county.name);
        ((Button) findViewById(R.id.button1)).setText(province.name+city.name+county.name);
        addressDialog.hide();
    }


}
