package com.selvavex.commons.services.beans;

import com.selvavex.commons.services.ldap.interfaces.OrganizationalPerson;

/**
 * Base of the LDAP person beans; the accessors live in InetOrgPersonImpl.
 */
public abstract class OrganizationalPersonImpl implements OrganizationalPerson {
}
