/*
 * Exercises the DbWrap dialect classes against real engines: MYSQLDbWrap on the local MariaDB,
 * OracleDbWrap and DB2DbWrap on H2 in those modes, and DerbyDbWrap on in-memory Derby. Rows are
 * mapped into public-field classes by column label. The last argument of setObject picks the
 * action, as the tests show: 1 inserts, 3 updates but leaves null fields unwritten, 2 updates and
 * writes nulls too, and 4 deletes. Each test builds the item table with createItems; the named H2
 * databases outlive their connections, so those tests drop the table first.
 */
package com.selvavex.es.services.common.db;

import static org.junit.jupiter.api.Assertions.*;

import com.selvavex.commons.services.db.Databases;
import com.selvavex.es.services.common.DbWrap;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class DbWrapTest {

	/**
	 * The public no-arg constructor lets the wrapper create rows; id is a Long although the column
	 * is INT.
	 */
	public static class Item {
		public Long id;
		public String name;
		public Double price;
		public Timestamp created;

		public Item() {
		}

		Item(long id, String name, Double price) {
			this.id = Long.valueOf(id);
			this.name = name;
			this.price = price;
		}
	}

	/**
	 * A primitive int, an Integer and a String check that each kind of field gets filled,
	 * including from CLOB text.
	 */
	public static class Note {
		public int id;
		public Integer seq;
		public String body;
	}

	static final Timestamp CREATED = Timestamp.valueOf("2024-05-01 10:20:30");

	/**
	 * Inserts ids 1 to 5 with price id times 1.5 (1.5 up to 7.5) and the same created value as
	 * CREATED; the column type is passed because MariaDB uses DATETIME where the others use
	 * TIMESTAMP.
	 */
	static void createItems(Connection conn, String timestampType) throws Exception {
		Databases.execute(conn, "CREATE TABLE item (id INT NOT NULL PRIMARY KEY, name VARCHAR(40), price DOUBLE, created "
				+ timestampType + ")");
		for (int i = 1; i <= 5; i++) {
			Databases.execute(conn, "INSERT INTO item (id, name, price, created) VALUES (" + i + ", 'item" + i + "', "
					+ (i * 1.5) + ", '2024-05-01 10:20:30')");
		}
	}

	/**
	 * Reduces the mapped items to their ids, so order and paging can be compared as lists.
	 */
	static ArrayList ids(ArrayList items) {
		ArrayList ids = new ArrayList();
		for (Object o : items) ids.add(((Item) o).id);
		return ids;
	}

	/**
	 * Returns null when no row matches.
	 */
	static Item item(DbWrap db, Connection conn, long id) throws Exception {
		return (Item) db.getObject(conn, Item.class, "SELECT * FROM item WHERE id = ?", new Object[] {Long.valueOf(id)});
	}

	@Test
	void mysqlWrapOnMariaDb() throws Exception {
		MYSQLDbWrap db = new MYSQLDbWrap();
		try (Connection conn = Databases.mariadb()) {
			Databases.execute(conn, "DROP TABLE IF EXISTS item", "DROP PROCEDURE IF EXISTS item_stats");
			createItems(conn, "DATETIME");
			try {
				Item two = item(db, conn, 2);
				assertEquals(Long.valueOf(2), two.id);
				assertEquals("item2", two.name);
				assertEquals(Double.valueOf(3.0), two.price);
				assertEquals(CREATED, two.created);
				assertNull(item(db, conn, 42));
				// The aliases seq and body fill the fields of those names, and id fills the
				// primitive int.
				Note note = (Note) db.getObject(conn, Note.class, "SELECT id, id AS seq, name AS body FROM item WHERE id = 2");
				assertEquals(Integer.valueOf(2), note.seq);
				assertEquals("item2", note.body);

				assertEquals(Arrays.asList(5L, 4L, 3L, 2L, 1L), ids(db.getObjects(conn, Item.class, "SELECT * FROM item ORDER BY id DESC")));
				// Orders by id, skips 2 rows and returns 2, giving ids 3 and 4.
				assertEquals(Arrays.asList(3L, 4L), ids(db.getObjects(conn, Item.class, "SELECT * FROM item", "id", 2, 2)));
				// Only prices 6.0 and 7.5 exceed 5, so a limit of 10 still yields ids 4 and 5.
				assertEquals(Arrays.asList(4L, 5L), ids(db.getObjects(conn, Item.class, "SELECT * FROM item WHERE price > ?", "id",
						new Object[] {Double.valueOf(5)}, 0, 10)));

				assertEquals(5, db.getInt(conn, "SELECT COUNT(*) FROM item"));
				// A query with no row gives -1 rather than throwing.
				assertEquals(-1, db.getInt(conn, "SELECT id FROM item WHERE id > 9"));
				assertEquals(15L, db.getLong(conn, "SELECT SUM(id) FROM item"));
				assertEquals("item3", db.getString(conn, "SELECT name FROM item WHERE id = ?", new Object[] {Integer.valueOf(3)}));
				assertNull(db.getString(conn, "SELECT name FROM item WHERE id = 9"));
				assertEquals(Arrays.asList("item1", "item2"), db.getStringList(conn, "SELECT name FROM item WHERE id < 3 ORDER BY id"));
				Hashtable names = db.getHashtable(conn, "SELECT id, name FROM item");
				assertEquals("item4", names.get(Integer.valueOf(4)));
				Hashtable items = db.getHashtable(conn, Item.class, "SELECT * FROM item WHERE id > ?", new Object[] {Integer.valueOf(3)});
				assertEquals(2, items.size());
				assertEquals("item5", ((Item) items.get(Integer.valueOf(5))).name);
				assertTrue(db.isExist(conn, "SELECT id FROM item WHERE id = 1"));
				// A bound null never compares equal, so no row exists.
				assertFalse(db.isExist(conn, "SELECT id FROM item WHERE id = ?", new Object[] {null}));
				// Returns the affected row count: ids 1 and 2.
				assertEquals(2, db.updateQuery(conn, "UPDATE item SET price = price + 1 WHERE id <= ?", new Object[] {Integer.valueOf(2)}));

				// Mode 1 inserts the bean's fields into the table that the SELECT names.
				db.setObject(conn, new Item(6, "six", null), "SELECT * FROM item", 1);
				assertEquals("six", item(db, conn, 6).name);
				// Mode 3 selects the row through the separate where clause and skips the null
				// name, so only price changes to 9.
				db.setObject(conn, new Item(6, null, Double.valueOf(9)), "SELECT * FROM item", "id = ?", new Object[] {Integer.valueOf(6)}, 3);
				assertEquals("six", item(db, conn, 6).name);
				assertEquals(Double.valueOf(9), item(db, conn, 6).price);
				// Mode 2 writes every field, so the null name overwrites "six"; here the row is
				// picked by the WHERE in the SELECT.
				db.setObject(conn, new Item(6, null, Double.valueOf(7)), "SELECT * FROM item WHERE id = 6", 2);
				assertNull(item(db, conn, 6).name);
				assertEquals(Double.valueOf(7), item(db, conn, 6).price);
				// Mode 4 deletes the rows the SELECT matches (ids 5 and 6), leaving 4.
				db.setObject(conn, new Item(), "SELECT * FROM item WHERE id >= 5", 4);
				assertEquals(4, db.getInt(conn, "SELECT COUNT(*) FROM item"));

				// The out parameters are VARCHAR, so the results come back as strings; after the
				// delete, ids 2 to 4 remain, giving count "3" and max name "item4".
				Databases.execute(conn, "CREATE PROCEDURE item_stats(IN p_min INT, OUT p_count VARCHAR(10), OUT p_max VARCHAR(40)) "
						+ "BEGIN SELECT COUNT(*), MAX(name) INTO p_count, p_max FROM item WHERE id >= p_min; END");
				// Two values are asked for, returned in the procedure's out-parameter order.
				Object[] out = db.getObjectCstmt(conn, "{call item_stats(?, ?, ?)}", new Object[] {Integer.valueOf(2)}, 2);
				assertArrayEquals(new Object[] {"3", "item4"}, out);
			} finally {
				Databases.execute(conn, "DROP TABLE item", "DROP PROCEDURE IF EXISTS item_stats");
			}
		}
	}

	@Test
	void oraclePagingOnH2() throws Exception {
		OracleDbWrap db = new OracleDbWrap();
		try (Connection conn = Databases.h2("Oracle")) {
			Databases.execute(conn, "DROP TABLE IF EXISTS item");
			createItems(conn, "TIMESTAMP");
			// The SQL starts after the SELECT keyword, as this wrapper's paging form takes it;
			// offset 0 and size 3 give ids 1 to 3.
			assertEquals(Arrays.asList(1L, 2L, 3L), ids(db.getObjects(conn, Item.class, "* FROM item WHERE price > 0", "id", 0, 3)));
			// The created timestamp must come through the paging query unchanged.
			assertEquals(CREATED, ((Item) db.getObjects(conn, Item.class, "* FROM item WHERE id = 1", "id", 0, 1).get(0)).created);
			assertEquals(Arrays.asList(4L, 5L), ids(db.getObjects(conn, Item.class, "* FROM item WHERE price > ?", "id",
					new Object[] {Double.valueOf(5)}, 0, 10)));
		}
	}

	@Test
	void db2SetObjectOnH2() throws Exception {
		DB2DbWrap db = new DB2DbWrap();
		try (Connection conn = Databases.h2("DB2")) {
			Databases.execute(conn, "DROP TABLE IF EXISTS item");
			createItems(conn, "TIMESTAMP");
			// With an empty parameter array and no where clause, mode 1 inserts.
			db.setObject(conn, new Item(6, "six", Double.valueOf(6)), "SELECT * FROM item", new Object[0], 1);
			assertEquals("six", item(db, conn, 6).name);
			db.setObject(conn, new Item(6, null, Double.valueOf(9.99)), "SELECT * FROM item", "id = ?", new Object[] {Integer.valueOf(6)}, 3);
			assertEquals("six", item(db, conn, 6).name);
			assertEquals(Double.valueOf(9.99), item(db, conn, 6).price);
			db.setObject(conn, new Item(6, null, Double.valueOf(8)), "SELECT * FROM item", "id = ?", new Object[] {Integer.valueOf(6)}, 2);
			assertNull(item(db, conn, 6).name);
			assertEquals(Double.valueOf(8), item(db, conn, 6).price);
			// Deletes ids 4, 5 and 6, leaving 3 rows.
			db.setObject(conn, new Item(), "SELECT * FROM item", "id > ?", new Object[] {Integer.valueOf(3)}, 4);
			assertEquals(3, db.getInt(conn, "SELECT COUNT(*) FROM item"));
			// A delete with no where clause must throw rather than run.
			assertThrows(Exception.class, () -> db.setObject(conn, new Item(), "SELECT * FROM item", new Object[0], 4));

			// rownumber() is not H2 SQL; what matters is the SQL that was sent
			ArrayList sent = new ArrayList();
			// A dynamic proxy records each SQL string given to prepareStatement and passes every
			// call on to the real connection.
			Connection spy = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
					(proxy, method, args) -> {
						if (method.getName().equals("prepareStatement")) sent.add(args[0]);
						return method.invoke(conn, args);
					});
			assertThrows(Exception.class, () -> db.getObjects(spy, Item.class, "id FROM item", "id", 0, 3));
			// The query fails on H2, but the first statement sent must end with this paging and
			// isolation clause.
			assertTrue(((String) sent.get(0)).endsWith("order by  rownum with ur"), (String) sent.get(0));
		}
	}

	@Test
	void derbySetObject() throws Exception {
		DerbyDbWrap db = new DerbyDbWrap();
		try (Connection conn = Databases.derby()) {
			// The in-memory Derby database lasts for the whole JVM, so the table is dropped in
			// finally rather than before creating it.
			createItems(conn, "TIMESTAMP");
			try {
				// The cast picks the Object[] overload for a null parameter list.
				db.setObject(conn, new Item(6, "six", Double.valueOf(6)), "SELECT * FROM item", (Object[]) null, 1);
				assertEquals("six", item(db, conn, 6).name);
				// Mode 3 again leaves the null name unwritten and changes only the price, to 8.
				db.setObject(conn, new Item(6, null, Double.valueOf(8)), "SELECT * FROM item WHERE id = ?", new Object[] {Integer.valueOf(6)}, 3);
				assertEquals("six", item(db, conn, 6).name);
				assertEquals(Double.valueOf(8), item(db, conn, 6).price);
				// A null bean with mode 4 still deletes the matched rows (ids 3 to 6), leaving 2.
				db.setObject(conn, null, "SELECT * FROM item WHERE id > 2", (Object[]) null, 4);
				assertEquals(2, db.getInt(conn, "SELECT COUNT(*) FROM item"));

				// The body column is a CLOB, which must be read into the String field as plain
				// text.
				Databases.execute(conn, "CREATE TABLE note (id INT, seq INT, body CLOB)", "INSERT INTO note VALUES (1, 2, 'a long text')");
				Note note = (Note) db.getObject(conn, Note.class, "SELECT * FROM note");
				assertEquals(1, note.id);
				assertEquals(Integer.valueOf(2), note.seq);
				assertEquals("a long text", note.body);
				Databases.execute(conn, "DROP TABLE note");
			} finally {
				Databases.execute(conn, "DROP TABLE item");
			}
		}
	}
}
