package com.selvavex.es.services.spitx.data;

import com.selvavex.es.services.common.Base64Converter;
import com.selvavex.es.services.spitx.util.XmlString;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

/**
 * List of variables keyed by their ID.
 */
public class VariableList implements Serializable 
{
	private Map variableMap = new HashMap();		
	
	/** Add the value of a Variable under its ID.
	 * 
	 * @param v an object of Variable
	 */
	public void addVariable(Variable v) 
	{
		if ( v == null ) return;
		// The value is stored even when it is null. getValue then returns null, the same as for an
		// absent ID.
		this.variableMap.put(v.getID(), v.getValue());
	}

	/**  Add a variable with its ID and value.
	 * 
	 * @param id Variable ID
	 * @param value Variant value
	 */
	public void addVariable(String id, Variant value) 
	{
		// A null ID or value is silently ignored. An existing entry under the same ID is replaced.
		if ( id == null || value == null ) return;

		this.variableMap.put(id, value);
	}

	/**  Add a variable with its ID and a string value.
	 * 
	 * @param id Variable ID
	 * @param value string value
	 */
	public void addVariable(String id, String value) 
	{
		this.addVariable(id, new Variant(value));
	}

	/**  Put a string value under the ID without null checks.
	 * 
	 * @param id Variable ID
	 * @param value string value
	 */	
	public void addStr(String id, String value) 
	{
		// Unlike addVariable, this accepts a null ID and always stores a new Variant.
		this.variableMap.put(id, new Variant(value));
	}
	
	/** Get a Variable by its id.
	 * If no value is stored for the id, the returned Variable has a null value.
	 *    
	 * @param id Variable ID
	 * @return an object of Variable
	 */
	public Variable getVariable(String id) 
	{
		// This never returns null. A missing ID gives a Variable whose value is null.
		Variable obj = new Variable();
		obj.setID(id);
		obj.setValue((Variant)(this.variableMap.get(id)));
		return obj;
	}

	/** Get Variable object by index
	 * 
	 * @param index index of Variable object
	 * @return an object of Variable
	 */
	public Variable getVariable(int index) 
	{
		// A negative index passes this check, matches no position in the loop, and returns null.
		if (index >= this.size()) 
			return null;
		
        Set set = this.variableMap.entrySet();
        if ( set == null ) return null;
        
        int i = 0;
        for (Iterator it = set.iterator(); it.hasNext(); ) 
        {
			Map.Entry entry = (Map.Entry)it.next();
			// Positions follow HashMap iteration order, not insertion order, and may shift after
			// any put. Each call walks the entries from the start.
			if ( i == index ) return new Variable((String)entry.getKey(), (Variant)entry.getValue());
			i++;
        }
		return null;
	}

	/** Get the value by the Variable ID
	 * 
	 * @param id Variable ID
	 * @return the value, or null if none
	 */
	public Variant getValue(String id) 
	{
		return (Variant)this.variableMap.get(id);
	}

	/** Get the value of Variable by index
	 * 
	 * @param index index of Variable
	 * @return the value, or null if out of range
	 */
	public Variant getValue(int index) 
	{
		// A negative index falls through the loop and returns null. The order is the same HashMap
		// order as getVariable(int).
		if (index >= this.size()) 
			return null;
		
        Collection col = this.variableMap.values();
        if ( col == null ) return null;
        
        int i = 0;
        for (Iterator it = col.iterator(); it.hasNext(); ) 
        {
			Variant value = (Variant)it.next();
			if ( i == index ) return value;
			i++;
        }
		return null;
	}

	/**
	 * Get integer Variant value
	 * 
	 * @param id Variable ID
	 * @return a integer
	 */
	public Integer getValueAsInteger(String id)
	{
		Variant value = this.getValue(id);
		if ( value == null || value.isEmpty() )
			return null;

		if ( value.getType() != Variant.INTEGER )
		{
			Variant value1 = new Variant();
			// Conversion runs on a copy, so the stored Variant keeps its type for later reads.
			value1.copy(value);
			value1.convertToType(Variant.INTEGER);
			return value1.getInteger();
		}
		else
		{
			// Text that did not parse under the declared type gives null.
			return value.getInteger();
		}  
	}

	/**
	 * Get double Variant value
	 * 
	 * @param id Variable ID
	 * @return a double
	 */
	public Double getValueAsDouble(String id)
	{
		Variant value = this.getValue(id);
		if ( value == null || value.isEmpty() )
			return null;

		if ( value.getType() != Variant.DOUBLE )
		{
			Variant value1 = new Variant();
			value1.copy(value);
			value1.convertToType(Variant.DOUBLE);
			return value1.getDouble();
		}
		else
		{
			return value.getDouble();
		}       
	}

	/**
	 * Get as binary value as byte array
	 * 
	 * @param id Variable ID
	 * @return a byte array
	 */
	public byte[] getValueAsByteArray(String id)
	{
		Variant value = this.getValue(id);
		if ( value == null || value.isEmpty() )
			return null;

		if ( value.getType() != Variant.BINARY )
		{
			Variant value1 = new Variant();
			value1.copy(value);
			value1.convertToType(Variant.BINARY);
			return value1.getBinary();
		}
		else
		{
			return value.getBinary();  
		}
	} 
	
	
	/**
	 * Get string Variant value
	 * 
	 * @param id Variable ID
	 * @return a string
	 */
	public String getValueAsString(String id)
	{
		Variant value = this.getValue(id);
		if ( value == null || value.isEmpty() )
			return null;

		if ( value.getType() != Variant.STRING )
		{
			Variant value1 = new Variant();
			value1.copy(value);
			value1.convertToType(Variant.STRING);
			return value1.getString();
		}
		else
		{
			// This returns a copy of the stored string's characters.
			return (String.copyValueOf(value.getString().toCharArray()));
		}    
	}

	/**
	 * Get date Variant value
	 * 
	 * @param id Variable ID
	 * @return a date
	 */
	public Date getValueAsDate(String id)
	{
		Variant value = this.getValue(id);
		if ( value == null || value.isEmpty() )
			return null;

		if ( value.getType() != Variant.DATE )
		{
			Variant value1 = new Variant();
			value1.copy(value);
			value1.convertToType(Variant.DATE);
			return value1.getDate();
		}
		else
		{
			// This returns a new Date, so callers changing it do not alter the stored value.
			Date date = value.getDate();
			return date == null ? null : new Date(date.getTime());
		}    
	}

	/**
	 * Get currency Variant value
	 * 
	 * @param id Variable ID
	 * @return a currency
	 */
	public Currency getValueAsCurrency(String id)
	{
		Variant value = this.getValue(id);
		if ( value == null || value.isEmpty() )
			return null;

		// This always converts a copy, even when the type already matches.
		Variant value1 = new Variant();
		value1.copy(value);
        if (value1.getType()!= Variant.CURRENCY) value1.convertToType(Variant.CURRENCY);
        return value1.getCurrency();
	}

	/**
	 * Get Java Object value
	 * 
	 * @param id Variable ID
	 * @return a object
	 */
	public Object getValueAsObject(String id)
	{
		Variant value = this.getValue(id);
		if ( value == null || value.isEmpty() )
			return null;

		if ( value.getType() != Variant.OBJECT )
		{
			Variant value1 = new Variant();
			value1.copy(value);
			value1.convertToType(Variant.OBJECT);
			return value1.getObject();
		}
		else
		{
			return value.getObject();  
		}
	} 	
	
	/** Get iterator of Entries in HashMap
	 * 
	 * @return iterator
	 */
	public Iterator getMapIter() {
		return variableMap.entrySet().iterator();
	}
	
	/**
	 * This returns the live map, so changes made through it change this list.
	 */
	public Map getVariableMap()
	{
		return this.variableMap;
	}
	
	/** 
	 * Get the size of program parameters 
	 * 
	 * @return size of program parameters
	 */
	public int size() 
	{
		return this.variableMap.size();
	}

	/**
	 * Clear all parameters.
	 */
	public void clear() 
	{
		this.variableMap.clear();
	}

	/** Write variable list data to writers
	 * 
	 * @param  output output writer
	 */
	public void writeTo(Writer output) 
	{
		// The writer must be a PrintWriter, or the cast throws ClassCastException.
		PrintWriter out = (PrintWriter)output;
		out.println("\t<params>");
		for (Iterator i = this.getMapIter(); i.hasNext(); ) 
		{
			Map.Entry entry = (Map.Entry)i.next();
			String id = (String)entry.getKey();
			Variant value = (Variant)entry.getValue();
			// A null value, stored by addVariable(Variable), is written as an empty one.
			if (value == null) value = new Variant();
			out.print("\t\t<param id=\"");
			out.print(XmlString.encode(id) + "\" " + 
					"type" + "=\"" + value.getTypeName() + "\">");
			
			String str = null;
			// Binary data is written as Base64 so that readFrom can decode it back for the same
			// type.
			if (value.getTypeName().equalsIgnoreCase("BINARY"))
			{
				str = Base64Converter.encode(value.getBinary());
			}else
				str = value.toString();
			
			String tmp = null;
			// A null string is written as an empty element body.
			if ( str != null )
			{
				tmp = XmlString.encode(str);
			}else
			{
				tmp = "";
			}
			out.print(tmp);
			out.println("</param>");			
		}
		out.println("\t</params>");
	}
	
	
	/** Read data from List of Element.
	 * 
	 * @param list list of Element
	 */
	public void readFrom(List list) 
	{
		Element node = null;
		Variant value = null;
		for (int i = 0; i < list.size(); i++) 
		{
			// Each element must carry id and type attributes. The text becomes the value.
			node = (Element)list.get(i);
			String id = node.getAttributeValue("id");
			String typeStr = node.getAttributeValue("type");
			String data = node.getText();
			int type = Variant.getTypeNo(typeStr);
			// A null text gives an empty Variant, which every getValueAs method returns as null.
			if ( data != null )
			{
				switch( type ) 
				{
						case Variant.INTEGER:
							try
							{
								value = new Variant(Integer.parseInt(data));	
							}catch(NumberFormatException e)
							{
								// Unparseable text is kept as a string but tagged with the
								// declared type, so writeTo writes the same type name back.
								value = new Variant(data);
								value.setType(Variant.INTEGER);
							}
							break;
	
						case Variant.DOUBLE:
							try
							{
								value = new Variant(Double.parseDouble(data));
							}catch(NumberFormatException e)
							{
								value = new Variant(data);
								value.setType(Variant.DOUBLE);
							}
							break;
						case Variant.CURRENCY:
							try
							{
								value = new Variant(new Currency(data));
							}catch(NumberFormatException e)
							{
								value = new Variant(data);
								value.setType(Variant.CURRENCY);
							}
							break;
	
						case Variant.DATE:
							try
							{
								// Text of eight characters or fewer gets six zeros appended before
								// parsing. For example, 8 characters become 14.
								if( (data.length() <= 8 ))
								{
									data = data+"000000";
								}
								value = new Variant(Constants.DEFAULT_DATE_FORMATTER.parse(data));
							}catch(ParseException e)
							{
								value = new Variant(data);
								value.setType(Variant.DATE);
							}
							break;
	
						case Variant.STRING:
							value = new Variant(data);
							break;
	
						case Variant.BINARY:						
							
							byte[] binary = Base64Converter.decode(data);
							// When decode returns null, the raw text is kept under the declared
							// type.
							if(binary!=null)
							{
								value = new Variant( binary );
							}else
							{
								value = new Variant(data);
								value.setType(Variant.BINARY);
							}
							break;
	
						// Unrecognised type names are stored as plain string Variants.
						default:
							value = new Variant(data);
							break;
				}
			}else
				value = new Variant();
			
			// Construct a variable and add to the list.
			this.addVariable(new Variable(id, value));
		}
	}
}
