/*
 * Root of the person interfaces: the telephone number accessor pair.
 */
package com.selvavex.commons.services.ldap.interfaces;

/**
 * LDAP person entry.
 */
public interface Person {
	public String getTelephoneNumber();
	public void setTelephoneNumber(String telephoneNumber);
}
