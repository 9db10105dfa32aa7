/*
 * Checks VariableList parsing and writing. Params are read from XML elements into typed Variants,
 * and the typed getters convert between types. Unparsable text keeps its declared type and raw
 * text, so typed reads give null but writing gives the text back. Empty and null values are
 * written as empty STRING params.
 */
package com.selvavex.es.services.spitx.data;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.Test;

class VariableListTest {

	/**
	 * Wraps the param elements in a params root, because readFrom takes the list of param
	 * children.
	 */
	static VariableList read(String params) throws Exception {
		Document doc = new SAXBuilder().build(new StringReader("<params>" + params + "</params>"));
		VariableList vl = new VariableList();
		vl.readFrom(doc.getRootElement().getChildren("param"));
		return vl;
	}

	@Test
	void typedGettersConvertBetweenTypes() throws Exception {
		VariableList vl = read("<param id=\"n\" type=\"INT\">15</param>"
				+ "<param id=\"d\" type=\"DATE\">20240229123000</param>"
				+ "<param id=\"c\" type=\"CURRENCY\">1.25</param>"
				+ "<param id=\"s\">text</param>");
		// An INT param reads as a String, a Double, or an Integer object.
		assertEquals("15", vl.getValueAsString("n"));
		assertEquals(Double.valueOf(15), vl.getValueAsDouble("n"));
		assertEquals(Integer.valueOf(15), vl.getValueAsObject("n"));
		// A DATE param's string form is the 14-digit text it was read from.
		assertEquals("20240229123000", vl.getValueAsString("d"));
		assertEquals(Double.valueOf(1.25), vl.getValueAsDouble("c"));
		// A CURRENCY value of 1.25 gives 1 when read as an integer.
		assertEquals(Integer.valueOf(1), vl.getValueAsInteger("c"));
		// A param with no type attribute is kept as a String, and its bytes are the UTF-8 encoding
		// of that string.
		assertEquals("text", vl.getValueAsObject("s"));
		assertArrayEquals("text".getBytes("UTF-8"), vl.getValueAsByteArray("s"));
		assertNull(vl.getValueAsString("absent"));
	}

	@Test
	void unparsableTextKeepsItsDeclaredType() throws Exception {
		VariableList vl = read("<param id=\"n\" type=\"INT\">12x</param>"
				+ "<param id=\"d\" type=\"DATE\">not-a-date</param>"
				+ "<param id=\"b\" type=\"BINARY\">not base64!</param>"
				+ "<param id=\"e\" type=\"INT\"/><param id=\"x\" type=\"DOUBLE\">n/a</param>");
		// The declared type stays INTEGER even though "12x" does not parse.
		assertEquals(Variant.INTEGER, vl.getValue("n").getType());
		assertEquals("12x", vl.getValueAsString("n"));
		assertNull(vl.getValueAsInteger("n"));
		// An empty INT element and unparsable DOUBLE, DATE and currency text all read as null.
		assertNull(vl.getValueAsInteger("e"));
		assertNull(vl.getValueAsDouble("x"));
		assertNull(vl.getValueAsDate("d"));
		assertNull(vl.getValueAsDouble("n"));
		assertNull(vl.getValueAsCurrency("n"));
		assertEquals("not-a-date", vl.getValueAsString("d"));
		// BINARY text that is not base64 comes back as its raw UTF-8 bytes.
		assertEquals("not base64!", new String(vl.getValueAsByteArray("b"), "UTF-8"));

		StringWriter out = new StringWriter();
		vl.writeTo(new PrintWriter(out));
		// writeTo emits the original text under the declared type, so a round trip keeps the bad
		// value as it was.
		assertTrue(out.toString().contains("<param id=\"n\" type=\"INT\">12x</param>"));
		assertTrue(out.toString().contains("<param id=\"d\" type=\"DATE\">not-a-date</param>"));
	}

	@Test
	void emptyValueIsWrittenAsEmptyElement() throws Exception {
		VariableList vl = new VariableList();
		vl.addVariable("e", new Variant());
		vl.addVariable("when", new Variant(new Date(0)));
		vl.addVariable(new Variable("none", null));
		StringWriter out = new StringWriter();
		vl.writeTo(new PrintWriter(out));
		// Both an empty Variant and a null value are written as STRING params with empty content.
		assertTrue(out.toString().contains("<param id=\"e\" type=\"STRING\"></param>"));
		assertTrue(out.toString().contains("<param id=\"none\" type=\"STRING\"></param>"));
		// An empty value reads back as null, not as an empty string.
		assertNull(vl.getValueAsString("e"));
		// A Date of epoch zero survives being written as DATE text and read back.
		assertEquals(new Date(0), read(out.toString().replaceAll("</?params>", "")).getValueAsDate("when"));
	}
}
