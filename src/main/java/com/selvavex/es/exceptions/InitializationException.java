package com.selvavex.es.exceptions;

/**
 * Checked, through EsException: thrown when an Initable or a service cannot be initialized.
 */
public class InitializationException extends EsException {

	/**
	 * For failures that have no underlying exception to carry.
	 */
	public InitializationException(String msg) {
		super(msg);
	}

	public InitializationException(String msg, Throwable nested) {
		super(msg, nested);
	}

}
