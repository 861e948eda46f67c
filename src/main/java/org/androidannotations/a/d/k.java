package org.androidannotations.a.d;

import android.content.SharedPreferences;

/**
 * Long preference field with the default fixed at construction.
 */
public final class k extends b_2 {

    private final long c;

    k(final SharedPreferences sharedPreferences, final String key, final long defaultValue) {
        super(sharedPreferences, key);
        this.c = defaultValue;
    }

}
