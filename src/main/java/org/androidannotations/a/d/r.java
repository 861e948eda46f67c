package org.androidannotations.a.d;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * String set preference field with the default fixed at construction.
 */
public final class r extends b_2 {

    private final Set<String> c;

    r(final SharedPreferences sharedPreferences, final String key, final Set<String> defaultValue) {
        super(sharedPreferences, key);
        this.c = defaultValue;
    }

}
