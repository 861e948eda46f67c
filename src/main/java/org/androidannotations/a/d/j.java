/*
 * Passes the editor and key to a_2's fields a and b and adds nothing else.
 */
package org.androidannotations.a.d;

/**
 * Long field writer.
 */
public final class j<T extends e_2<T>> extends a_2<T> {

    j(final T editor, final String key) {
        super(editor, key);
    }

}
