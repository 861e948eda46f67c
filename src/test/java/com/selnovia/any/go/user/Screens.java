package com.selnovia.any.go.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovia.any.go.user.ui.Login;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Runs the app as its host would: the main looper turns (the server's replies arrive from other
 * threads) until a screen starts the next one, which is then created and shown.
 */
public final class Screens {

    /**
     * The app's launcher activity from the manifest, created and shown, after the manifest's
     * content providers are created as the system does when the app's process starts.
     */
    public static Activity launch() throws Exception {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        for (ProviderInfo info : manager.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(intent);
    }

    public static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the app starts within the given seconds, shown; null when none starts. */
    public static Activity next(int seconds) throws Exception {
        Intent[] started = new Intent[1];
        until(seconds, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0] == null ? null : show(started[0]);
    }

    /** Turns the main looper (replies arrive from other threads) until the condition holds. */
    public static boolean until(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** From a clean state: the shop server running, the launcher run until Main shows. */
    public static Activity main() throws Exception {
        ShopServer.start();
        launch();
        return next(30);
    }

    /** Types the text into the screen's field. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Logs in on the Login screen as the user does; the screen the app moves on to. */
    public static Activity login(String phone, String password) throws Exception {
        Activity login = show(new Intent(RuntimeEnvironment.getApplication(), Login.class));
        type(login, R.id.editText1, phone);
        type(login, R.id.editText2, password);
        login.findViewById(R.id.btn2).performClick();
        until(15, () -> toast() != null || login.isFinishing());
        return next(10);
    }

    /** The seeded user of the shop server, logged in: Main. */
    public static Activity loggedIn() throws Exception {
        main();
        return login("13800000001", "123456");
    }

    /** The text of the last toast the app showed (its own toast layout or a plain one). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : String.valueOf(((TextView) toast.getView().findViewById(org.cj.R.id.progress_message)).getText());
    }

    /** The texts a screen shows, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The screen below the one that finished comes back to the front. */
    public static void resume(Activity below) {
        new android.app.Instrumentation().callActivityOnResume(below);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text message from the number arrives as the radio hands it on (an SMS-DELIVER PDU, UCS-2). */
    public static void sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.length() % 2 == 0 ? from : from + "F";
        pdu.writeBytes(new byte[] {0, 4, (byte) from.length(), (byte) 0x81});
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[] {0, 8, 0x62, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length});
        pdu.writeBytes(body);
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, not shown; null when none. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the index-th city on SelCity, opened from Main's home tab; Main gets the result. */
    public static void city(Activity main, int index) throws Exception {
        main.findViewById(R.id.tv_city).performClick();
        Activity sel = next(5);
        ((android.widget.ListView) sel.findViewById(R.id.listView1)).performItemClick(null, index, index);
        shadowOf(main).receiveResult(sel.getIntent(), shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        until(2, () -> false);
    }

    /** Main's "me" tab shown and one of its buttons pressed: the screen that opens. */
    public static Activity me(Activity main, int button) throws Exception {
        main.findViewById(R.id.radio3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                f.getView().findViewById(button).performClick();
            }
        }
        return next(5);
    }

    /** The shown row of a list whose texts hold the text; null when none does. */
    public static View row(android.widget.AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Answers the album the screen opened with a small picture file. */
    public static void pickPhoto(Activity screen) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] album = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        until(5, () -> (album[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        java.io.File file = java.io.File.createTempFile("photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(screen).receiveResult(album[0].intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
    }

    /** The page the web view last loaded, as the shop server serves it. */
    public static String page(android.webkit.WebView web) throws Exception {
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
