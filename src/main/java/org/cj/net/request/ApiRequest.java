package org.cj.net.request;

import org.cj.exception.RequestException;

import java.io.UnsupportedEncodingException;

/**
 * What is sent: the address, the header lines ("Key=Value" each) and the body.
 */
public interface ApiRequest {

    String getUrl() throws RequestException;

    String getHeaders();

    byte[] getBody() throws UnsupportedEncodingException;
}
