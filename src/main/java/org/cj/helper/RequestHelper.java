/*
 * Holds RequestListener, the contract a screen implements to send requests through
 * AsyncHttpClient, create their response handlers, log, and give out the shared client and image
 * loader.
 */
package org.cj.helper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.cj.net.request.BaseRequest;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

public class RequestHelper {

    /**
     * How a screen builds and sends its requests.
     */
    public interface RequestListener {

        /**
         * The general form, which takes explicit headers and a body entity; getRequest and
         * postRequest take only the URL and the handler.
         */
        void performRequest(String url, Header[] headers, HttpEntity entity, AsyncHttpResponseHandler handler);

        void getRequest(String url, AsyncHttpResponseHandler responseHandler);

        void postRequest(String url, AsyncHttpResponseHandler responseHandler);

        AsyncHttpResponseHandler createDefaultResponseHandler();

        /**
         * The two overloads make a handler from either the request object or a target class;
         * createDefaultResponseHandler takes neither.
         */
        AsyncHttpResponseHandler createResponseHandler(BaseRequest request);

        AsyncHttpResponseHandler createResponseHandler(Class<?> targetClass);

        Header[] parseHeaders(String headersLine);

        HttpEntity createStringEntity(String body);

        HttpEntity createByteEntity(byte[] body);

        void logRequestHeaders(String url, Header[] headers);

        boolean isLogEnabled();

        boolean canSendRequest();

        String getAppChannel();

        String getStackTraceText(Throwable throwable);

        AsyncHttpClient getApiClient();

        ImageLoader getImageLoader();
    }
}
