package com.selvavex.es.services.common;

import java.io.IOException;
import java.io.Writer;
import java.util.Base64;

/**
 * Base64 text for binary values.
 */
public final class Base64Converter {

	private Base64Converter() {
	}

	public static String encode(byte[] data) {
		if (data == null) return null;
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * White space in the text is ignored; text that is not Base64 gives null.
	 */
	public static byte[] decode(String text) {
		if (text == null) return null;
		try {
			// Base64 wrapped over lines, as in MIME, decodes once the white space is removed.
			return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static void encodeAndWrite(byte[] data, Writer writer) throws IOException {
		// The basic encoder writes one unbroken line without line separators.
		writer.write(encode(data));
	}
}
