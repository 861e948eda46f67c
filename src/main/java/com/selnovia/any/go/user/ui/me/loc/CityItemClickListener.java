/*
 * Handles a tap on a row of the first list in SelCityCounty. It switches the screen to the second
 * step, records the tapped entry's cityId and address in selectedArea, and loads that entry's
 * services as the rows of the second list.
 */
package com.selnovia.any.go.user.ui.me.loc;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelCityCounty county;
    CityItemClickListener(SelCityCounty sel) {
        super();
        county = sel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        county.provinceLayout.setVisibility(View.GONE);
        county.cityLayout.setVisibility(View.VISIBLE);
        county.provinceList.setVisibility(View.GONE);
        String cityText = county.provinces.get(position).getAddress();
        county.selectedText.setText(cityText);
        county.selectedArea.setPrice(county.provinces.get(position).getCityId());
        county.selectedArea.setUnit(county.provinces.get(position).getAddress());
        // The field is replaced, not just the adapter data, because DistrictItemClickListener
        // reads county.cities by position; both must hold the same list for a tapped row to match
        // the right service.
        county.cities = county.provinces.get(position).getServices();
        county.cityAdapter.updateItems(county.cities);
    }
}
