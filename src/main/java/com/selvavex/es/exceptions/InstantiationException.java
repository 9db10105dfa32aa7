/*
 * Unchecked exception that always needs a message and can also take the cause that triggered it.
 */
package com.selvavex.es.exceptions;

public class InstantiationException extends EsRuntimeException {

	public InstantiationException(String msg) {
		super(msg);
	}

	/**
	 * @param msg
	 * @param t
	 */
	public InstantiationException(String msg, Throwable t) {
		super(msg, t);
	}

}
