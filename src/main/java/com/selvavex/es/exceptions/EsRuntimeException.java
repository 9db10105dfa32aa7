/*
 * Unchecked counterpart to EsException, based on NestableRuntimeException, so it can carry a
 * message and a nested cause without a throws clause. InstantiationException extends it.
 */
package com.selvavex.es.exceptions;

import org.apache.commons.lang.exception.NestableRuntimeException;

public class EsRuntimeException extends NestableRuntimeException {
	
	public EsRuntimeException() {
		super();
	}

	/**
	 * @param msg
	 */
	public EsRuntimeException(String msg) {
		super(msg);
	}

	/**
	 * @param nested
	 */
	public EsRuntimeException(Throwable nested) {
		super(nested);
	}

	/**
	 * @param msg
	 * @param nested
	 */
	public EsRuntimeException(String msg, Throwable nested) {
		super(msg, nested);
	}

}
