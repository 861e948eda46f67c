package org.androidannotations.a.d;

import android.content.SharedPreferences;

/**
 * String preference field with the default fixed at construction.
 */
public final class p extends b_2 {

    private final String c;

    p(final SharedPreferences sharedPreferences, final String key, final String defaultValue) {
        super(sharedPreferences, key);
        this.c = defaultValue;
    }

}
