/*
 * Base checked exception for the package, built on the commons-lang NestableException so it can
 * wrap a cause. DaemonException and DaemonNotFoundException extend it.
 */
package com.selvavex.es.exceptions;

import org.apache.commons.lang.exception.NestableException;

public class EsException extends NestableException {
	public EsException() {
		super();
	}

	/**
	 * @param msg
	 */
	public EsException(String msg) {
		super(msg);
	}

	/**
	 * @param nested
	 */
	public EsException(Throwable nested) {
		super(nested);
	}

	/**
	 * @param msg
	 * @param nested
	 */
	public EsException(String msg, Throwable nested) {
		super(msg, nested);
	}

}
