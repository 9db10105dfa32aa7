package com.selvavex.es.services.spitx.data;

import java.math.BigDecimal;

/**
 * A decimal amount. Two amounts are equal when their values are, whatever their scale.
 */
public class Currency extends Number {

	private final BigDecimal amount;

	/**
	 * @throws NumberFormatException when text is not a decimal number
	 */
	public Currency(String text) {
		amount = new BigDecimal(text.trim());
	}

	public int intValue() {
		// Drops the fraction, and keeps only the low 32 bits of values that do not fit in an int.
		return amount.intValue();
	}

	public long longValue() {
		return amount.longValue();
	}

	public float floatValue() {
		return amount.floatValue();
	}

	public double doubleValue() {
		return amount.doubleValue();
	}

	public boolean equals(Object obj) {
		// compareTo ignores scale, so 1.5 equals 1.50, which BigDecimal.equals would not allow.
		return obj instanceof Currency && amount.compareTo(((Currency) obj).amount) == 0;
	}

	public int hashCode() {
		// Stripping zeros gives 1.50 and 1.5 the same hash, in line with equals.
		return amount.stripTrailingZeros().hashCode();
	}

	public String toString() {
		// Never uses an exponent: "1E+3" prints as 1000.
		return amount.toPlainString();
	}
}
