package com.selvavex.es.services.mimetype.util;

/**
 * A content type as type/subtype, lower-cased; parameters such as charset are dropped.
 */
public class MimeType {

	private String type;
	private String subtype;

	/**
	 * @param spec a content type such as "text/html; charset=utf-8"
	 * @throws IllegalArgumentException when spec has no type/subtype form
	 */
	public MimeType(String spec) {
		int semi = spec.indexOf(';');
		// Parameters are cut before lower-casing: "Text/HTML; charset=UTF-8" becomes "text/html".
		String ts = (semi < 0 ? spec : spec.substring(0, semi)).trim().toLowerCase();
		int slash = ts.indexOf('/');
		// Rejects "html", "/html" and "text/"; "a/b/c" passes with the subtype "b/c".
		if (slash <= 0 || slash == ts.length() - 1) {
			throw new IllegalArgumentException("Invalid MIME type: " + spec);
		}
		type = ts.substring(0, slash);
		subtype = ts.substring(slash + 1);
	}

	public String toString() {
		return type + "/" + subtype;
	}
}
