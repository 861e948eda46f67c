/*
 * Drives the JavaScript interface "ANY" that IBrowser registers on its WebView, calling its
 * methods as the page would. It checks the message dialog, the dial intent, and the image pager
 * intent with its list and index. It also checks the share dialog sending to an installed package.
 * Last, ReturnBack must finish only the page that owns the bridge, leaving a later page open.
 */
package com.selnovia.any.go.user.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.ImagePagerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** A call from the page, made as the WebView makes it: on a thread of its own. */
    static void fromPage(Runnable call) throws InterruptedException {
        // The call runs on its own thread and is joined. The main looper is then idled, so
        // anything the bridge posted to the main thread has run before the test checks.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageCallsReachTheApp() throws Exception {
        Screens.main();
        IBrowser page = (IBrowser) Screens.show(new Intent(RuntimeEnvironment.getApplication(), IBrowser.class)
                .putExtra("TITLE", "如何加入").putExtra("URL", "gg_addin_1_0.html?id=1&"));
        JsBridge bridge = (JsBridge) shadowOf(page.webView).getJavascriptInterface("ANY");

        fromPage(() -> bridge.ShowMsgBox("提交成功"));
        assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_textView1)).getText().toString());

        // Called directly on the test thread; the dial intent is expected to have started by the
        // time it returns.
        bridge.CallTel("4001234567");
        Intent dial = Screens.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // The empty entry is dropped and the index follows it: [a, "", b] with index 2 becomes [a,
        // b] with index 1.
        bridge.ShowImgs(new String[] {"http://127.0.0.1:18080/img/a.jpg", "", "http://127.0.0.1:18080/img/b.jpg"}, 2);
        Intent images = Screens.started();
        assertEquals(ImagePagerActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1:18080/img/a.jpg", "http://127.0.0.1:18080/img/b.jpg"),
                images.getStringArrayListExtra("image_urls"));
        assertEquals(1, images.getIntExtra("image_index", -1));

        // Registering this package with the shadow package manager makes it count as installed, so
        // its share option in the dialog has a target.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        fromPage(() -> bridge.shareTo("加盟", "欢迎加盟", "html/page/gg_addin_1_0.html?id=1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.qq_share).performClick();
        // The expected toast text starts with a space, as written here.
        Screens.until(1, () -> " 分享成功啦".equals(Screens.toast()));
        Intent shared = Screens.started();
        assertEquals("com.tencent.mobileqq", shared.getPackage());
        // The shared text must end with the page path passed to shareTo.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("html/page/gg_addin_1_0.html?id=1"));

        // A second page is opened above the first, so the check below can tell which page
        // ReturnBack closes.
        IBrowser next = (IBrowser) Screens.show(new Intent(page, IBrowser.class)
                .putExtra("TITLE", "如何加入").putExtra("URL", "gg_addin_1_0.html?id=2&"));
        bridge.ReturnBack();
        assertTrue(page.isFinishing());
        assertFalse(next.isFinishing());
    }
}
