package com.selvavex.commons.exceptions;

import com.selvavex.es.exceptions.EsException;

/**
 * Exception Clients
 */
public class SpCommException extends EsException {

    /**
     * Set only by the (String, Throwable) constructor, which also passes it to super as the cause.
     */
    private Throwable nested = null;

    public SpCommException() {
        super();
    }

    public SpCommException(String exceptionString) {
        super(exceptionString);
    }

    /**
     * Wraps an exception.
     *
     * @param exceptionString  Exception description
     * @param   throwable java.lang.Throwable
     */
    public SpCommException(String exceptionString, Throwable throwable) {
        super(exceptionString, throwable);
        this.nested = throwable;
    }

    /**
     * Wraps an exception.
     *
     * @param   throwable java.lang.Throwable
     */
    public SpCommException(Throwable throwable) {
        // The Throwable goes to the superclass; nested stays null here.
        super(throwable);
    }
    
}
