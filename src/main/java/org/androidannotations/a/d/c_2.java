/*
 * Passes the editor and key to a_2's fields a and b and adds nothing else.
 */
package org.androidannotations.a.d;

/**
 * Boolean field writer.
 */
public final class c_2<T extends e_2<T>> extends a_2<T> {

    c_2(final T editor, final String key) {
        super(editor, key);
    }

}
