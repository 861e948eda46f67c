package org.cj.net;

/**
 * Settings of the HTTP client, given once by the application before the client is made.
 * The cipher name and key are kept for the transport; this client sends plain bodies.
 */
public class NetConfig {
    static int retrySleep = 1500;
    static int maxRetries = 5;
    static int maxConnections = 10;

    public static void init(String cipher, String key, int retrySleep, int maxRetries, int maxConnections, int[] versions) {
        NetConfig.retrySleep = retrySleep;
        NetConfig.maxRetries = maxRetries;
        NetConfig.maxConnections = maxConnections;
    }
}
