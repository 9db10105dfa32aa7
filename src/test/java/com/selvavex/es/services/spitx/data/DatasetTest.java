/*
 * Exercises Dataset change tracking. Once setUpdate(true) is on, setColumn, appendRow and
 * deleteRow mark rows as update, insert or delete, and updated rows keep their original values.
 * writeTo then emits the rows chosen by the save type. The tests also cover reading from XML,
 * typed getters on bad text, const columns and Java serialization.
 */
package com.selvavex.es.services.spitx.data;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DatasetTest {

	/**
	 * Rebuilt before each test, so tests cannot affect one another.
	 */
	Dataset ds;

	/**
	 * Loads ids 1 to 3 with names a, b, c. Tracking is switched on only after loading, so these
	 * rows start out normal and isUpdated is false.
	 */
	@BeforeEach
	void threeRows() {
		ds = new Dataset("emp");
		ds.addColumn("id", ColumnInfo.COLTYPE_INT, 10);
		ds.addColumn("name", ColumnInfo.COLTYPE_STRING, 50);
		String[] names = {"a", "b", "c"};
		for (int i = 0; i < names.length; i++) {
			int row = ds.appendRow();
			ds.setColumn(row, "id", new Variant(i + 1));
			ds.setColumn(row, "name", new Variant(names[i]));
		}
		ds.setUpdate(true);
	}

	/**
	 * Writes the dataset with the given save type and strips all whitespace, so assertions compare
	 * structure only.
	 */
	String write(short saveType) throws Exception {
		StringWriter out = new StringWriter();
		ds.writeTo(new PrintWriter(out), saveType);
		return out.toString().replaceAll("\\s+", "");
	}

	@Test
	void tracksInsertUpdateAndDelete() throws Exception {
		assertFalse(ds.isUpdated());
		ds.setColumn(0, "name", new Variant("a2"));
		// The first change marks the row as updated and keeps "a" as its original.
		assertEquals(Dataset.ROWTYPE_UPDATE, ds.getRowType(0));
		assertEquals("a", ds.getOrgColumn(0, "name").getString());
		assertEquals("a2", ds.getColumnAsString(0, "name"));

		// Deleting row 1 moves "b" to the delete list, and "c" shifts to index 1.
		ds.deleteRow(1);
		int row = ds.appendRow();
		// The text "4" is stored but read back as the Integer 4.
		ds.setColumn(row, "id", new Variant("4"));
		assertEquals(Integer.valueOf(4), ds.getColumnAsInteger(row, "id"));
		assertEquals("insert", ds.getRowStatus(row));
		assertEquals(1, ds.getDeleteRowCount());
		assertEquals("b", ds.getDeleteColumn(0, "name").getString());
		assertEquals(2, ds.getUpdateRowCount());
		assertTrue(ds.isUpdated());

		// SAVE_NORMAL writes live rows without a type attribute and leaves deleted rows out. The
		// unset name of row 4 becomes an empty element.
		assertEquals("<datasetid=\"emp\"><colinfoid=\"id\"size=\"10\"type=\"INT\"/><colinfoid=\"name\"size=\"50\"type=\"STRING\"/>"
				+ "<record><id>1</id><name>a2</name></record><record><id>3</id><name>c</name></record>"
				+ "<record><id>4</id><name/></record></dataset>", write(Dataset.DATASET_SAVE_NORMAL));
		String rows = "<recordtype=\"update\"><id>1</id><name>a2</name><org_record><id>1</id><name>a</name></org_record></record>";
		String inserted = "<recordtype=\"insert\"><id>4</id><name/></record>";
		String deleted = "<recordtype=\"delete\"><id>2</id><name>b</name></record>";
		// SAVE_ALL writes every live row in order, with status and original where they apply, then
		// the deleted rows.
		assertTrue(write(Dataset.DATASET_SAVE_ALL).contains(rows + "<record><id>3</id><name>c</name></record>" + inserted + deleted));
		// SAVE_UPDATE leaves out the unchanged row c, and the deleted rows close the dataset.
		assertTrue(write(Dataset.DATASET_SAVE_UPDATE).contains(rows + inserted + deleted + "</dataset>"));
	}

	@Test
	void settingTheOriginalValueBackRevertsTheRow() {
		ds.setColumn(0, "name", new Variant("x"));
		ds.setColumn(1, "name", new Variant("y"));
		// Setting row 0 back to its original "a" returns it to normal, so only row 1 still counts
		// as updated.
		ds.setColumn(0, "name", new Variant("a"));
		assertEquals(Dataset.ROWTYPE_NORMAL, ds.getRowType(0));
		assertEquals(Dataset.ROWTYPE_UPDATE, ds.getRowType(1));
		assertEquals("b", ds.getOrgColumn(1, "name").getString());
		assertEquals(1, ds.getUpdateRowCount());
	}

	@Test
	void insertedRowDeletedLeavesNoTrace() {
		int row = ds.appendRow();
		// An appended row that is deleted again leaves no delete entry, so the dataset reports no
		// change.
		ds.deleteRow(row);
		assertFalse(ds.isUpdated());
		// At this point rows exist and tracking is on, and adding a column returns -1.
		assertEquals(-1, ds.addColumn("late", ColumnInfo.COLTYPE_STRING, 5));
	}

	@Test
	void unparsableColumnTextReadsAsNull() {
		// Tracking is off, so this edit changes the value without marking the row.
		ds.setUpdate(false);
		ds.setColumn(2, "name", new Variant("12x"));
		// Text that cannot be parsed reads as null from the typed getters. An unknown column also
		// gives null rather than an error.
		assertNull(ds.getColumnAsInteger(2, "name"));
		assertNull(ds.getColumnAsDate(2, "name"));
		assertNull(ds.getColumn(2, "missing"));
	}

	@Test
	void updatedRowsKeepAnOriginal() throws Exception {
		// A const column is included in the original snapshot of a row that gets updated.
		ds.setConstColumn("dept", new Variant("R&D"));
		ds.setColumn(0, "name", new Variant("a2"));
		assertEquals("R&D", ds.getOrgColumn(0, "dept").getString());

		Dataset read = new Dataset("emp");
		read.readFrom(new SAXBuilder().build(new StringReader("<dataset id=\"emp\"><colinfo id=\"id\" size=\"10\" type=\"INT\"/>"
				+ "<record type=\"update\"><id>1</id></record><record type=\"update\"><id>2</id></record></dataset>")).getRootElement());
		read.setUpdate(true);
		// Records read with type update take their read value as the original.
		assertEquals(1, read.getOrgColumn(0, "id").getInteger().intValue());
		read.setColumn(0, "id", new Variant(5));
		// A second change leaves the first original in place.
		assertEquals(1, read.getOrgColumn(0, "id").getInteger().intValue());
		read.deleteRow(1);
		StringWriter out = new StringWriter();
		read.writeTo(new PrintWriter(out), Dataset.DATASET_SAVE_ALL);
		// A deleted row is written last, as a delete record holding its values.
		assertTrue(out.toString().replaceAll("\\s+", "").endsWith("<recordtype=\"delete\"><id>2</id></record></dataset>"), out.toString());
	}

	@Test
	void survivesSerialization() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(ds);
		Dataset copy = (Dataset) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("b", copy.getColumnAsString(1, "name"));
	}
}
