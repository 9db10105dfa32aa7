/*
 * Per-connection record that the pool sets on checkout: holder thread, start time in millis and
 * checkout count.
 */
package com.selvavex.commons.services.ldap;

public class LDAPConnectionMetadata {
   public Thread _current_thread = null;
   public long _start = 0;
   public long _usage_count = 0;
}
