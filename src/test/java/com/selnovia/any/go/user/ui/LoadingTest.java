/*
 * Launches against the local shop server with the installed version set to 0.9, expects an update
 * dialog, confirms it, and checks that the install intent points at a file identical to the APK
 * the server serves.
 */
package com.selnovia.any.go.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.common.AppConfig;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Test
    public void olderVersionDownloadsTheUpdateAndOffersToInstallIt() throws Exception {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Set before AppConfig.init and the launch, so both run with version 0.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        AppConfig.getInstance().init(app);
        Screens.launch();
        Screens.until(10, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts must include the expected release note.
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("修复已知问题"));
        dialog.findViewById(R.id.button_sure).performClick();
        Intent[] install = new Intent[1];
        // Turns the looper for up to 10 seconds while the download runs, until some activity is
        // started.
        Screens.until(10, () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        byte[] served = new URL(AppConfig.getInstance().getServerUrl() + "app/shop-1.0.apk").openStream().readAllBytes();
        // The file at the intent's data path must equal, byte for byte, the APK fetched straight
        // from the server URL.
        assertTrue(Arrays.equals(served, Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
    }
}
