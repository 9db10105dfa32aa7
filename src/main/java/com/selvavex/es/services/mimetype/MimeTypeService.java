package com.selvavex.es.services.mimetype;

import com.selvavex.es.services.Service;
import com.selvavex.es.services.mimetype.util.MimeType;

import java.io.File;
import java.util.Locale;

/**
 * <p>A service responsible for reporting the format (content type) of a file, and determining the default
 * extension for a file format when given the content type.  This service is also responsible for the
 * character set associated with a given locale.</p>
 */
public interface MimeTypeService extends Service
{
  /**
   * EsMimeTypes looks up the registered implementation by this key, so renaming it breaks every
   * static lookup.
   */
  public static final String SERVICE_NAME = "MimeTypeService";

  /**
   * <p>Sets the content type information used by this service.</p>
   *
   * @param type the content type information.
   */
  public void setContentType(String type);

  /**
   * <p>Gets a the string representation of a file's content type</p>
   * @param aFile a File object that will be examined for its content type.
   * @return a String representing the mime type.
   */
  public String getContentType(File aFile);

  /**
   * <p>Gets a the string representation of a file's content type.</p>
   * @param someFileName a String naming the file that will be examined for its content type.
   * @return a String representing the mime type.
   */
  public String getContentType(String someFileName);

  /**
   * <p>Gets a the string representation of a file's content type.</p>
   * @param aFileName a String naming the file that will be examined for its content type.
   * @param defaultValue a String representing the default value to return if the content type cannot be determined.
   * @return a String representing the mime type.
   */
  public String getContentType(String aFileName, String defaultValue);

  /**
   * <p>Gets a the MimeType object representation of a file's content type.</p>
   * @param aFile a File object that will be examined for its content type.
   * @return a MimeType object representing the mime type.
   */
  public MimeType getMimeContentType(File aFile);

  /**
   * <p>Gets a the MimeType object representation of a file's content type.</p>
   * @param someFileName a String naming the file that will be examined for its content type.
   * @return a MimeType object representing the mime type.
   */
  public MimeType getMimeContentType(String someFileName);

  /**
   * <p>Gets a the MimeType object representation of a file's content type.</p>
   * @param aFileName a String naming the file that will be examined for its content type.
   * @param defaultValue a String representing the default value to return if the content type cannot be determined.
   * @return a MimeType object representing the mime type.
   */
  public MimeType getMimeContentType(String aFileName, String defaultValue);

  /**
   * <p>Gets a default file extension associated with a given file format.</p>
   *
   * @param mime a string according to the format of MIME Content-Type.
   * @return a String representing the default extension for the type.
   */
  public String getDefaultExtension (String mime);

  /**
   * <p>Gets a default file extension associated with a given file Mime Type.</p>
   *
   * @param aMime a MimeType with a valid type and subtype.
   * @return a String representing the default extension for the type.
   */
  public String getDefaultExtension (MimeType aMime);

  /**
   * <p>Save a character set information, which maps a key to a charSet.</p>
   * @param key the key used to return a character set for a locale.
   * @param charSet the character set to be mapped to the given key.
   */
  public void setCharSet(String key, String charSet);

  /**
   * <p>Gets the character set.</p>
   * @return the character set for the given Locale.
   */

  public String getCharSet(Locale loc);

  /**
   * <p>Get a character set that applies to the specified locale and variant.</p>
   * @param loc the locale whose character set is requested.
   * @param variant the variant of the locale.
   * @return the character set for the given Locale and variant.
   */

  public String getCharSet(Locale loc, String variant);

  /**
   * <p>Get a character set that applies to the specified key.</p>
   * @param aLanguage the key of the character set used. For example, "en"
   * @return the character set for the given key.
   */

  public String getCharSet(String aLanguage);

  /**
   * <p>Get a character set that applies to the specified key.</p>
   * @param aLanguage the key of the character set used. For example, "en"
   * @param defaultValue the value to return if no character set is found.
   * @return the character set for the given key.
   */

  public String getCharSet(String aLanguage, String defaultValue);

}
