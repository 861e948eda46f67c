package org.cj.exception;

/**
 * The server refused the request; its msg is shown to the user.
 */
public class MessageException extends ResponseException {

    public MessageException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
