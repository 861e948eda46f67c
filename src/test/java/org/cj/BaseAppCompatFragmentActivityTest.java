/*
 * Runs real HTTP against an in-process HttpServer on a free loopback port to see how
 * BaseAppCompatFragmentActivity posts a request and routes each reply. Screen records the raw
 * response, then parses it with a bare BaseParser. It records errors before passing them to the
 * base handler, which shows the toasts. The server handler records the method, path, xmllen header
 * and body, and answers with the reply and status fields each test sets. send executes a request
 * and pumps the main looper until a hook fires. The cases are: success; res 1 as MessageException
 * with the server's message; res 2 as ReloginException; and refused connections and HTTP 500, both
 * showing server_not_response.
 */
package org.cj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import cz.msebera.android.httpclient.client.HttpResponseException;

import org.cj.exception.MessageException;
import org.cj.exception.ReloginException;
import org.cj.net.NetConfig;
import org.cj.net.parser.BaseParser;
import org.cj.net.request.BaseRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;


/** A request posted through the activity base, and where each kind of reply ends up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BaseAppCompatFragmentActivityTest {

    public static class Screen extends BaseAppCompatFragmentActivity {
        String response;
        Throwable error;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat screens need an AppCompat theme, so it is set before the base onCreate
            // builds the screen.
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean isLogEnabled() {
            return true;
        }

        @Override
        public void onResponse(BaseRequest request, String response) throws Exception {
            this.response = response;
            // Parsing is what turns res 1 and res 2 into the exceptions that the error tests then
            // expect in onError.
            new BaseParser() {
            }.parse(response);
        }

        @Override
        public void onError(BaseRequest request, Throwable e) {
            error = e;
            super.onError(request, e);
        }
    }

    static class TestRequest extends BaseRequest {
        final String url;

        TestRequest(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getHeaders() {
            // Headers are newline-separated name=value pairs. xmllen=6 matches the six UTF-8 bytes
            // of "<req/>", and the server must receive it as "6".
            return "xmllen=6\nimglen=0";
        }

        @Override
        public byte[] getBody() {
            return "<req/>".getBytes(StandardCharsets.UTF_8);
        }
    }

    HttpServer server;
    String reply;
    /**
     * 200 unless a test changes it; the HTTP-error test sets 500.
     */
    int status = 200;
    String method;
    String path;
    String xmllen;
    String body;
    Screen screen;

    @Before
    public void setUp() throws Exception {
        NetConfig.init("des", "", 500, 0, 100, new int[] {1, 2});
        MyApplication.getInstance().initServices();
        // Port 0 makes the system pick a free port, which is read back with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's own thread; the fields it writes are read by the test
        // after send has returned.
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            xmllen = exchange.getRequestHeaders().getFirst("xmllen");
            body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // reply is read only here, so it must be set before the request is sent; the
            // refused-connection test never gets this far.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the client reads the whole reply and nothing more.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, which ends the loop; each chunk is appended as it is
        // read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    void send(String url) throws InterruptedException {
        screen.executeRequest(new TestRequest(url));
        // Up to 500 rounds of 10 ms, about 5 seconds. Each round idles the main looper so
        // callbacks posted from the network thread run. It stops once either hook has recorded
        // something; if neither fires, it just returns and the asserts fail.
        for (int i = 0; i < 500 && screen.response == null && screen.error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void send(String reply, String path) throws InterruptedException {
        this.reply = reply;
        send("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    String toastText() {
        // The toast uses a custom view, so its text is read from that view's progress_message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.progress_message)).getText().toString();
    }

    @Test
    public void postArrivesWithPathHeadersAndBodyAndReplyReachesSuccessHook() throws Exception {
        send("<resp res=\"0\" msg=\"\"/>", "/gg_test.do");
        assertEquals("POST", method);
        assertEquals("/gg_test.do", path);
        assertEquals("6", xmllen);
        assertEquals("<req/>", body);
        assertEquals("<resp res=\"0\" msg=\"\"/>", screen.response);
        assertNull(screen.error);
    }

    @Test
    public void errorStatusReachesErrorHookAndShowsServerMessage() throws Exception {
        send("<resp res=\"1\" msg=\"out of stock\"/>", "/yh_cart.do");
        assertTrue(screen.error instanceof MessageException);
        assertEquals("out of stock", toastText());
    }

    @Test
    public void reloginStatusReachesErrorHookWithCodeAndMessage() throws Exception {
        send("<resp res=\"2\" msg=\"logged in elsewhere\"/>", "/yh_cart.do");
        ReloginException e = (ReloginException) screen.error;
        assertEquals(2, e.getCode());
        assertEquals("logged in elsewhere", e.getMessage());
    }

    @Test
    public void refusedConnectionReachesErrorHookAndShowsServerNotResponding() throws Exception {
        int port = server.getAddress().getPort();
        // With the server stopped, its old port refuses the connection, which must surface as a
        // ConnectException in onError.
        server.stop(0);
        send("http://127.0.0.1:" + port + "/gg_test.do");
        assertTrue(String.valueOf(screen.error), screen.error instanceof ConnectException);
        assertEquals(screen.getString(R.string.server_not_response), toastText());
    }

    @Test
    public void httpErrorStatusReachesErrorHookAndShowsServerNotResponding() throws Exception {
        // The body is a valid res 0 reply, but status 500 must still route to onError as an
        // HttpResponseException instead of onResponse.
        status = 500;
        send("<resp res=\"0\" msg=\"\"/>", "/gg_test.do");
        assertTrue(String.valueOf(screen.error), screen.error instanceof HttpResponseException);
        assertEquals(screen.getString(R.string.server_not_response), toastText());
    }
}
