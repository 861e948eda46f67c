/*
 * Screen for changing an existing address, using the same layout and checks as LocAdd. The
 * UserInfo passed by LocManageHandler under its simple class name fills the fields and the region
 * button. Later picks from the BottomDialog or an area returned with result code 0x10 overwrite
 * that object's mobile, avatar and email. Saving validates and sends an AddressEditRequest built
 * from that object. button_sure sends AddressOpRequest with op 2 for the same id. Either reply is
 * parsed and the screen finishes, with a toast after the op.
 */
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
import com.selnovia.any.go.user.net.account.AddressOpRequest;
import com.selnovia.any.go.user.ui.Base;

import org.cj.util.Validator;
import org.cj.net.request.BaseRequest;
import org.cj.view.Button.ToggleButton;

public class LocEdit extends Base implements View.OnClickListener, AddressSelector.OnAddressSelectedListener, ToggleButton.OnToggleChanged {

    ToggleButton toggleButton;
    EditText nameEdit;
    EditText phoneEdit;
    EditText addressEdit;
    BottomDialog addressDialog;
    UserInfo address = new UserInfo();
    StoreService area = new StoreService();

    @Override
    @SuppressLint("ResourceAsColor")
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.modify_address);
        setRightTextButton(R.string.bt_del);
        // Must run before the lines below, which read the loaded object. The address created at
        // field declaration is discarded here.
        address = (UserInfo) getIntent().getExtras().get(UserInfo.class.getSimpleName());
        // Seeds area with the stored city and county, so area matches the address before any new
        // pick.
        area.setUnit(address.getAvatar());
        area.setIcon(address.getEmail());
        nameEdit = (EditText) findViewById(R.id.editText1);
        phoneEdit = (EditText) findViewById(R.id.editText2);
        addressEdit = (EditText) findViewById(R.id.editText3);
        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        nameEdit.setText(address.getIdCard());
        phoneEdit.setText(address.getSex());
        addressEdit.setText(address.getRealName());
        ((Button) findViewById(R.id.button1)).setText(address.getMobile() + address.getAvatar() + address.getEmail());
        addressDialog = new BottomDialog(this);
        addressDialog.setOnAddressSelectedListener((AddressSelector.OnAddressSelectedListener) this);
        toggleButton.setOnToggleChanged(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.rect).setOnClickListener(this);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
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
                addressDialog.show();
                break;
            case R.id.rect:
                if (checkInput())
                    executeRequest(new AddressEditRequest(address), new LocEditCallback(this));
                break;
            case R.id.button_sure:
                // Uses the same op code 2 as the confirmed delete in LocManage, for the address
                // this screen was opened with.
                executeRequest(new AddressOpRequest(2, address.getId()));
                break;
        }
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if (request instanceof AddressEditRequest) {
            new ElementParser().parse(result);
            finish();
        } else if (request instanceof AddressOpRequest) {
            new ElementParser().parse(result);
            showToast(R.string.del_suc);
            finish();
        }
    }

    /**
     * Same rules and order as LocAdd.checkInput. When the screen opens with an address, getMobile
     * already holds its province, so the location check passes without a new pick.
     */
    public boolean checkInput() {
        boolean is = false;
        if (nameEdit.getText().toString().equals("")) {
            showToast(R.string.HINT_LINK_NAME_);
        } else if (phoneEdit.getText().toString().equals("")) {
            showToast(R.string.HINT_LINK_TEL_);
        } else if (!(Validator.isNumeric(phoneEdit.getText().toString()) && phoneEdit.getText().toString().length() == 11 && phoneEdit.getText().toString().subSequence(0, 1).equals("1"))) {
            // the phone must be an 11-digit number starting with 1
            showToast(R.string.PHONE_NOT_RIGHT);
        } else if (address.getMobile().equals("")) {
            showToast(R.string.HINT_LINK_LOC);
        } else if (addressEdit.getText().toString().equals("")) {
            showToast(R.string.HINT_LINK_ADDRESS_);
        } else {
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
        // Only result code 0x10 from DistrictItemClickListener is handled. The unit and icon
        // replace avatar and email, while mobile keeps its province.
        if (resultCode == 0x10) {
            Bundle b = data.getExtras();
            area = (StoreService) b.get(StoreService.class.getSimpleName());
            address.setAvatar(area.getUnit());
            address.setEmail(area.getIcon());
            ((Button) findViewById(R.id.button1)).setText(area.getUnit() + area.getIcon());
            ((Button) findViewById(R.id.button2)).setText("");
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Province, city and county names replace the stored mobile, avatar and email. The dialog
        // is hidden once they are stored.
        address.setMobile(province.name);
        address.setAvatar(city.name);
        address.setEmail(county.name);
        ((Button) findViewById(R.id.button1)).setText(province.name + city.name + county.name);
        addressDialog.hide();
    }


}
