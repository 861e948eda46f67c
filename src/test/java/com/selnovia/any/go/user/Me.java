package com.selnovia.any.go.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The personal centre's user (seeded for the "me" jobs) logged in, on Main's "me" tab. */
public final class Me {
    public static Activity main;

    /** Logs the user in and shows the "me" tab once its order counts have arrived. */
    public static Activity tab() throws Exception {
        Screens.main();
        main = Screens.login("13815000001", "123456");
        main.findViewById(R.id.radio3).performClick();
        Screens.until(10, () -> main.findViewById(R.id.textView3).isShown());
        return main;
    }

    /** Taps an entry of the tab shown by tab(): the screen it opens. */
    public static Activity open(int entry) throws Exception {
        main.findViewById(entry).performClick();
        return Screens.next(5);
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
