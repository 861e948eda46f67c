/*
 * On any message, lower-cases the search text, stores it as SelCity.keyword and filters the city
 * list by it; returning false lets the Handler's own handleMessage run too.
 */
package com.selnovia.any.go.user.ui.home;

import android.os.Handler;
import android.os.Message;

class SelCityFilterHandler implements Handler.Callback {

    final SelCity city;
    SelCityFilterHandler(SelCity city){
        this.city = city;
    }

    @Override
    public boolean handleMessage(Message msg) {
        city.keyword = city.searchEdit.getText().toString().toLowerCase();
        city.filterCities(city.keyword);
        return false;
    }
}
