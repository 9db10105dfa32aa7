/*
 * Pairs a string ID with a Variant value, the entry type that ConstColumnList stores; with the
 * no-argument constructor both fields start null until the setters fill them.
 */
package com.selvavex.es.services.spitx.data;

import java.io.Serializable;

public class Variable implements Serializable{

  private String id_;
  private Variant value_;

  public Variable()
  {}

  /*
	  Constructor of Variable
	  Parameter 1	: Column ID
	  Parameter 2	: Column Value
	*/
  public Variable(String _key, Variant data_value)
  {
    id_ = _key;
    value_ = data_value;
  }

  public void setID(String id)
  {
    id_ = id;
  }

  public void setValue(Variant value)
  {
    value_  = value;
  }

  public String getID()
  {
    return id_;
  }  

  public Variant getValue()
  {
    return value_;
  }

}
