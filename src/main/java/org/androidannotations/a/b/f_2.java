/*
 * A callback with one method that receives a Spring NestedRuntimeException.
 */
package org.androidannotations.a.b;

import org.springframework.core.NestedRuntimeException;

public interface f_2 {
    void a(NestedRuntimeException e);
}
