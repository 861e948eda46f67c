/*
 * Declares one method, a, that takes an f_2 handler.
 */
package org.androidannotations.a.b;

public interface b_2 {

    public void a(f_2 handler);

}
