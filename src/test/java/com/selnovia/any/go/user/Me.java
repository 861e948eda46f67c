package com.selnovia.any.go.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.ui.shopcart2.PersonalFragment;

/** The personal centre's user (seeded for the "me" jobs) logged in, on Main's "me" tab. */
public final class Me {
    public static Activity main;

    /** Logs the user in: the "me" tab, shown once its order counts have arrived. */
    public static View tab() throws Exception {
        Screens.main();
        main = Screens.login("13815000001", "123456");
        View tab = tab(main);
        Screens.until(10, () -> tab.findViewById(R.id.textView3).isShown());
        return tab;
    }

    /** Main's "me" tab, shown. */
    public static View tab(Activity main) {
        main.findViewById(R.id.radio3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The first view of the type inside a view (for views built in code, without ids). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
