/*
 * Checks the XML exchange end to end. SpitxRequest parses a POST body into a VariableList of typed
 * params and a DatasetList, taking the charset from the content type. SpitXResponse writes the
 * same structures, and feeding its bytes back through SpitxRequest must give the same values.
 * Non-XML requests are skipped and leave both lists empty.
 */
package com.selvavex.es.services.spitx;

import static org.junit.jupiter.api.Assertions.*;

import com.selvavex.es.services.spitx.data.Currency;
import com.selvavex.es.services.spitx.data.Dataset;
import com.selvavex.es.services.spitx.data.DatasetList;
import com.selvavex.es.services.spitx.data.Variant;
import com.selvavex.es.services.spitx.data.VariableList;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class SpitXTest {

	/**
	 * The fixture declares euc-kr and has one param of every type. Its dataset holds an insert, an
	 * update with an org_record, and a delete, so every record status gets parsed.
	 */
	static final String XML = "<?xml version=\"1.0\" encoding=\"euc-kr\"?>\n<root><params>"
			+ "<param id=\"name\" type=\"STRING\">홍길동 &amp; co</param>"
			+ "<param id=\"age\" type=\"INT\">42</param>"
			+ "<param id=\"rate\" type=\"DOUBLE\">1.5</param>"
			+ "<param id=\"price\" type=\"CURRENCY\">12.50</param>"
			+ "<param id=\"born\" type=\"DATE\">20200131</param>"
			+ "<param id=\"photo\" type=\"BINARY\">AQID</param>"
			+ "</params><dataset id=\"emp\">"
			+ "<colinfo id=\"id\" size=\"10\" type=\"INT\"/><colinfo id=\"name\" size=\"50\" type=\"STRING\"/>"
			+ "<record type=\"insert\"><id>3</id><name>new</name></record>"
			+ "<record type=\"update\"><id>1</id><name>changed</name><org_record><id>1</id><name>old</name></org_record></record>"
			+ "<record type=\"delete\"><id>2</id><name>gone</name></record>"
			+ "</dataset></root>";

	/**
	 * Builds a POST request with the given content type and raw body. A null type is passed
	 * straight through to the mock.
	 */
	static MockHttpServletRequest post(String contentType, byte[] body) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/spitx");
		request.setContentType(contentType);
		request.setContent(body);
		return request;
	}

	@Test
	void receiveDataReadsParamsAndDataset() throws Exception {
		// The bytes are encoded in euc-kr to match both the header charset and the XML
		// declaration.
		SpitxRequest req = new SpitxRequest(post("text/xml; charset=euc-kr", XML.getBytes("euc-kr")));
		req.receiveData();

		assertEquals("euc-kr", req.getCharset());
		VariableList vl = req.getVariableList();
		// The entity &amp; is decoded back to a plain ampersand.
		assertEquals("홍길동 & co", vl.getValueAsString("name"));
		assertEquals(Integer.valueOf(42), vl.getValueAsInteger("age"));
		assertEquals(Double.valueOf(1.5), vl.getValueAsDouble("rate"));
		assertEquals(new Currency("12.5"), vl.getValueAsCurrency("price"));
		assertEquals("20200131", new SimpleDateFormat("yyyyMMdd").format(vl.getValueAsDate("born")));
		// BINARY text is read as base64, so AQID yields the bytes 1, 2, 3.
		assertArrayEquals(new byte[] {1, 2, 3}, vl.getValueAsByteArray("photo"));

		Dataset ds = req.getDatasetList().getDataset("emp");
		// Only two rows count, because the delete record goes to a separate list of deleted rows.
		assertEquals(2, ds.getRowCount());
		assertEquals("insert", ds.getRowStatus(0));
		assertEquals(Integer.valueOf(3), ds.getColumnAsInteger(0, "id"));
		assertEquals("update", ds.getRowStatus(1));
		assertEquals("changed", ds.getColumnAsString(1, "name"));
		// The org_record children become the row's original values, kept apart from its current
		// ones.
		assertEquals("old", ds.getOrgColumn(1, "name").getString());
		java.io.StringWriter out = new java.io.StringWriter();
		ds.writeTo(new java.io.PrintWriter(out), Dataset.DATASET_SAVE_ALL);
		// Whitespace is stripped because only the element order matters, not the writer's layout.
		// Saving with SAVE_ALL must emit the original again.
		assertTrue(out.toString().replaceAll("\\s+", "").contains("<org_record><id>1</id><name>old</name></org_record>"));
		assertEquals(1, ds.getDeleteRowCount());
		assertEquals("gone", ds.getDeleteColumn(0, "name").getString());
	}

	@Test
	void requestThatIsNotXmlIsIgnored() throws Exception {
		// A form content type is not XML, so the body is ignored, nothing is parsed, and the
		// charset keeps its utf-8 default.
		SpitxRequest req = new SpitxRequest(post("application/x-www-form-urlencoded", "a=1".getBytes()));
		req.receiveData();
		assertEquals(0, req.getVariableList().size());
		assertEquals(0, req.getDatasetList().size());
		assertEquals("utf-8", req.getCharset());

		// With no content type the request is also ignored, even though the body is valid XML.
		req = new SpitxRequest(post(null, XML.getBytes("euc-kr")));
		req.receiveData();
		assertEquals(0, req.getVariableList().size());
	}

	@Test
	void sendDataWritesWhatReceiveDataReadsBack() throws Exception {
		VariableList vl = new VariableList();
		// Markup characters and quotes must be escaped on write and restored on read.
		vl.addVariable("name", "<김> & \"x\"");
		vl.addVariable("age", new Variant(7));
		vl.addVariable("data", new Variant(new byte[] {0, -1, 5}));
		Dataset ds = new Dataset("emp");
		// Columns are added with raw short type codes rather than named constants.
		ds.addColumn("id", (short) 2, 10);
		ds.addColumn("name", (short) 1, 50);
		int row = ds.appendRow();
		ds.setColumn(row, "id", new Variant(9));
		ds.setColumn(row, "name", new Variant("이름"));
		DatasetList dl = new DatasetList();
		dl.addDataset(ds);

		MockHttpServletResponse response = new MockHttpServletResponse();
		new SpitXResponse(response, "euc-kr").sendData(vl, dl);
		// The response content type carries the charset given to the constructor, with no space
		// after the semicolon.
		assertEquals("text/xml;charset=euc-kr", response.getContentType());

		// The response bytes and content type are fed back as a new request, which proves the
		// output is readable input.
		SpitxRequest req = new SpitxRequest(post(response.getContentType(), response.getContentAsByteArray()));
		req.receiveData();
		assertEquals("<김> & \"x\"", req.getVariableList().getValueAsString("name"));
		assertEquals(Integer.valueOf(7), req.getVariableList().getValueAsInteger("age"));
		assertArrayEquals(new byte[] {0, -1, 5}, req.getVariableList().getValueAsByteArray("data"));
		Dataset back = req.getDatasetList().getDataset("emp");
		assertEquals(1, back.getRowCount());
		assertEquals(Integer.valueOf(9), back.getColumnAsInteger(0, "id"));
		assertEquals("이름", back.getColumnAsString(0, "name"));
	}
}
