/*
 * Holds one SharedPreferences and builds a typed accessor for each key, choosing the overload by
 * the Java type of the default value. Every accessor gets the same preferences object, the key and
 * the default. b() removes every entry by opening a fresh editor, clearing it and passing it to
 * m.a.
 */
package org.androidannotations.a.d;

import android.content.SharedPreferences;

import java.util.Set;

public abstract class n {

    private final SharedPreferences a;

    public n(SharedPreferences sharedPreferences) {
        this.a = sharedPreferences;
    }

    public final SharedPreferences a() {
        return a;
    }

    /**
     * Uses a new editor each time, so only the clear is applied and no other pending edits are.
     */
    public final void b() {
        m.a(a().edit().clear());
    }

    protected i a(final String key, final int defaultValue) {
        return new i(a, key, defaultValue);
    }

    protected p a(final String key, final String defaultValue) {
        return new p(a, key, defaultValue);
    }

    protected r a(final String key, final Set<String> defaultValue) {
        return new r(a, key, defaultValue);
    }

    protected d_2 a(final String key, final boolean defaultValue) {
        return new d_2(a, key, defaultValue);
    }

    protected g_2 a(final String key, final float defaultValue) {
        return new g_2(a, key, defaultValue);
    }

    protected k a(final String key, final long defaultValue) {
        return new k(a, key, defaultValue);
    }

}
