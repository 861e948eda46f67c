/*
 * Completes the area pick in SelCityCounty. The tapped service's name and icon fill in
 * selectedArea, which goes back with result code 0x10 under the StoreService simple class name.
 * LocAdd and LocEdit check for that code and key in onActivityResult.
 */
package com.selnovia.any.go.user.ui.me.loc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.model.StoreService;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final SelCityCounty county;

    DistrictItemClickListener(SelCityCounty sel) {
    super();
    county = sel;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    county.selectedArea.setName(county.cities.get(position).getName());
    county.selectedArea.setIcon(county.cities.get(position).getIcon());
    county.provinceLayout.setVisibility(View.GONE);
    county.cityLayout.setVisibility(View.VISIBLE);
    county.setResult(0x10,new Intent().putExtra(StoreService.class.getSimpleName(), county.selectedArea));
    county.finish();
}
}
