/*
 * Puts a float under its key into the editor's shared SharedPreferences.Editor and returns the
 * editor for chaining.
 */
package org.androidannotations.a.d;

public final class f_2<T extends e_2<T>> extends a_2<T> {

    f_2(final T editor, final String key) {
        super(editor, key);
    }

    public T a(float value) {
        a.a().putFloat(b, value);
        return a;
    }

}
