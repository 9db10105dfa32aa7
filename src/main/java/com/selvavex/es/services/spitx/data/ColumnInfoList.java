/*
 * Keeps the columns of a dataset in a list, in insertion order or sorted case-insensitively by ID,
 * with a lazily built map from ID to list index. addColumnInfo stamps each column with its
 * insertion number and empties the map, and the lookup methods rebuild it on their next call.
 * writeTo emits the columns in list order or, for WRITE_ORDER_BY_ORDER, in insertion order.
 */
package com.selvavex.es.services.spitx.data;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class ColumnInfoList implements Serializable{

  private ArrayList colInfoList = null;
  /**
   * Maps ID to Integer list index; an empty map while the list has entries counts as stale and
   * makeHash refills it.
   */
  private HashMap colIDMap = null;     
  protected boolean sorted ;
  private int writeOrder;

  public ColumnInfoList()
  {
    colInfoList = new ArrayList();
    colIDMap = new HashMap();
    sorted = false;
  }
  
  public ColumnInfoList(boolean issort)
  {
    colInfoList = new ArrayList();
    colIDMap = new HashMap();
    sorted = issort;
  }
  
  protected boolean isSorted()
  {
    return sorted;
  }
  public void clear()
  {
    colIDMap.clear();
    colInfoList.clear();
  }

  public int addColumnInfo(ColumnInfo p_Col)
  {
    int i, size;
    ColumnInfo ci;

    // A sorted insert shifts later indexes, so the cached map is dropped rather than patched.
    colIDMap.clear();

    size = colInfoList.size();
    p_Col.setColumnOrder(size);

    if(sorted)
    {
			for(i=0; i < size; i++)
      {
        ci = (ColumnInfo)colInfoList.get(i);
        // Inserts before the first ID that compares greater ignoring case, so equal IDs go after
        // existing ones; adding B to [A, C] places it at 1 and returns 1.
        if(p_Col.getColumnID().compareToIgnoreCase(ci.getColumnID()) < 0)
        {
          colInfoList.add(i, p_Col);
          return(i);
        }
      }
    }
    colInfoList.add(p_Col);

    return(size);
  }
  public boolean containColumnId(String id)
  {
    if( (colIDMap.size() == 0) && (colInfoList.size() != 0) )
    {
      makeHash();
    }

    return (colIDMap.containsKey(id));
  }

  public int  getColumnIdx(String columnID)
  {
    Integer index;

    if( (colIDMap.size() == 0) && (colInfoList.size() != 0) )
    {
      makeHash();
    }

    index = (Integer)colIDMap.get(columnID);
    if(index != null)
    {
      return index.intValue();
    }

    return (-1);
  }

  public ColumnInfo getColumnInfo(int idx)
  {
    if( (idx >= 0) && (idx < colInfoList.size()) )
    {
      return (ColumnInfo)colInfoList.get(idx);
    }

    return null;
  }

  public int size()
  {
    return colInfoList.size();
  }

  /**
   * With duplicate IDs the later index overwrites the earlier one, so lookups return the last
   * match; the map key is case-sensitive even though sorting ignores case.
   */
  private void makeHash()
  {
    int i, size;
    ColumnInfo ci;

    size = colInfoList.size();
    for(i=0; i < size; i++)
    {
      ci = (ColumnInfo)colInfoList.get(i);
      colIDMap.put(ci.getColumnID(), new Integer(i));
    }
  }

  public void writeTo(Writer writer) throws IOException
  {
    int i;
    ColumnInfo ci;
    PrintWriter pw = (PrintWriter)writer;
    int size = colInfoList.size();
    // WRITE_ORDER_BY_ORDER emits columns in insertion order rather than list order.
    if(getWriteOrder() == Dataset.WRITE_ORDER_BY_ORDER)
    {
      int[] order = getIndexesByOrder();
      for(i=0; i < size; i++)
      {
         ci = (ColumnInfo)colInfoList.get(order[i]);
         ci.writeTo(pw);
      }
    }
    else
    {
      for(i=0; i < size; i++)
      {
         ci = (ColumnInfo)colInfoList.get(i);
         ci.writeTo(pw);
      }
    }
  }
  
  int getWriteOrder()
  {
    return writeOrder;
  }
  void setWriteOrder(int wo)
  {
     writeOrder = wo;
  }
  /**
   * Inverts columnOrder into list indexes: columns b then a added to a sorted list sit as [a(order
   * 1), b(order 0)], giving [1, 0], so b is written first. Assumes orders run 0..size-1 with no
   * gaps, as addColumnInfo assigns them.
   */
  int[] getIndexesByOrder()
  {
    int mySize = size();
    int order[] = new int[mySize];

    for(int i=0; i<mySize; i++)
    {
       order[getColumnInfo(i).getColumnOrder()] = i;
    }
    return order;
  }

}
