/*
 * Copies the search box text into searchParams as the keyword after each edit; only
 * afterTextChanged acts, and it reads searchEdit rather than the Editable passed in, without
 * starting a search.
 */
package com.selnovia.any.go.user.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

class FilterSearchTextWatcher implements TextWatcher {
    final FilterSearch search;
    FilterSearchTextWatcher(FilterSearch search){
        this.search = search;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        search.searchParams.setKeyword(search.searchEdit.getText().toString());
    }
}
