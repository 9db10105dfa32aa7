/*
 * An EsException subtype for an invalid file size, built with or without a message.
 */
package com.selvavex.commons.exceptions;

import com.selvavex.es.exceptions.EsException;

/**
 *  파일사이즈 0
 */
public class InvalidFileSizeException extends EsException
{

	public InvalidFileSizeException()
	{

	}

	public InvalidFileSizeException(String exceptionString)
	{
		super(exceptionString);
	}

}
