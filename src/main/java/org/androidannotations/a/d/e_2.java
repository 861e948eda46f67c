/*
 * An abstract editor base that opens one SharedPreferences.Editor at construction and shares it
 * with every field builder it creates. Each builder gets the editor as T and returns it, so a
 * subclass can chain calls on its own type. b() clears the pending edits, and c() hands the editor
 * to m.a.
 */
package org.androidannotations.a.d;

import android.content.SharedPreferences;

public abstract class e_2<T extends e_2<T>> {

    private final SharedPreferences.Editor a;

    public e_2(SharedPreferences sharedPreferences) {
        this.a = sharedPreferences.edit();
    }

    protected SharedPreferences.Editor a() {
        return a;
    }

    public final T b() {
        a.clear();
        return d();
    }

    public final void c() {
        m.a(a);
    }

    protected h_2<T> a(final String key) {
        return new h_2<T>(d(), key);
    }

    protected o<T> b(final String key) {
        return new o<T>(d(), key);
    }

    protected q<T> c(final String key) {
        return new q<T>(d(), key);
    }

    protected c_2<T> d(final String key) {
        return new c_2<T>(d(), key);
    }

    protected f_2<T> e(final String key) {
        return new f_2<T>(d(), key);
    }

    protected j<T> f(final String key) {
        return new j<T>(d(), key);
    }

    /**
     * Safe only because every subclass declares itself as T, as the bound T extends e_2<T>
     * requires.
     */
    @SuppressWarnings("unchecked")
    private T d() {
        return (T) this;
    }

}
