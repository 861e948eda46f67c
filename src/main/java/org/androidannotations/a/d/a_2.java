package org.androidannotations.a.d;

/**
 * Base of the field writers: the editor the put goes into, and the key.
 */
public abstract class a_2<T extends e_2<T>> {

    protected final T a;

    protected final String b;

    a_2(final T editor, final String key) {
        this.a = editor;
        this.b = key;
    }

}
