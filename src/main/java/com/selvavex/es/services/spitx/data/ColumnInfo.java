/*
 * Describes one column of a dataset (its ID, numeric type code, size and insertion order) and
 * converts it to and from a colinfo XML element. readFrom fills the fields from a JDOM element's
 * id, size and type attributes. writeTo prints a self-closing colinfo tag through a PrintWriter,
 * so a round trip keeps the ID and size and carries the type through its string name.
 * ColumnInfoList sets columnOrder when the column is added.
 */
package com.selvavex.es.services.spitx.data;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColumnInfo implements Serializable {

	protected final static Logger logCtx = LoggerFactory.getLogger(ColumnInfo.class);
	
  /**
   * Numeric type codes stored in columnType; the codes are not contiguous, and 0 marks an unknown
   * type.
   */
  public final static short COLTYPE_STRING = 1;
  public final static short COLTYPE_INT = 2;
  public final static short COLTYPE_DECIMAL = 4;
  public final static short COLTYPE_CURRENCY = 5;
  public final static short COLTYPE_DATE = 8;
  public final static short COLTYPE_BLOB = 9;
  public final static short COLTYPE_URL = 10;
  public final static short COLTYPE_LONG = 11;
  public final static short COLTYPE_CHAR = 12;
  public final static short COLTYPE_FILE = 13;
  public final static short COLTYPE_UNKNOWN = 0;

  private String columnID;
  private short	 columnType;
  private int columnSize;
  /**
   * Position in which the column was added to a ColumnInfoList; the list sets it and keeps it even
   * when the list is sorted by ID.
   */
  private int columnOrder;

  public ColumnInfo()
  {

  }
  
  /**
   * Leaves columnOrder at 0 until a list assigns it.
   */
  public ColumnInfo(String p_columnID, short p_columnType, int p_columnSize)
  {
    columnID = p_columnID;
    columnType = p_columnType;
    columnSize = p_columnSize;
  }

  public String getColumnID()
  {
    return columnID;
  }
  public int getColumnOrder()
  {
    return columnOrder;
  }
  public void setColumnOrder(int p_columnOrder)
  {
    columnOrder = p_columnOrder;
  }
  public void setColumnID(String p_columnID)
  {
    columnID = p_columnID;
  }
  public int getColumnSize()
  {
    return columnSize;
  }
  public String getColumnSizeStr()
  {
    return String.valueOf(columnSize);
  }
  public void setColumnSize(int p_columnSize)
  {
    columnSize = p_columnSize;
  }
  public void setColumnType(short p_columnType)
  {
    columnType = p_columnType;
  }
  public short getColumnType()
  {
    return columnType;
  }
  /**
   * Maps the type code to the name written into the type attribute; LONG and DECIMAL both give
   * DECIMAL, and codes without a branch here, such as URL and CHAR, give unknown.
   */
  public String getColumnTypeStr()
  {
		if( columnType == ColumnInfo.COLTYPE_INT )
    {
			return "INT";
    }
    else if( columnType == ColumnInfo.COLTYPE_LONG )
    {
      return "DECIMAL";
    }
		else if( columnType == ColumnInfo.COLTYPE_DECIMAL )
    {
      return "DECIMAL";
    }
    else if( columnType == ColumnInfo.COLTYPE_STRING )
    {
      return "STRING";
    }
    else if( columnType == ColumnInfo.COLTYPE_BLOB )
    {
      return "BLOB";
    }
    else if(columnType == ColumnInfo.COLTYPE_DATE )
    {
      return "DATE";
    }
    else if(columnType == ColumnInfo.COLTYPE_CURRENCY)
    {
      return "CURRENCY";
    }
    else if(columnType == ColumnInfo.COLTYPE_FILE)
    {
      return "FILE";
    }
    else
    {
      return "unknown";
    }
  }

  public void dump()
  {
  	logCtx.debug("ID["+columnID+"], type["+columnType+"], size["+columnSize+"]");
  }

  /**
   * Expects id, size and type attributes: a missing size makes Integer.parseInt throw
   * NumberFormatException, and a missing type leaves typestr null so equalsIgnoreCase throws
   * NullPointerException. Type names are matched ignoring case, and a name with no branch here
   * (FILE, URL, LONG, CHAR) leaves columnType unchanged, which is 0 on a fresh instance.
   */
  public void readFrom(Element elementColInfo)
  {
    String typestr;
    setColumnID(elementColInfo.getAttributeValue(Constants.PROP_ID));
    setColumnSize(Integer.parseInt(elementColInfo.getAttributeValue(Constants.PROP_SIZE)));
    typestr = elementColInfo.getAttributeValue(Constants.PROP_TYPE);
    if(typestr.equalsIgnoreCase(Constants.TYPE_STRING))
    {
      setColumnType(ColumnInfo.COLTYPE_STRING);
    }
    else if(typestr.equalsIgnoreCase(Constants.TYPE_INT))
    {
      setColumnType(ColumnInfo.COLTYPE_INT);
    }
    else if(typestr.equalsIgnoreCase(Constants.TYPE_DECIMAL))
    {
      setColumnType(ColumnInfo.COLTYPE_DECIMAL);
    }
    else if(typestr.equalsIgnoreCase(Constants.TYPE_BLOB))
    {
      setColumnType(ColumnInfo.COLTYPE_BLOB);
    }
    else if(typestr.equalsIgnoreCase(Constants.TYPE_DATE))
    {
      setColumnType(ColumnInfo.COLTYPE_DATE);
    }
    else if(typestr.equalsIgnoreCase(Constants.TYPE_CURRENCY))
    {
      setColumnType(ColumnInfo.COLTYPE_CURRENCY);
    }
  }

  /**
   * The writer must be a PrintWriter or the cast throws ClassCastException.
   */
  public void writeTo(Writer writer) throws IOException
  {
    PrintWriter pw = (PrintWriter)writer;
    // Drops the trailing > from <colinfo> so attributes can follow, producing for example <colinfo
    // id="A" size="10" type="INT"/> after the tabs.
    pw.print("\t\t"+Constants.COLINFO_OPEN_TAG.substring(0, Constants.COLINFO_OPEN_TAG.length() - 1)+" "+Constants.PROP_ID+"=\"");
    pw.print(columnID+"\" "+Constants.PROP_SIZE+"=\"");
    pw.print(columnSize+"\" "+Constants.PROP_TYPE+"=\"");
    // FILE columns are written as BLOB with encrypt="base64", so reading them back with readFrom
    // yields COLTYPE_BLOB, not COLTYPE_FILE.
    if(columnType == ColumnInfo.COLTYPE_BLOB || columnType == ColumnInfo.COLTYPE_FILE)
    {
      pw.print(Constants.TYPE_BLOB+"\""+" "+Constants.PROP_ENCRYPT+"=\""+Constants.ENCRYPT_BASE64+"\"");
    }
    else
    {
      pw.print(getColumnTypeStr()+"\"");
    }
    pw.println("/>");
  }
}
