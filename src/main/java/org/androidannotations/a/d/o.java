/*
 * Passes the editor and key to a_2's fields a and b and adds nothing else.
 */
package org.androidannotations.a.d;

/**
 * String field writer.
 */
public final class o<T extends e_2<T>> extends a_2<T> {

    o(final T editor, final String key) {
        super(editor, key);
    }

}
