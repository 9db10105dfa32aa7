package com.selvavex.es.services.mimetype;

import com.selvavex.es.services.EsServices;
import com.selvavex.es.services.mimetype.util.MimeType;

import java.io.File;
import java.util.Locale;

/**
 * <p>EsMimeTypes is an abstract class which provides static methods to enable easy access to the MimeTypeService.
 * The heavy lifting of the methods managed by EsMimeTypes is handled by the MimeTypeService</p>
 * @see MimeTypeService
 */
public abstract class EsMimeTypes {

  /**
   * <p>Get a the string representation of a file's content type</p>
   * @param aFile a File object that will be examined for its content type.
   * @return a String representing the mime type.
   * @see MimeTypeService#getContentType(File)
   */
  public static String getContentType(File aFile) {
    // Every call looks the service up again through getService(), so each call uses whichever
    // MimeTypeService is registered at that moment.
    return (getService().getContentType(aFile));
  }

  /**
   * <p>Gets a the string representation of a file's content type.</p>
   * @param someFileName a String naming the file that will be examined for its content type.
   * @return a String representing the mime type.
   * @see MimeTypeService#getContentType(String)
   */
  public static String getContentType(String someFileName) {
    // The String form takes only a file name, so a lookup can work for a file that does not exist
    // on disk.
    return (getService().getContentType(someFileName));
  }

  /**
   * <p>Gets a the string representation of a file's content type.</p>
   * @param name a String naming the file that will be examined for its content type.
   * @param defaultValue a String representing the default value to return if the content type cannot be determined.
   * @return a String representing the mime type.
   * @see MimeTypeService#getContentType(String, String)
   */
  public static String getContentType (String name, String defaultValue) {

    // The default is handed straight to the service; this wrapper never applies it itself.
    return (getService().getContentType(name, defaultValue));
  }

  /**
   * <p>Gets a the MimeType object representation of a file's content type.</p>
   * @param aFile a File object that will be examined for its content type.
   * @return a MimeType object representing the mime type.
   * @see MimeTypeService#getMimeContentType(File)
   */
  public static MimeType getMimeContentType(File aFile) {
    // Returns the same lookup as getContentType(File), but as a MimeType object rather than a
    // String.
    return (getService().getMimeContentType(aFile));
  }

  /**
   * <p>Gets a the MimeType object representation of a file's content type.</p>
   * @param someFileName a String naming the file that will be examined for its content type.
   * @return a MimeType object representing the mime type.
   * @see MimeTypeService#getMimeContentType(String)
   */
  public static MimeType getMimeContentType(String someFileName) {
    return (getService().getMimeContentType(someFileName));
  }

  /**
   * <p>Gets a the MimeType object representation of a file's content type.</p>
   * @param aFileName a String naming the file that will be examined for its content type.
   * @param defaultValue a String representing the default value to return if the content type cannot be determined.
   * @return a MimeType object representing the mime type.
   * @see MimeTypeService#getMimeContentType(String, String)
   */
  public static MimeType getMimeContentType(String aFileName, String defaultValue) {
    // Like getContentType(String, String), except the default String comes back as a MimeType
    // object.
    return (getService().getMimeContentType(aFileName, defaultValue));
  }
  /**
   * <p>Gets a default file extension associated with a given file Mime Type.</p>
   *
   * @param aMime a MimeType with a valid type and subtype.
   * @return a String representing the default extension for the type.
   * @see MimeTypeService#getDefaultExtension(MimeType)
   */
  public static String getDefaultExtension (MimeType aMime) {
    // Only the MimeType overload is exposed here; callers holding a plain String must use the
    // service's getDefaultExtension(String).
    return (getService().getDefaultExtension(aMime));
  }

  /**
   * <p>Gets the character set for a locale.</p>
   * @param aLocale the locale whose character set is requested.
   * @return the character set for the given Locale.
   * @see MimeTypeService#getCharSet(Locale)
   */

  public static String getCharSet(Locale aLocale) {
    return getService().getCharSet(aLocale);
  }

  /**
   * <p>Gets a character set that applies to the specified locale and variant.</p>
   * @param aLocale the locale whose character set is requested.
   * @param variant the variant of the locale.
   * @return the character set for the given Locale and variant.
   * @see MimeTypeService#getCharSet(Locale, String)
   */

  public static String getCharSet(Locale aLocale, String variant) {
    // The variant is passed to the service as a separate argument, apart from the Locale.
    return getService().getCharSet(aLocale, variant);
  }

  /**
   * <p>Gets a character set that applies to the specified key.</p>
   * @param aLanguage the key of the character set used. For example, "en".
   * @return the character set for the given key.
   * @see MimeTypeService#getCharSet(String)
   */

  public static String getCharSet(String aLanguage) {
    return getService().getCharSet(aLanguage);
  }

  /**
   * <p>Gets a character set that applies to the specified key.</p>
   * @param aLanguage the key of the character set used. For example, "en".
   * @param defaultValue a String representing the default CharSet representation if one cannot be found in this
   * service.
   * @return the character set for the given key.
   * @see MimeTypeService#getCharSet(String, String)
   */

  public static String getCharSet(String aLanguage, String defaultValue) {
    // The default is whatever the service returns when the key has no mapping; this wrapper adds
    // no fallback of its own.
    return getService().getCharSet(aLanguage, defaultValue);
  }

  /**
   * <p>Retrieves the MimeTypeService through an EsServices call.</p>
   * @return the current MimeTypeService.
   */
  protected static MimeTypeService getService() {
    // The cast throws ClassCastException if the object registered under SERVICE_NAME does not
    // implement MimeTypeService.
    return (MimeTypeService)(EsServices.getInstance().getService(MimeTypeService.SERVICE_NAME));
  }
}
