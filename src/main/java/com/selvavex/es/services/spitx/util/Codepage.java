package com.selvavex.es.services.spitx.util;

import com.selvavex.es.services.spitx.data.Constants;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Charset names and the code page numbers that stand for them.
 */
public final class Codepage {

	private static final Map CODEPAGES = new HashMap();
	static {
		// Keys are lower-cased canonical Java charset names, the form charsetToCodepage looks up.
		CODEPAGES.put("us-ascii", Integer.valueOf(20127));
		CODEPAGES.put("iso-8859-1", Integer.valueOf(28591));
		CODEPAGES.put("utf-8", Integer.valueOf(65001));
		CODEPAGES.put("utf-16", Integer.valueOf(1200));
		CODEPAGES.put("euc-kr", Integer.valueOf(51949));
		CODEPAGES.put("x-windows-949", Integer.valueOf(949));
		CODEPAGES.put("euc-jp", Integer.valueOf(51932));
		CODEPAGES.put("shift_jis", Integer.valueOf(932));
		CODEPAGES.put("gb2312", Integer.valueOf(936));
		CODEPAGES.put("big5", Integer.valueOf(950));
	}

	private Codepage() {
	}

	public static String getDefaultCharset() {
		return Constants.DEFAULT_CHARSET;
	}

	/**
	 * False for null and for names this Java runtime does not know.
	 */
	public static boolean isSupportedCharset(String charset) {
		if (charset == null) return false;
		try {
			return Charset.isSupported(charset);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * The code page of a charset name or alias, or -1 when it has none here.
	 */
	public static int charsetToCodepage(String charset) {
		if (!isSupportedCharset(charset)) return -1;
		// An alias is first resolved to its canonical name, so "UTF8" gives 65001; a supported
		// charset without an entry gives -1.
		Integer codepage = (Integer) CODEPAGES.get(Charset.forName(charset).name().toLowerCase());
		return codepage == null ? -1 : codepage.intValue();
	}
}
