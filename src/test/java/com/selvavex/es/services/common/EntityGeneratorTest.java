/*
 * Creates a table on the local MariaDB and runs getTablesInfo, which writes the VO source, dataset
 * and grid text files and DAO source under a temporary root. The test checks the generated text,
 * then compiles and loads the VO and fills it from the table through MYSQLDbWrap. It also checks
 * getPrimaryKey, getDataSetXML and the getVoName naming rule, and always drops the table.
 */
package com.selvavex.es.services.common;

import static org.junit.jupiter.api.Assertions.*;

import com.selvavex.commons.services.db.Databases;

import com.selvavex.es.services.common.db.MYSQLDbWrap;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntityGeneratorTest {

	@TempDir
	Path dir;

	@Test
	void writesVoDatasetGridAndDaoForATable() throws Exception {
		try (Connection conn = Databases.mariadb()) {
			Databases.execute(conn, "DROP TABLE IF EXISTS gen_user_info",
					"CREATE TABLE gen_user_info (user_id INT NOT NULL, user_name VARCHAR(40), point DECIMAL(10,2), "
							+ "visits BIGINT, reg_dt DATETIME, born DATE, grade TINYINT, code CHAR(3), PRIMARY KEY (user_id))",
					"INSERT INTO gen_user_info VALUES (7, 'kim', 1.50, 3, '2024-05-01 10:20:30', '1990-02-03', 4, 'A1')");
			try {
				// The generator writes the dataset, grid and DAO files into these subdirectories
				// of the root, so they are made first.
				for (String sub : new String[] {"ds", "gd", "dao"}) Files.createDirectory(dir.resolve(sub));
				// The root ends in a separator because file names are appended to it directly, as
				// the compile call does too.
				String root = dir.toString() + File.separator;
				EntityGenerator.getTablesInfo(conn, null, "com.example.app.entities", "gen_user_info", "mysql", root);

				String vo = Files.readString(dir.resolve("GenUserInfoVO.java"));
				assertTrue(vo.startsWith("package com.example.app.entities;"));
				assertTrue(vo.contains("public class GenUserInfoVO implements Serializable {"));
				// INT, BIGINT and TINYINT all become Long, DECIMAL becomes Double, and DATETIME
				// and DATE both become Timestamp; column_idx is an extra field that is not a table
				// column.
				for (String field : new String[] {"public Long user_id;", "public String user_name;", "public Double point;",
						"public Long visits;", "public Timestamp reg_dt;", "public Timestamp born;", "public Long grade;",
						"public Long column_idx;"}) {
					assertTrue(vo.contains(field), field);
				}
				assertTrue(vo.contains("public void setUser_name(String user_name) {"));
				// Compiles the generated VO into the root with the JDK's compiler; 0 means it
				// compiled, so the test needs a JDK rather than a bare runtime.
				assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", root, root + "GenUserInfoVO.java"));
				try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL()})) {
					Class voClass = loader.loadClass("com.example.app.entities.GenUserInfoVO");
					Object filled = new MYSQLDbWrap().getObject(conn, voClass, "SELECT * FROM gen_user_info");
					// The DATE column fills the Timestamp field at midnight of that day.
					assertEquals(Timestamp.valueOf("1990-02-03 00:00:00"), voClass.getField("born").get(filled));
					assertEquals(Long.valueOf(4), voClass.getField("grade").get(filled));
				}
				String ds = Files.readString(dir.resolve("ds/GenUserInfoDS.txt"));
				// A DATETIME column is given type DATE with size 20; DECIMAL(10,2) keeps its
				// precision, 10, as size.
				assertTrue(ds.contains("<colinfo id=\"reg_dt\" size=\"20\" type=\"DATE\"/>"));
				assertTrue(ds.contains("<colinfo id=\"point\" size=\"10\" type=\"DECIMAL\"/>"));
				String gd = Files.readString(dir.resolve("gd/GenUserInfoGD.txt"));
				// col numbers follow table column order (user_name 2nd, grade 7th, code 8th);
				// numeric columns sort as int, others as str.
				assertTrue(gd.contains("sort=\"str\" col=\"2\" colid=\"user_name\""));
				assertTrue(gd.contains("sort=\"int\" col=\"7\" colid=\"grade\""));
				assertTrue(gd.contains("sort=\"str\" col=\"8\" colid=\"code\""), gd);
				assertTrue(Files.readString(dir.resolve("dao/GenUserInfoDAO.java"))
						.contains("public class GenUserInfoDAO extends CommonDao {"));

				EntityGenerator generator = new EntityGenerator();
				assertEquals(Arrays.asList("user_id"), generator.getPrimaryKey(conn, "gen_user_info"));
				String[] xml = generator.getDataSetXML(conn, null, "gen_user_info");
				assertTrue(xml[0].contains("<dataset id=\"GenUserInfoDS\""));
				// Element 0 holds the dataset XML and element 1 the grid, where the date column's
				// header text carries a "(D)" mark.
				assertTrue(xml[0].contains("<colinfo id=\"user_id\" size=\"10\" type=\"LONG\"/>"));
				assertTrue(xml[1].contains("text=\"reg_dt(D)\""));
			} finally {
				Databases.execute(conn, "DROP TABLE gen_user_info");
			}
		}
		// Parts split at the separator are capitalised and joined, with underscore as the default:
		// USER_INFO gives UserInfo, "a-b" with "-" gives AB, and a null name gives null.
		assertEquals("UserInfo", EntityGenerator.getVoName("USER_INFO", null));
		assertEquals("AB", EntityGenerator.getVoName("a-b", "-"));
		assertNull(EntityGenerator.getVoName(null, "_"));
	}
}
