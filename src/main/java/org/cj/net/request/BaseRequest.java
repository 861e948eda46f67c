package org.cj.net.request;

/**
 * 请求基类: the app's requests extend it; the screen's hooks receive it back with the reply.
 */
public abstract class BaseRequest implements ApiRequest {
}
