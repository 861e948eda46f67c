package org.androidannotations.a.d;

import android.content.SharedPreferences;

/**
 * Base of the preference fields: the file and the key the field reads and writes.
 */
public abstract class b_2 {

    protected final SharedPreferences a;

    protected final String b;

    b_2(final SharedPreferences sharedPreferences, final String key) {
        this.a = sharedPreferences;
        this.b = key;
    }

    protected SharedPreferences.Editor d() {
        return a.edit();
    }

    protected final void a(final SharedPreferences.Editor editor) {
        m.a(editor);
    }

}
