package org.cj.exception;

/**
 * A reply that could not be read, or whose result is not a success.
 */
public class ResponseException extends Exception {

    public ResponseException(String message) {
        super(message);
    }

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
