package com.selvavex.es.services.common;

public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * The value, or defaultValue when the value is null or empty.
	 */
	public static String nullToString(String value, String defaultValue) {
		// Only null and "" fall back; a string of spaces is kept.
		return (value == null || value.length() == 0) ? defaultValue : value;
	}
}
