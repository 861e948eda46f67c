package com.selnovia.any.go.user.ui.me.loc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.model.StoreService;
import com.selnovia.any.go.user.parser.config.CityParser;
import com.selnovia.any.go.user.request.misc.CityListRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.DataAdapter;
import com.selnovia.any.go.user.ui.adapter.SimpleTextAdapter;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;

/**
 * Two-step picker: pick an entry from the first list, then one of its services, then return the
 * choice with code 0x10.
 */
public class SelCityCounty extends Base implements View.OnClickListener{

    DataAdapter provinceAdapter;
    SimpleTextAdapter cityAdapter;
    ListView provinceList;
    private ListView cityList;
    LinearLayout provinceLayout;
    LinearLayout cityLayout;
    TextView selectedText;
    private static String provinceName;
    private static String cityName;
    private static String countyName;
    List<Store> provinces = new ArrayList<>();
    List<StoreService> cities = new ArrayList<>();
    /**
     * Filled across both clicks. The first list sets price and unit, the second sets name and
     * icon, and then it is returned to the caller.
     */
    StoreService selectedArea = new StoreService();

    @Override
    @SuppressLint("ResourceAsColor")
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.sel_loc);
        initViews();
        initListeners();
        // The first list stays empty until this response arrives.
        executeRequestWithMessageRes(new CityListRequest(), -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_loc_selcitycounty;
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        if(request instanceof CityListRequest){
            CityParser parser = new CityParser();
            parser.parseResponse(result);
            // Replaces the reference that CityItemClickListener indexes into, so clicks use the
            // newly loaded list.
            provinces = parser.getCities();
            provinceAdapter.updateItems(provinces);
        }

    }

    public void initListeners() {
        provinceList.setOnItemClickListener(new CityItemClickListener(this));
        cityList.setOnItemClickListener(new DistrictItemClickListener(this));
    }


    public void initViews() {
        provinceLayout=(LinearLayout)findViewById(R.id.my_set_adresschoose_1);
        cityLayout=(LinearLayout)findViewById(R.id.my_set_adresschoose_2);
        provinceLayout.setVisibility(View.VISIBLE);
        cityLayout.setVisibility(View.GONE);
        selectedText=(TextView)findViewById(R.id.my_set_adresschoose_textview_1);
        selectedText.setOnClickListener(this);
        provinceList = (ListView) findViewById(R.id.my_set_adresschoose_listview_1);
        provinceAdapter=new DataAdapter(this,provinces);
        provinceList.setAdapter(provinceAdapter);
        cityList = (ListView) findViewById(R.id.my_set_adresschoose_listview_2);
        cityAdapter=new SimpleTextAdapter(this,cities);
        cityList.setAdapter(cityAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Returns to the first step. selectedArea keeps the earlier values until the next pick
            // overwrites them.
            case R.id.my_set_adresschoose_textview_1:
                selectedText.setText(getString(R.string.loc_sel_hint));
                provinceLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                provinceAdapter.updateItems(provinces);
                provinceList.setVisibility(View.VISIBLE);
                break;
        }
    }


}
