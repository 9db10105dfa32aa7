/*
 * Holds three message keys: system configuration start, system configuration end and a global
 * error.
 */
package com.selvavex.commons;

public interface IMessageConstants
{
	public static final String SYSTEM_CONFIG_START = "system.config.start";
	public static final String SYSTEM_CONFIG_END   = "system.config.end";
	public static final String SYSTEM_GLOBAL_ERROR = "system.global.error";
	
	
}
