/*
 * Builds two lookup tables from this service's configuration, then calls super.init() only after
 * both are filled. contentTypes maps a lower-cased extension to a normalised type/subtype, and
 * answers file names with DEFAULT_CONTENT_TYPE when there is no match. defaultExtensions gives the
 * reverse direction. charSets answers locale and language lookups, falling back to
 * SpitConstants.CONST.ENC_TYPE.
 */
package com.selvavex.es.services.mimetype;

import com.selvavex.commons.SpitConstants;
import com.selvavex.es.exceptions.InitializationException;
import com.selvavex.es.services.EsBaseService;
import com.selvavex.es.services.mimetype.util.MimeType;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.configuration.Configuration;

/**
 * MimeTypeService over two tables filled from this service's configuration: "types", a list of
 * "type/subtype ext ext ..." entries, and "charset.&lt;key&gt;", the character set of a language
 * key such as "en" or "ko_KR".
 */
public class EsMimeTypeService extends EsBaseService implements MimeTypeService {

	public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

	/**
	 * A later entry listing the same extension overwrites the earlier type.
	 */
	private Map contentTypes = new HashMap();
	/**
	 * Keeps the first extension ever registered for a type; later entries never replace it.
	 */
	private Map defaultExtensions = new HashMap();
	private Map charSets = new HashMap();

	public void init() throws InitializationException {
		Configuration config = getConfiguration();
		for (Iterator it = config.getList("types").iterator(); it.hasNext(); ) {
			setContentType((String) it.next());
		}
		Configuration charsets = config.subset("charset");
		for (Iterator it = charsets.getKeys(); it.hasNext(); ) {
			String key = (String) it.next();
			setCharSet(key, charsets.getString(key));
		}
		super.init();
	}

	/**
	 * @param type "type/subtype" followed by its extensions, the first being the default one
	 */
	public void setContentType(String type) {
		// Example: "text/html htm html" gives parts [text/html, htm, html]. Both extensions then
		// map to "text/html", and "htm" becomes its default. An entry with no extensions registers
		// nothing. A malformed type throws IllegalArgumentException out of init.
		String[] parts = type.trim().split("\\s+");
		String mime = new MimeType(parts[0]).toString();
		for (int i = 1; i < parts.length; i++) {
			String ext = parts[i].toLowerCase();
			contentTypes.put(ext, mime);
			if (!defaultExtensions.containsKey(mime)) defaultExtensions.put(mime, ext);
		}
	}

	public String getContentType(File aFile) {
		return getContentType(aFile.getName());
	}

	public String getContentType(String someFileName) {
		return getContentType(someFileName, DEFAULT_CONTENT_TYPE);
	}

	public String getContentType(String aFileName, String defaultValue) {
		// Uses the last dot, so "a.tar.gz" looks up "gz". A path such as "dir.v1/readme" looks up
		// "v1/readme" and gets the default.
		int dot = aFileName.lastIndexOf('.');
		String type = dot < 0 ? null : (String) contentTypes.get(aFileName.substring(dot + 1).toLowerCase());
		return type == null ? defaultValue : type;
	}

	public MimeType getMimeContentType(File aFile) {
		return new MimeType(getContentType(aFile));
	}

	public MimeType getMimeContentType(String someFileName) {
		return new MimeType(getContentType(someFileName));
	}

	/**
	 * defaultValue must itself parse as type/subtype, or the constructor throws.
	 */
	public MimeType getMimeContentType(String aFileName, String defaultValue) {
		return new MimeType(getContentType(aFileName, defaultValue));
	}

	public String getDefaultExtension(String mime) {
		return getDefaultExtension(new MimeType(mime));
	}

	public String getDefaultExtension(MimeType aMime) {
		return (String) defaultExtensions.get(aMime.toString());
	}

	public void setCharSet(String key, String charSet) {
		charSets.put(key, charSet);
	}

	public String getCharSet(Locale loc) {
		// Uses the locale's own variant.
		return getCharSet(loc, loc.getVariant());
	}

	/**
	 * Tries language_COUNTRY_variant, then language_COUNTRY, then the language alone.
	 */
	public String getCharSet(Locale loc, String variant) {
		String language = loc.getLanguage();
		String country = loc.getCountry();
		String charSet = null;
		// Example: ko_KR with no variant tries "ko_KR" and then "ko". A locale without a country
		// goes straight to the language.
		if (country.length() > 0) {
			if (variant != null && variant.length() > 0) {
				charSet = (String) charSets.get(language + "_" + country + "_" + variant);
			}
			if (charSet == null) charSet = (String) charSets.get(language + "_" + country);
		}
		return charSet == null ? getCharSet(language) : charSet;
	}

	public String getCharSet(String aLanguage) {
		// Unknown languages get SpitConstants.CONST.ENC_TYPE.
		return getCharSet(aLanguage, SpitConstants.CONST.ENC_TYPE);
	}

	public String getCharSet(String aLanguage, String defaultValue) {
		String charSet = (String) charSets.get(aLanguage);
		return charSet == null ? defaultValue : charSet;
	}
}
