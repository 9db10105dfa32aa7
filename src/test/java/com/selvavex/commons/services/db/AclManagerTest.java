/*
 * Loads one fixture through Databases into MariaDB for MySQLAclManager and into H2 in Oracle mode
 * for OracleAclManager. It then runs the same dialect-neutral checks on both, followed by checks
 * specific to each manager. fill must run first, because checkSharedSql edits the rows of object 2
 * and expects the fixture's counts.
 */
package com.selvavex.commons.services.db;

import static org.junit.jupiter.api.Assertions.*;

import com.selvavex.commons.services.acl.IAclManager;
import com.selvavex.commons.services.beans.ACLBean;
import com.selvavex.commons.services.beans.UserBean;
import com.selvavex.commons.services.db.mysql.MySQLAclManager;
import com.selvavex.commons.services.db.oracle.OracleAclManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class AclManagerTest {

	/**
	 * The names are fixed; the varargs become the group set given to the UserBean constructor.
	 */
	static UserBean user(String uuid, String... groups) {
		UserBean user = new UserBean("Kim", "Minsu", new HashSet(Arrays.asList(groups)));
		user.setUuid(uuid);
		return user;
	}

	static void fill(Connection conn, IAclManager acl) throws Exception {
		Databases.createAclTables(conn);
		Databases.execute(conn, "INSERT INTO mgroup (uuid, glev) VALUES ('dev', 300)",
				"INSERT INTO mgroup (uuid, glev) VALUES ('users', 100)",
				"INSERT INTO group_ins (uuid, description) VALUES ('dev', 'Developers')",
				"INSERT INTO group_ins (uuid, description) VALUES ('devops', NULL)",
				"INSERT INTO user_ins (uuid, last_name, first_name) VALUES ('kim', 'Kim', 'Minsu')");
		// Object 1 gets kim at level 1 and group dev at 7. Object 2 gets dev at 3, users at 7, and
		// user lee at 0 through insertAcl.
		acl.insertAclUserAndGroup(conn, "PAGE", 1, "user", "kim", 1);
		acl.insertAclUserAndGroup(conn, "PAGE", 1, "group", "dev", 7);
		acl.insertAclUserAndGroup(conn, "PAGE", 2, "group", "dev", 3);
		acl.insertAclUserAndGroup(conn, "PAGE", 2, "group", "users", 7);
		acl.insertAcl(conn, "PAGE", 2, "user", "lee", 0, 10);
	}

	/** The jobs both managers run with the same SQL. */
	static void checkSharedSql(Connection conn, IAclManager acl) throws Exception {
		List levels = acl.getAclList(conn, "PAGE", 1);
		assertEquals(2, levels.size());
		for (Object o : levels) {
			ACLBean bean = (ACLBean) o;
			// Group rows are expected to carry dev's glev of 300 from mgroup.
			assertEquals("user".equals(bean.sub_type) ? 50000000 : 300, bean.acl_level.intValue());
		}

		// On object 2, users at 7 lands under "M", dev at 3 under "E" and lee at 0 under "N",
		// leaving "V" empty.
		Map byAuth = acl.getObjectAclMapByAuth(conn, "PAGE", 2);
		assertEquals(1, ((Vector) byAuth.get("M")).size());
		assertEquals("users", ((ACLBean) ((Vector) byAuth.get("M")).get(0)).sub_id);
		assertEquals(1, ((Vector) byAuth.get("E")).size());
		assertEquals(0, ((Vector) byAuth.get("V")).size());
		assertEquals(1, ((Vector) byAuth.get("N")).size());

		// Returns the affected row count. Dev at level 1 then moves to "V", and object 9, which
		// has no rows, gives 0.
		assertEquals(1, acl.updateAclAction(conn, "PAGE", 2, "group", "dev", 1));
		assertEquals(1, ((Vector) acl.getObjectAclMapByAuth(conn, "PAGE", 2).get("V")).size());
		assertEquals(0, acl.updateAclAction(conn, "PAGE", 9, "group", "dev", 1));
		assertEquals(1, acl.deleteAcl(conn, "PAGE", 2, "user", "lee"));
		// After lee's row is deleted, only dev and users remain.
		assertEquals(2, acl.getAclList(conn, "PAGE", 2).size());

		Vector groups = acl.getGroupInfos(conn, "dev");
		// "dev" matches both dev and devops. devops has a NULL description, which is expected back
		// as "".
		assertEquals(2, groups.size());
		for (Object o : groups) {
			String[] g = (String[]) o;
			assertEquals("group", g[1]);
			assertEquals("dev".equals(g[0]) ? "Developers" : "", g[2]);
		}
		Vector users = acl.getUserInfos(conn, "k");
		assertEquals(1, users.size());
		// Each entry is uuid, "user" and the last and first names joined by a space; "x" matches
		// no one.
		assertArrayEquals(new String[] {"kim", "user", "Kim Minsu"}, (String[]) users.get(0));
		assertEquals(0, acl.getUserInfos(conn, "x").size());
	}

	@Test
	void mysqlManagerOnMariaDb() throws Exception {
		MySQLAclManager acl = new MySQLAclManager();
		try (Connection conn = Databases.mariadb()) {
			fill(conn, acl);
			checkSharedSql(conn, acl);

			// A sysadmins member gets 7 even on an object with no ACL rows.
			assertEquals(7, acl.getObjectAcl(conn, "PAGE", 99, user("root", "sysadmins")));
			// user row level 50000000 outranks the group's 300
			assertEquals(1, acl.getObjectAcl(conn, "PAGE", 1, user("kim", "dev")));
			// Park has no user row, so the level comes from dev; without groups the result is 0,
			// and a permission set counts as membership.
			assertEquals(7, acl.getObjectAcl(conn, "PAGE", 1, user("park", "dev")));
			assertEquals(0, acl.getObjectAcl(conn, "PAGE", 1, user("park")));
			UserBean joined = user("park");
			joined.setPermission(new HashSet(Arrays.asList("dev")));
			assertEquals(7, acl.getObjectAcl(conn, "PAGE", 1, joined));
			assertTrue(acl.isObjectManage(conn, "PAGE", 1, user("park", "dev")));
			assertFalse(acl.isObjectManage(conn, "PAGE", 1, user("kim", "dev")));

			// At required level 3, park's 7 passes while kim's own 1 does not.
			assertTrue(acl.isExistAcl(conn, "PAGE", 1, 3, user("park", "dev")));
			assertFalse(acl.isExistAcl(conn, "PAGE", 1, 3, user("kim", "dev")));
			assertTrue(acl.isExistObjectAcl(conn, "PAGE", 1, user("kim")));
			assertFalse(acl.isExistObjectAcl(conn, "PAGE", 3, user("kim", "dev")));

			// Oracle's "DELETE macl WHERE ..." is not MariaDB SQL
			assertThrows(SQLException.class, () -> acl.deleteAcl(conn, "PAGE", 1));
			// With the tables dropped, the check fails with SQLException instead of returning
			// false.
			Databases.execute(conn, "DROP TABLE macl", "DROP TABLE mgroup", "DROP TABLE group_ins", "DROP TABLE user_ins");
			assertThrows(SQLException.class, () -> acl.isExistAcl(conn, "PAGE", 1, 1, user("kim")));
		}
	}

	@Test
	void oracleManagerOnH2() throws Exception {
		OracleAclManager acl = new OracleAclManager();
		// The two managers use different ACL prefixes.
		assertNotEquals(new MySQLAclManager().getAclPre(), acl.getAclPre());
		try (Connection conn = Databases.h2("Oracle")) {
			fill(conn, acl);
			assertEquals(1, acl.getObjectAcl(conn, "PAGE", 1, user("kim", "dev")));
			assertEquals(7, acl.getObjectAcl(conn, "PAGE", 1, user("park", "dev")));
			// Object 3 has no rows, so even a dev member gets 0.
			assertEquals(0, acl.getObjectAcl(conn, "PAGE", 3, user("park", "dev")));
			assertTrue(acl.isExistAcl(conn, "PAGE", 1, 3, user("park", "dev")));
			checkSharedSql(conn, acl);
			// In Oracle mode H2 accepts this delete; only object 1's rows are removed.
			acl.deleteAcl(conn, "PAGE", 1);
			assertEquals(0, acl.getAclList(conn, "PAGE", 1).size());
			assertEquals(2, acl.getAclList(conn, "PAGE", 2).size());
			// Fails for a group that exists in none of the tables.
			assertThrows(SQLException.class, () -> acl.insertGroupAcl(conn, "PAGE", 3, "group", "nogroup", 1));
		}
	}
}
