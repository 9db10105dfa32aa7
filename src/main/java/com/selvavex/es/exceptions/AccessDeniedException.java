/*
 * A JSP exception that can carry a markup string as well as its message and cause.
 */
package com.selvavex.es.exceptions;

import javax.servlet.jsp.JspException;

public class AccessDeniedException extends JspException {

	/**
	 * Left null by the constructors that take no markup.
	 */
	private String markup;
	
	public AccessDeniedException( String msg, String markup, Throwable rootCause ) {
		super( msg, rootCause );
		this.markup = markup;
	}
	
	public AccessDeniedException( Throwable rootCause ) {
		super( rootCause );
	}
	
	public AccessDeniedException( String msg, String markup ) {
		super( msg );
		this.markup = markup;
	}
	
	public AccessDeniedException() {
		super();
	}
}
