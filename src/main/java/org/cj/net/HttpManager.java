/*
 * Singleton that builds its AsyncHttpClient lazily from NetConfig; NetConfig.init must run before
 * the first getClient() for its values to apply, since a later init() call replaces the client.
 */
package org.cj.net;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Holds the one AsyncHttpClient all screens send through.
 */
public class HttpManager {
    static HttpManager instance = new HttpManager();
    AsyncHttpClient client;

    public static HttpManager getInstance() {
        return instance;
    }

    /**
     * (Re)makes the client from NetConfig.
     */
    public void init() {
        client = new AsyncHttpClient();
        // The second argument is the sleep between retries in milliseconds, which is 1500 unless
        // NetConfig.init changed it.
        client.setMaxRetriesAndTimeout(NetConfig.maxRetries, NetConfig.retrySleep);
        client.setMaxConnections(NetConfig.maxConnections);
    }

    public AsyncHttpClient getClient() {
        if (client == null) {
            init();
        }
        return client;
    }
}
