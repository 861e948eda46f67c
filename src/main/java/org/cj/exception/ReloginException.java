package org.cj.exception;

/**
 * The session is no longer valid (e.g. logged in elsewhere); the user must log in again.
 */
public class ReloginException extends ResponseException {
    int code;

    public ReloginException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
