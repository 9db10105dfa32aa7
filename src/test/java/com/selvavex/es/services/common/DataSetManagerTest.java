/*
 * Round-trips public-field beans through a Dataset. convertResultDataSet turns a bean list into
 * columns and rows, and DataSetManager builds new instances from rows by matching column names to
 * fields. With update tracking on, row status (inserted or deleted) decides which rows each getter
 * returns. The last test maps a dataset read from XML with DATE and BLOB columns.
 */
package com.selvavex.es.services.common;

import static org.junit.jupiter.api.Assertions.*;

import com.selvavex.es.services.spitx.data.Dataset;
import com.selvavex.es.services.spitx.data.Variant;

import java.io.StringReader;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.Test;

class DataSetManagerTest {

	/**
	 * Columns come from the public fields, and the public no-arg constructor lets the manager
	 * create instances; defaultQry is left out of the dataset, as the column count of five shows.
	 */
	public static class Emp {
		public Integer id;
		public String name;
		public Double rate;
		public Long total;
		public Timestamp joined;
		public String defaultQry = "SELECT";

		public Emp() {
		}

		Emp(int id, String name) {
			this.id = Integer.valueOf(id);
			this.name = name;
			this.rate = Double.valueOf(id / 2.0);
			// Multiplying by 5000000001L goes past the int range, so the Long column must keep it:
			// id 2 gives 10000000002.
			this.total = Long.valueOf(id * 5000000001L);
			// Adding the id makes each row's time distinct: id 1 gives 1700000000001.
			this.joined = new Timestamp(1700000000000L + id);
		}
	}

	@Test
	void beansToDatasetAndBack() throws Exception {
		Dataset ds = DataSetManager.convertResultDataSet(Arrays.asList(new Emp(1, "kim"), new Emp(2, null)));
		assertEquals(5, ds.getColumnCount());
		assertEquals(-1, ds.getColumnIndex("defaultQry"));
		assertEquals(2, ds.getRowCount());

		DataSetManager manager = new DataSetManager();
		// getEntity maps only the first row.
		Emp first = (Emp) manager.getEntity(ds, Emp.class);
		assertEquals(Integer.valueOf(1), first.id);
		assertEquals("kim", first.name);
		assertEquals(Double.valueOf(0.5), first.rate);
		assertEquals(Long.valueOf(5000000001L), first.total);
		assertEquals(new Timestamp(1700000000001L), first.joined);

		List all = manager.getEntities(ds, Emp.class);
		assertEquals(2, all.size());
		Emp second = (Emp) all.get(1);
		// A null string field comes back as an empty string.
		assertEquals("", second.name);
		assertEquals(Long.valueOf(10000000002L), second.total);
	}

	@Test
	void insertedAndDeletedRowsAreMappedApart() throws Exception {
		Dataset ds = DataSetManager.convertResultDataSet(Arrays.asList(new Emp(1, "kim"), new Emp(2, "lee")));
		// Turns on status tracking, so the deleted row is kept apart and getDeleteEntities can
		// still return it.
		ds.setUpdate(true);
		ds.deleteRow(0);
		int row = ds.appendRow();
		ds.setColumn(row, "id", new Variant(3));
		// The "-ALL-" value is read back as an empty string on the inserted entity.
		ds.setColumn(row, "name", new Variant("-ALL-"));

		DataSetManager manager = new DataSetManager();
		ArrayList inserted = manager.getInsertEntities(ds, Emp.class);
		assertEquals(1, inserted.size());
		assertEquals(Integer.valueOf(3), ((Emp) inserted.get(0)).id);
		assertEquals("", ((Emp) inserted.get(0)).name);

		ArrayList deleted = manager.getDeleteEntities(ds, Emp.class);
		assertEquals(1, deleted.size());
		assertEquals("kim", ((Emp) deleted.get(0)).name);
		assertEquals(Integer.valueOf(1), ((Emp) deleted.get(0)).id);

		// The plain overload returns all three rows, the deleted one included; passing 1 returns
		// one fewer.
		assertEquals(3, manager.getEntities(ds, Emp.class).size());
		assertEquals(2, manager.getEntities(ds, Emp.class, 1).size());
	}

	public static class Badge {
		public Date issued;
		public byte[] badge;
	}

	@Test
	void datasetReadFromXmlFillsDateAndDeletedBinaryFields() throws Exception {
		Dataset ds = new Dataset("badges");
		// Two records, the second marked as a delete; the DATE values are written as yyyyMMdd and
		// the BLOB values as base64 text.
		ds.readFrom(new SAXBuilder().build(new StringReader("<dataset>"
				+ "<colinfo id=\"issued\" size=\"8\" type=\"DATE\"/><colinfo id=\"badge\" size=\"9\" type=\"BLOB\"/>"
				+ "<record><issued>20240301</issued><badge>Qi0wMDI=</badge></record>"
				+ "<record type=\"delete\"><issued>20240229</issued><badge>Qi0wMDE=</badge></record>"
				+ "</dataset>")).getRootElement());

		DataSetManager manager = new DataSetManager();
		// getEntity reads the normal record, so 20240301 becomes 2024-03-01.
		assertEquals(Date.valueOf("2024-03-01"), ((Badge) manager.getEntity(ds, Badge.class)).issued);
		// Only the delete record is returned here; its date is the leap day 2024-02-29 and its
		// BLOB arrives as bytes in the byte[] field.
		Badge deleted = (Badge) manager.getDeleteEntities(ds, Badge.class).get(0);
		assertEquals(Date.valueOf("2024-02-29"), deleted.issued);
		assertEquals("B-001", new String(deleted.badge, "UTF-8"));
	}
}
