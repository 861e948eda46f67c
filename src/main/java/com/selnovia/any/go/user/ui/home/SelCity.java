/*
 * Lets the user pick a city from the list in CityCache and narrow it by typed text. initView loads
 * the cities and shows them all. Text changes go through SelCityTextWatcher, and filterCities
 * rebuilds filteredCities from the full list each time. A click saves the chosen Store in
 * MyApplication under Store's class name and closes with result code 20.
 */
package com.selnovia.any.go.user.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.data.CityCache;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelCity extends Base implements AdapterView.OnItemClickListener {
    List<Store> cities = new ArrayList<>();
    List<Store> filteredCities = new ArrayList<>();
    EditText searchEdit;
    ListView listView;
    DataAdapter adapter;
    String keyword = "";
    long loadStartTime;
    /**
     * Guards startDelayTask so only one delay thread is started while it is true.
     */
    boolean isLoading;
    Handler handler = new Handler(new SelCityFilterHandler(this));

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.tv_sel_city);

        searchEdit = (EditText) findViewById(R.id.editText1);
        listView = (ListView) findViewById(R.id.listView1);
        adapter = new DataAdapter(this, cities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        searchEdit.addTextChangedListener(new SelCityTextWatcher(this));

        cities = CityCache.loadAll(this);
        filteredCities.addAll(cities);
        adapter.updateItems(cities);
    }

    void startDelayTask() {
        // This method only sets isLoading to true and never clears it.
        if (!isLoading) {
            isLoading = !isLoading;
            new Thread(new SelCityDelayTask(this)).start();
        }
    }

    public void filterCities(String key) {
        filteredCities.clear();
        for (Store city : cities) {
            // An empty key keeps every city. Otherwise a city stays when its address contains the
            // key or its phone equals the key exactly.
            if (TextUtils.isEmpty(key) || city.getAddress().contains(key) || city.getPhone().equals(key))
                filteredCities.add(city);
        }
        adapter.updateItems(filteredCities);
        // The list is hidden when no city matches.
        listView.setVisibility(filteredCities.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_selcity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int idx, long id) {
        // idx indexes filteredCities, which the adapter shows after every filter and which starts
        // as a full copy of cities.
        MyApplication.getInstance().saveObject(Store.class.getName(), filteredCities.get(idx));
        setResult(20);
        finish();
    }
}
