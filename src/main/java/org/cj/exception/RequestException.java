package org.cj.exception;

/**
 * A request that cannot be built.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
