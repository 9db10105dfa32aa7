/*
 * Contract for a pool of LDAP connections held in free, busy and dead sets with metadata for each
 * connection; checkout, return and health calls move connections between the sets.
 */
package com.selvavex.commons.services.ldap;

import java.util.HashMap;
import java.util.HashSet;

import netscape.ldap.LDAPConnection;

public interface LDAPConnectionPool {

	public LDAPConnection getConnection();

	public void returnConnection(LDAPConnection lc);

	public void setDeadConnection(LDAPConnection lc);

	public void setAliveConnection(LDAPConnection lc);

	public HashSet getFreeSet();

	public HashSet getBusySet();

	public HashSet getDeadSet();

	public HashMap getMetadata();

}
