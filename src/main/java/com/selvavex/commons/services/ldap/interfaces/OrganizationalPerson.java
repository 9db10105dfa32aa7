package com.selvavex.commons.services.ldap.interfaces;

/**
 * LDAP organizationalPerson entry.
 */
public interface OrganizationalPerson extends Person {
}
