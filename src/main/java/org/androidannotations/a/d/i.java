package org.androidannotations.a.d;

import android.content.SharedPreferences;

/**
 * Int preference field with the default fixed at construction.
 */
public final class i extends b_2 {

    private final int c;

    i(final SharedPreferences sharedPreferences, final String key, final int defaultValue) {
        super(sharedPreferences, key);
        this.c = defaultValue;
    }

}
