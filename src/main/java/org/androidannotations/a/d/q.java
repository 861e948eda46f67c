package org.androidannotations.a.d;

/**
 * String set field writer.
 */
public final class q<T extends e_2<T>> extends a_2<T> {

    q(final T editor, final String key) {
        super(editor, key);
    }

}
