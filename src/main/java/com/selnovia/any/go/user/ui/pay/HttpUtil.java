/*
 * A plain POST helper over HttpURLConnection that sends a string body and buffers the whole reply
 * in memory.
 */
package com.selnovia.any.go.user.ui.pay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /** POSTs the UTF-8 body to the url and returns the reply bytes, or null when the request fails. */
    public static byte[] httpPost(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getInputStream throws IOException for error statuses of 400 and up, so those replies
            // also come back as null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the reply in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and on failure alike, so the connection is released either way.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
