package com.selvavex.es.exceptions;

import java.io.IOException;

/**
* Exception thrown when an url can't be retrieved.
*/
public class URLNotAvailableException extends IOException {
    private static final long serialVersionUID = 1166941492533L;
    public static final String MESSAGE = "The following URL is not available because it is considered invalid: ";
    /**
    * Constructor for the URLNotAvailableException object.
    *
    * @param reason Why the url is invalid
    * @param url Invalid url
    */
    public URLNotAvailableException(String reason,String url) {
        // Message is MESSAGE, then the url, " -> ", and the reason; url "x" with reason "bad" ends
        // in "invalid: x -> bad".
        super(MESSAGE + url + " -> " + reason);
    }
    
    public URLNotAvailableException(String url) {
        super(MESSAGE + url);
    }
}
