/*
 * Holds one JNDI LdapContext that is handed out unchanged as both DirContext and LdapContext.
 * close does nothing when ctx is null and turns a close failure into a NamingException without a
 * message.
 */
package com.selvavex.commons.services.ldap;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.LdapContext;

public class LdapContextManager implements ILdapContextManager {
  
	protected LdapContext ctx = null;

  public DirContext getContext()  {
    return ctx;
  }

  public LdapContext getLdapContext()  {
    return ctx;
  }

  public void close()  throws NamingException {
    try {
      if( ctx != null ) ctx.close();
    } catch (NamingException cnnt) {
      throw new NamingException();
    }
  }
  
}
