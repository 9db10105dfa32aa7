/*
 * A checked EsException that carries only an optional message.
 */
package com.selvavex.es.exceptions;

public class DaemonException extends EsException {
 
	public DaemonException() {
	    super();
	}

	public DaemonException(String msg) {
	    super(msg);
	}


}
