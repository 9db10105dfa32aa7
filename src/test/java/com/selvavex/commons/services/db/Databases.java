package com.selvavex.commons.services.db;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Connections to the test databases: the MariaDB server of this machine, H2 in a dialect's mode
 * and embedded Derby, all in memory but MariaDB.
 */
public final class Databases {

	/** PIPES_AS_CONCAT lets the inherited Oracle "||" searches run on MariaDB. */
	public static final String MARIADB_URL =
			"jdbc:mariadb://127.0.0.1:3306/test?user=root&sessionVariables=sql_mode=PIPES_AS_CONCAT";

	private Databases() {
	}

	public static Connection mariadb() throws Exception {
		return DriverManager.getConnection(MARIADB_URL);
	}

	public static Connection h2(String mode) throws Exception {
		// The mode also names the database, so each dialect gets its own. DB_CLOSE_DELAY=-1 keeps
		// it alive after its last connection closes.
		return DriverManager.getConnection("jdbc:h2:mem:" + mode + ";MODE=" + mode + ";DB_CLOSE_DELAY=-1");
	}

	public static Connection derby() throws Exception {
		// The database stays in the JVM between connections, so tests drop what they create.
		return DriverManager.getConnection("jdbc:derby:memory:test;create=true");
	}

	public static void execute(Connection conn, String... sqls) throws Exception {
		try (Statement stmt = conn.createStatement()) {
			for (String sql : sqls) {
				// Empty or blank statements are skipped rather than sent.
				if (sql.trim().length() > 0) stmt.execute(sql);
			}
		}
	}

	/** Runs the statements of a script on the class path, dropping its tables first. */
	public static void createAclTables(Connection conn) throws Exception {
		execute(conn, "DROP TABLE IF EXISTS macl", "DROP TABLE IF EXISTS mgroup",
				"DROP TABLE IF EXISTS group_ins", "DROP TABLE IF EXISTS user_ins");
		try (InputStream in = Databases.class.getResourceAsStream("/acl-schema.sql")) {
			// Line comments are removed before splitting, so a semicolon inside a comment cannot
			// cut a statement in two.
			String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--[^\n]*", "");
			// Blank pieces are skipped by execute, so the empty text after the last semicolon does
			// nothing.
			execute(conn, script.split(";"));
		}
	}
}
