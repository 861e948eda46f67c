package org.androidannotations.a.d;

import android.content.SharedPreferences;

/**
 * Writes an Editor's changes in the background.
 */
public final class m {

    public static void a(final SharedPreferences.Editor editor) {
        editor.apply();
    }

}
