/*
 * Contract for handing out one directory context, typed as both DirContext and LdapContext, and
 * for closing it.
 */
package com.selvavex.commons.services.ldap;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.LdapContext;

public interface ILdapContextManager {
	public DirContext getContext();
	public LdapContext getLdapContext();
	public void close()  throws NamingException;
}
