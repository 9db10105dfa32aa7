/*
 * Opens one LDAP connection per instance, bound with the admin DN and password that are read once
 * per class loader from a resource bundle into static fields. The connection is exposed through
 * getConnection, while the JNDI context inherited from the parent class is not assigned here.
 */
package com.selvavex.commons.services.ldap;

import java.util.ResourceBundle;

import netscape.ldap.LDAPConnection;

public class DefaultLdapContextManager extends LdapContextManager {
	private static String ldap_svr = null;

	private static int ldap_port = LDAPConnection.DEFAULT_PORT;

	private static String adminid = null;

	private static String adminpw = null;

	private LDAPConnection lc = null;

	public DefaultLdapContextManager() throws Exception {
		try {
			synchronized (DefaultLdapContextManager.class) {
				// adminid marks whether the config is loaded, and the class lock stops concurrent
				// constructors from reading the bundle twice.
				if (adminid == null) {
					System.out
							.println("Config DefaultLdapContextManager Start");
					ResourceBundle bundle = ResourceBundle
							.getBundle("SpitConfig");
					ldap_svr = bundle.getString("sys.system.ldap.ldap_svr");
					ldap_port = Integer.parseInt(bundle
							.getString("sys.system.ldap.ldap_port"));
					adminid = bundle.getString("sys.system.ldap.adminid");
					adminpw = bundle.getString("sys.system.ldap.adminpw");
				}
			}

			lc = new LDAPConnection();
			lc.connect(ldap_svr, ldap_port, adminid, adminpw);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing key or an unparsable port, reaches the caller as an
			// Exception with no message or cause; the original is only printed.
			throw new Exception();
		}
	}

	public LDAPConnection getConnection() {
		return lc;
	}
}
