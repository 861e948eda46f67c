/*
 * Each text change restamps loadStartTime, the moment SelCityDelayTask waits one second past, and
 * calls startDelayTask; afterTextChanged keeps keyword at the raw, not lower-cased, text.
 */
package com.selnovia.any.go.user.ui.home;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;

class SelCityTextWatcher implements TextWatcher {

    final SelCity city;
    SelCityTextWatcher(SelCity city){
        this.city = city;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        city.loadStartTime = SystemClock.uptimeMillis() ;
        city.startDelayTask();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        city.keyword = city.searchEdit.getText().toString();
    }
}
