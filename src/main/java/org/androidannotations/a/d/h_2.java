/*
 * Puts an int under its key into the shared editor and returns the editor for chaining.
 */
package org.androidannotations.a.d;

public final class h_2<T extends e_2<T>> extends a_2<T> {

    h_2(final T editor, final String key) {
        super(editor, key);
    }

    public T a(int value) {
        a.a().putInt(b, value);
        return a;
    }

}
