/*
 * Holds an ordered list of Variable entries, each an ID with a Variant value, and writes them as
 * column XML elements. By default entries are kept sorted case-insensitively by ID. Lookups by ID
 * scan the list linearly, ignoring case, and return the first match. writeTo prints each entry's
 * type name and value, Base64-encoding BINARY values.
 */
package com.selvavex.es.services.spitx.data;

import com.selvavex.es.services.common.Base64Converter;
import com.selvavex.es.services.spitx.util.XmlString;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ConstColumnList implements Serializable{

  /**
   * True by default; fixed at construction and consulted by every add.
   */
  private boolean sort;
  private List columnList;

  public ConstColumnList()
  {
    sort = true;

    columnList = new ArrayList();
  }

  public ConstColumnList(boolean issort)
  {
    sort = issort;

    columnList = new ArrayList();
  }

  public void clear()
  {
    columnList.clear();
  }

  public int size()
  {
     return columnList.size();
  }

  public int getIndex(String id)
  {
    Variable col;
    int size, i;

    size = columnList.size();
    for(i=0; i < size; i++)
    {
      col = (Variable)columnList.get(i);
      if( (col != null) && (col.getID().equalsIgnoreCase(id)) )
      {
        return i;
      }
    }

    return(-1);
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0..size-1, unlike getIndex, which
   * returns -1 for an unknown ID.
   */
  public Variable get(int index)
  {
    return (Variable)columnList.get(index);
  }

  public int get(String columnID)
  {
    return getIndex(columnID);
  }

  public Variant getVar(int index)
  {
    Variable col = get(index);
    if(col != null)
    {
      return col.getValue();
    }
    return null;
  }

  public Variant getVar(String columnID)
  {
    Variable col;
    int size, i;

    size = columnList.size();
    for(i=0; i < size; i++)
    {
      col = (Variable)columnList.get(i);
      if( (col != null) && (col.getID().equalsIgnoreCase(columnID)) )
      {
        return col.getValue();
      }
    }

    return null;
  }

  public ListIterator getIterator()
  {
    return columnList.listIterator();
  }

  /*	Add Column to Col List
	  Parameter 1			: Column ID
	  Parameter 2			: Column Value
	*/
  public int add(String Clm_Key,Variant newClmValue)
  {
    Variable col = new Variable(Clm_Key,newClmValue);
    return add(col);
  }

  /*
	  Add Column to Col List
	  Parameter			: Column object
	*/
  public int add(Variable aVariable)
  {
    int index= -1;
    if(sort)
    {
			index = addBySort(aVariable);
    }
    else
    {
      columnList.add(aVariable);
      index = columnList.size() - 1;
    }

    return index;
  }

  public void writeTo(Writer writer)
  {
    PrintWriter pw = (PrintWriter)writer;
    Variable col;
    int size, i;

    size = columnList.size();
    for(i=0; i < size; i++)
    {
      col = get(i);
      if(col != null)
      {
        // Each entry needs a non-null value, since both its type name and its content come from
        // it.
        String typestr = col.getValue().getTypeName();

				pw.print("\t\t"+Constants.COLUMN_OPEN_TAG.substring(0, Constants.COLUMN_OPEN_TAG.length() - 1)
							 	+" "+Constants.PROP_ID+"=\""+col.getID()+"\" "+Constants.PROP_TYPE+"=\""+typestr+"\">");
				
				String str_to_print = null;
				// BINARY content is bytes and is Base64-encoded, every other type uses the
				// Variant's toString, and both results pass through XmlString.encode.
				if (typestr.equalsIgnoreCase("BINARY"))
				{
					str_to_print = Base64Converter.encode(col.getValue().getBinary());
				}
				else
				{
					str_to_print = col.getValue().toString();	
				}

				pw.print(XmlString.encode(str_to_print));

				pw.println("</column>");
      }
    }
  }

  /**
   * previousIndex after next() is the index of the element just returned, so the new entry goes
   * before the first ID that compares greater ignoring case, and equal IDs stay after existing
   * ones. Adding b to [a, B, c] gives [a, B, b, c] and returns 2.
   */
  private int addBySort(Variable aVariable)
  {
    ListIterator lIter;

    Variable col;
    lIter = columnList.listIterator();

    while(lIter.hasNext())
    {
      col = (Variable)lIter.next();
      if(col.getID().compareToIgnoreCase(aVariable.getID()) <= 0)continue;
      int index;
      index = lIter.previousIndex();
      columnList.add(index, aVariable);
      return index;
    }
    columnList.add(aVariable);

    return columnList.size() - 1;
  }
}
