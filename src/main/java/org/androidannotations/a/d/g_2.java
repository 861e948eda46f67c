/*
 * Reads and writes one float preference under key b, with c as the default. Reads fall back to
 * parsing a stored string: "2.5" stored as a String returns 2.5f. If that parse also fails, the
 * caller gets the first ClassCastException.
 */
package org.androidannotations.a.d;

import android.content.SharedPreferences;

public final class g_2 extends b_2 {

    private final float c;

    g_2(final SharedPreferences sharedPreferences, final String key, final float defaultValue) {
        super(sharedPreferences, key);
        this.c = defaultValue;
    }

    public float e() {
        return a(c);
    }

    public float a(final float value) {
        try {
            return a.getFloat(b, value);
        } catch (ClassCastException e) {
            try {
                // The default is turned into text, so an absent key still parses back to the given
                // value.
                return Float.parseFloat(a.getString(b, "" + value));
            } catch (Exception fallbackException) {
                throw e;
            }
        }
    }

    public void b(float value) {
        a(d().putFloat(b, value));
    }

}
