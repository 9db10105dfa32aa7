package com.selvavex.es.services.spitx.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A typed value. The type is one of the codes below; the value is the Java object of that type,
 * or null. setType re-tags a value without converting it, so a getter converts the value it holds
 * to the type it returns, and gives null when that fails.
 */
public class Variant implements Serializable {

	protected static final Logger logCtx = LoggerFactory.getLogger(Variant.class);

	public static final short EMPTY = 0;
	public static final short INTEGER = 3;
	public static final short DOUBLE = 5;
	public static final short CURRENCY = 6;
	public static final short DATE = 7;
	public static final short STRING = 8;
	public static final short BINARY = 13;
	public static final short OBJECT = 16384;

	/**
	 * Serves both directions of the text and binary conversion, so the bytes read back as the text
	 * they came from.
	 */
	private static final String TEXT_CHARSET = "UTF-8";

	private short type;
	private Object value;

	public Variant() {
		type = EMPTY;
	}

	public Variant(int value) {
		set(INTEGER, Integer.valueOf(value));
	}

	public Variant(double value) {
		set(DOUBLE, Double.valueOf(value));
	}

	public Variant(Currency value) {
		set(CURRENCY, value);
	}

	public Variant(Date value) {
		set(DATE, value);
	}

	public Variant(String value) {
		set(STRING, value);
	}

	public Variant(byte[] value) {
		set(BINARY, value);
	}

	/**
	 * The type follows the value: Integer, Double, Currency, Date, String and byte[] take their
	 * own types, null is empty and anything else is an Object.
	 */
	public Variant(Object value) {
		set(typeOf(value), value);
	}

	private void set(short type, Object value) {
		this.type = type;
		this.value = value;
	}

	private static short typeOf(Object value) {
		if (value == null) return EMPTY;
		if (value instanceof Integer) return INTEGER;
		if (value instanceof Double) return DOUBLE;
		if (value instanceof Currency) return CURRENCY;
		if (value instanceof Date) return DATE;
		if (value instanceof String) return STRING;
		if (value instanceof byte[]) return BINARY;
		// Other Number types, such as Long or BigDecimal, count as OBJECT rather than INTEGER or
		// DOUBLE.
		return OBJECT;
	}

	public short getType() {
		return type;
	}

	/**
	 * Re-tags the value without converting it.
	 */
	public void setType(short type) {
		// After setType(INTEGER) on the String "42", getObject still returns the String and
		// getInteger converts it on every call.
		this.type = type;
	}

	public boolean isEmpty() {
		// A null value counts as empty whatever the type, since a failed conversion leaves null
		// under the new type.
		return type == EMPTY || value == null;
	}

	/**
	 * Takes the type and a copy of the value of src; a null src makes this empty.
	 */
	public void copy(Variant src) {
		if (src == null) {
			set(EMPTY, null);
			return;
		}
		Object v = src.value;
		// Arrays and Dates are cloned because they can change; every other value is shared with
		// src.
		if (v instanceof byte[]) v = ((byte[]) v).clone();
		else if (v instanceof Date) v = ((Date) v).clone();
		set(src.type, v);
	}

	/**
	 * Converts the value to the given type; a value that cannot be converted becomes null.
	 */
	public void convertToType(short newType) {
		// Returns early on the same type, so a value that setType only re-tagged stays
		// unconverted.
		if (newType == type) return;
		set(newType, convert(value, newType));
	}

	/**
	 * Dates convert from and to text in Constants.DEFAULT_DATE_FORMAT, binary values from and to
	 * the UTF-8 bytes of the text, and to Object nothing changes.
	 */
	private static Object convert(Object v, short toType) {
		if (v == null) return null;
		try {
			switch (toType) {
				case INTEGER:
					if (v instanceof Integer) return v;
					// Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
					if (v instanceof Number) return Integer.valueOf(((Number) v).intValue());
					// Integer.valueOf takes no decimal point, so "2.0" gives null.
					if (v instanceof String) return Integer.valueOf(((String) v).trim());
					return null;
				case DOUBLE:
					if (v instanceof Double) return v;
					if (v instanceof Number) return Double.valueOf(((Number) v).doubleValue());
					if (v instanceof String) return Double.valueOf(((String) v).trim());
					return null;
				case CURRENCY:
					if (v instanceof Currency) return v;
					// Goes through toString, so the Double 0.1 becomes exactly 0.1; NaN and
					// Infinity fail and give null.
					if (v instanceof Number || v instanceof String) return new Currency(v.toString());
					return null;
				case DATE:
					if (v instanceof Date) return v;
					// A new SimpleDateFormat on every call, because instances are not thread-safe;
					// text in another pattern gives null.
					if (v instanceof String) return new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT).parse((String) v);
					return null;
				case STRING:
					if (v instanceof Date) return new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT).format((Date) v);
					if (v instanceof byte[]) return new String((byte[]) v, TEXT_CHARSET);
					return v.toString();
				case BINARY:
					if (v instanceof byte[]) return v;
					if (v instanceof String) return ((String) v).getBytes(TEXT_CHARSET);
					return null;
				case OBJECT:
					return v;
				// EMPTY and unknown codes convert to null.
				default:
					return null;
			}
		} catch (NumberFormatException e) {
			return null;
		} catch (ParseException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public Integer getInteger() {
		return (Integer) convert(value, INTEGER);
	}

	public Double getDouble() {
		return (Double) convert(value, DOUBLE);
	}

	public Currency getCurrency() {
		return (Currency) convert(value, CURRENCY);
	}

	public Date getDate() {
		return (Date) convert(value, DATE);
	}

	public String getString() {
		return (String) convert(value, STRING);
	}

	public byte[] getBinary() {
		return (byte[]) convert(value, BINARY);
	}

	public Object getObject() {
		// The raw value, unconverted, whatever the type says.
		return value;
	}

	/**
	 * The name VariableList writes as the type attribute; getTypeNo reads it back.
	 */
	public String getTypeName() {
		switch (type) {
			case INTEGER: return Constants.TYPE_INT;
			case DOUBLE: return Constants.TYPE_DOUBLE;
			case CURRENCY: return Constants.TYPE_CURRENCY;
			case DATE: return Constants.TYPE_DATE;
			case BINARY: return Constants.TYPE_BINARY;
			case OBJECT: return Constants.UNKNOWN;
			// EMPTY is written as the string type name; getTypeNo never returns EMPTY or OBJECT.
			default: return Constants.TYPE_STRING;
		}
	}

	/**
	 * The type code of a type name, in any case; unknown and missing names are strings.
	 */
	public static short getTypeNo(String typeName) {
		if (typeName == null) return STRING;
		String name = typeName.toUpperCase();
		if (name.equals(Constants.TYPE_INT) || name.equals(Constants.TYPE_INTEGER)) return INTEGER;
		if (name.equals(Constants.TYPE_DOUBLE) || name.equals(Constants.TYPE_DECIMAL)) return DOUBLE;
		if (name.equals(Constants.TYPE_CURRENCY)) return CURRENCY;
		if (name.equals(Constants.TYPE_DATE)) return DATE;
		if (name.equals(Constants.TYPE_BINARY) || name.equals(Constants.TYPE_BLOB)) return BINARY;
		return STRING;
	}

	/**
	 * The value as text, or null when empty.
	 */
	public String toString() {
		return getString();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Variant)) return false;
		Variant other = (Variant) obj;
		// Type takes part: Variant(1) differs from Variant("1"), and from a DOUBLE with the same
		// value.
		if (type != other.type) return false;
		if (value instanceof byte[] && other.value instanceof byte[]) {
			return Arrays.equals((byte[]) value, (byte[]) other.value);
		}
		return value == null ? other.value == null : value.equals(other.value);
	}

	public int hashCode() {
		if (value instanceof byte[]) return type ^ Arrays.hashCode((byte[]) value);
		return type ^ (value == null ? 0 : value.hashCode());
	}

	public void dump() {
		// The value is turned into text even when debug logging is off.
		logCtx.debug("Variant type=[" + type + "] value=[" + toString() + "]");
	}
}
