package org.androidannotations.a.d;

import android.content.SharedPreferences;

/**
 * Boolean preference field with the default fixed at construction.
 */
public final class d_2 extends b_2 {

    private final boolean c;

    d_2(final SharedPreferences sharedPreferences, final String key, final boolean defaultValue) {
        super(sharedPreferences, key);
        this.c = defaultValue;
    }

}
