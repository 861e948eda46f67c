package org.cj.exception;

/**
 * The reply says there is no data.
 */
public class DataException extends ResponseException {

    public DataException(String message) {
        super(message);
    }
}
