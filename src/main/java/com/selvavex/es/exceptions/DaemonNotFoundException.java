/*
 * A checked EsException with only an optional message and no nested cause.
 */
package com.selvavex.es.exceptions;

public class DaemonNotFoundException extends EsException {
 
	public DaemonNotFoundException() {
	    super();
	}

	public DaemonNotFoundException(String msg) {
	    super(msg);
	}


}
