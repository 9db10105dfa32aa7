package com.selvavex.es.services.spitx.util;

/**
 * Escapes text for XML element content and attribute values.
 */
public final class XmlString {

	private XmlString() {
	}

	/**
	 * null gives an empty string, so an empty value is written as an empty element.
	 */
	public static String encode(String text) {
		if (text == null) return "";
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// Both quote kinds are escaped, so the text fits attributes delimited by either
				// one.
				case '\'': sb.append("&apos;"); break;
				// Everything else, non-ASCII included, is copied unchanged, so the output encoding
				// has to cover it.
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
