/*
 * Central string and number constants for the XML-like data format that the data classes read and
 * write: attribute names, column type names, record kinds, summary kinds, and the opening and
 * closing tags of each element. Tag constants are built from their element name, and the writers
 * take an _OPEN_TAG and drop its last character so they can append attributes. The private
 * constructor keeps the class from being instantiated.
 */
package com.selvavex.es.services.spitx.data;

import com.selvavex.es.services.spitx.util.Codepage;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public final class Constants implements Serializable {
	private Constants() {};
  public static final short STRM_VERSION   =  3100;
  public static final String DEFAULT_CHARSET = "utf-8";

  /**
   * Derived from DEFAULT_CHARSET through Codepage when this class is initialized, so changing the
   * charset string also changes this value.
   */
  public static final int DEFAULT_CODEPAGE = Codepage.charsetToCodepage(Constants.DEFAULT_CHARSET);
  public static final int DATA_LENGTH_MAX = 32768;
  /**
   * DATA_LENGTH_BIT is only the top bit of an int and DATA_LENGTH_MASK is its complement, so value
   * & MASK clears that bit and value & BIT tests it; for example, 0x80000010 & MASK is 16.
   */
  public static final int DATA_LENGTH_BIT = 0x80000000;
  public static final int DATA_LENGTH_MASK = 0x7FFFFFFF;
  /**
   * The patterns give 14-digit date-time strings and 8-digit date strings; the two formatters
   * below are single shared instances built from them.
   */
  public static final String DEFAULT_DATE_FORMAT = "yyyyMMddHHmmss";
  public static final String DEFAULT_DATE_FORMAT2 = "yyyyMMdd";
  public static final SimpleDateFormat DEFAULT_DATE_FORMATTER = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
  public static final SimpleDateFormat DEFAULT_DATE_FORMATTER2 = new SimpleDateFormat(DEFAULT_DATE_FORMAT2);

  public static final String UNKNOWN = "unknown";
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  public static final String PROP_ID = "id";
  public static final String PROP_TYPE = "type";
  public static final String PROP_SIZE = "size";
  public static final String PROP_VALUE = "value";
	public static final String PROP_ENCRYPT = "encrypt";
	public static final String PROP_SUMMARY = "summ";

	/**
	 * Attribute name followed by =, ready to take a quoted value; concatenating a char onto a
	 * String here still yields a string such as type=.
	 */
	public static final String PROP_ID_ = PROP_ID+"=";
  public static final String PROP_TYPE_ = PROP_TYPE+'=';
  public static final String PROP_SIZE_ = PROP_SIZE+'=';
  public static final String PROP_VALUE_ = PROP_VALUE+'=';
	public static final String PROP_ENCRYPT_ = PROP_ENCRYPT+'=';
	public static final String PROP_SUMMARY_ = PROP_SUMMARY+'=';

	public static final String SUMMARY_COUNT = "count";
  public static final String SUMMARY_SUM = "sum";
  public static final String SUMMARY_MAX = "max";
  public static final String SUMMARY_MIN = "min";
  public static final String SUMMARY_AVG = "avg";
  public static final String SUMMARY_TEXT = "text";

	public static final String ENCRYPT_BASE64 = "base64";
  /**
   * Type names matched case-insensitively by ColumnInfo.readFrom and written back by
   * getColumnTypeStr; a FILE column is written out as BLOB.
   */
  public static final String TYPE_STRING = "STRING";
  public static final String TYPE_INT = "INT";
  public static final String TYPE_DECIMAL = "DECIMAL";
  public static final String TYPE_CURRENCY = "CURRENCY";
  public static final String TYPE_DATE = "DATE";
  public static final String TYPE_BLOB = "BLOB";
  public static final String TYPE_URL = "URL";
  public static final String TYPE_LONG = "LONG";
  public static final String TYPE_CHAR = "CHAR";
  public static final String TYPE_BINARY = "BINARY";
  public static final String TYPE_INTEGER = "INTEGER";
  public static final String TYPE_DOUBLE = "DOUBLE";
	public static final String TYPE_FILE = "FILE";

	public static final String RECORD_TYPE_INSERT = "insert";
	public static final String RECORD_TYPE_UPDATE = "update";
	public static final String RECORD_TYPE_DELETE = "delete";
	
	public static final String ROOT = "root";
	/**
	 * Each element has a bare name, an open tag and a close tag, and some add a prefix without the
	 * >, used for tags that carry attributes, such as <column versus <column>.
	 */
	public static final String ROOT_OPEN_TAG = "<"+ROOT+'>';
	public static final String ROOT_CLOSE_TAG = "</"+ROOT+'>';

	public static final String PARAMS = "params";
	public static final String PARAMS_OPEN_TAG = '<'+PARAMS+'>';
	public static final String PARAMS_CLOSE_TAG = "</"+PARAMS+'>';
	/**
	 * Self-closing form for an element with no content, for example <params/>.
	 */
	public static final String PARAMS_SINGLE_CLOSE_TAG = '<'+PARAMS+"/>";
	public static final String PARAM = "param";
	public static final String PARAM_PREFIX = '<'+PARAM;
	public static final String PARAM_OPEN_TAG = '<'+PARAM+'>';
	public static final String PARAM_CLOSE_TAG = "</"+PARAM+'>';
	public static final String PARAM_SINGLE_CLOSE_TAG = '<'+PARAM+"/>";

	public static final String DATASET = "dataset";
	public static final String DATASET_PREFIX = '<'+DATASET;
	public static final String DATASET_OPEN_TAG = '<'+DATASET+'>';
	public static final String DATASET_CLOSE_TAG = "</"+DATASET+'>';

	public static final String COLUMN = "column";
	public static final String COLUMN_PREFIX = '<'+COLUMN;
	public static final String COLUMN_OPEN_TAG = '<'+COLUMN+'>';
	public static final String COLUMN_CLOSE_TAG = "</"+COLUMN+'>';

	public static final String COLINFO = "colinfo";
	public static final String COLINFO_PREFIX = '<'+COLINFO;
	public static final String COLINFO_OPEN_TAG = '<'+COLINFO+'>';
	public static final String COLINFO_CLOSE_TAG = "</"+COLINFO+'>';

	public static final String RECORD = "record";
	public static final String RECORD_PREFIX = '<'+RECORD;
	public static final String RECORD_OPEN_TAG = '<'+RECORD+'>';
	public static final String RECORD_CLOSE_TAG = "</"+RECORD+'>';

  public static final String ORG_RECORD = "org_record";
	public static final String ORG_RECORD_PREFIX = '<'+ORG_RECORD;
	public static final String ORG_RECORD_OPEN_TAG = '<'+ORG_RECORD+'>';
	public static final String ORG_RECORD_CLOSE_TAG = "</"+ORG_RECORD+'>';

}
