/*
 * A checked exception whose fixed Korean message reports a password mismatch.
 */
package com.selvavex.commons.exceptions;

public class PasswordNotCorrectException extends Exception {
	public PasswordNotCorrectException() {
		super("패스워드가 일치하지 않습니다.");
	}
}
