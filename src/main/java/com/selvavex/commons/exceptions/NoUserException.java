/*
 * A checked exception whose fixed Korean message reports missing member information.
 */
package com.selvavex.commons.exceptions;

public class NoUserException extends Exception {
	public NoUserException() {
		super("회원정보가 없습니다");
	}
}
