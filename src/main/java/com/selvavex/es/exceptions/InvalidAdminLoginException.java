/*
 * Checked login-failure exception that extends NestableException directly rather than EsException.
 * Its message-and-value constructor keeps a string that getValue returns.
 */
package com.selvavex.es.exceptions;

import org.apache.commons.lang.exception.NestableException;

public class InvalidAdminLoginException extends NestableException {

    /**
     * Null unless the (String, String) constructor was used.
     */
    private String value;
    
    public InvalidAdminLoginException(Throwable cause) {
        super(cause);
    }

    public InvalidAdminLoginException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidAdminLoginException(String message) {
        super(message);
    }

    public InvalidAdminLoginException(String msg, String value) {
        super(msg);
        this.value = value;
    }

    /**
     * @return String returns the value.
     */
    public String getValue() {
        return value;
    }




}
