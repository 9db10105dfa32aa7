/*
 * Reads JDBC database metadata and writes generated Java source and grid/dataset layout text for
 * each table it finds. getData hands a connection to the catalog-level getTablesInfo, which walks
 * every catalog and calls the table-level overload for each one. That overload lists the matching
 * tables and views and calls getColumns per table. getColumns fills a value-object class, a
 * dataset column list and a grid layout from one pass over the columns, then calls makeDaoFile for
 * a DAO stub. getDataSetXML builds similar dataset and grid text in memory, and both paths share
 * getVoName, getSQL2Class and getDatasetType for naming and type mapping.
 */
package com.selvavex.es.services.common;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.StringTokenizer;
import java.util.Vector;

public class EntityGenerator {

	/**
	 * Two spellings of UTF-8: the charset label used in HTML and the Java charset alias, which
	 * Java accepts as the same encoding.
	 */
	public static final String UTF8_ENC_HTML = "UTF-8";
	public static final String UTF8_ENC_JAVA = "UTF8";


	/**
	 * DB Connection
	 * @param conn
	 */
	public static void getData (Connection conn, String dbType){
		// Errors are only printed, so the method returns normally whether or not generation
		// succeeded.
		try {
		    System.out.println(" Got Connection ");
		    System.out.println(" The auto commit mode is " + conn.getAutoCommit());
		    getTablesInfo(conn, dbType);
		}catch (Exception e){
		    System.out.println(" EXCEPTION " + e);
		    e.printStackTrace();
		}
	} // end getData



	/**
	 * @param conn
	 */
	public static void getTablesInfo (Connection conn, String dbType){
		try {
		    boolean found= false;
		    DatabaseMetaData dm = conn.getMetaData() ;

			// getCatalogs yields one row per catalog, with its name in the TABLE_CAT column.
			ResultSet rsTables = dm.getCatalogs() ;

		    while ( rsTables.next() )
		    {
		      found= true;
		      // The catalog name is kept and passed as the usrName argument of the overload, where
		      // it becomes the schema filter of getTables.
		      String tableschem=rsTables.getString("TABLE_CAT");
		      System.out.println(" TABLE_SCHEM is "+tableschem);

		      System.out.println(" TABLE_CATALOG is "+rsTables.getString("TABLE_CAT"));
		      // Output always goes to "C:/" with a fixed package; the pattern "%" matches every table.
		      getTablesInfo(conn, tableschem, "com.espo.es.entities", "%", dbType, "C:/");
		    }
		    rsTables.close();
		    // found stays false only when the driver reports no catalogs at all; the message
		    // carries HTML tags but goes to standard output.
		    if ( !found )
		    {
		      System.out.println("<br><b>no data found </b> <br> ");
		    }
		}catch (Exception e){
		    System.out.println(" EXCEPTION " + e);
		    e.printStackTrace();
		}
	} // end getTablesInfo



	/**
	 * @param conn
	 * @param usrName
	 */
	public static void getTablesInfo (Connection conn, String usrName, String packageName, String pattern, String dbType, String filepath){
	    try {
		    // Views are included, so a view gets VO, dataset, grid and DAO output just like a
		    // table.
		    String tableType[] ={"TABLE","VIEW" };
		    boolean found= false;
		    System.out.println("in Database.getTablesInfo... The user is "+usrName);

		    DatabaseMetaData dm = conn.getMetaData() ;
		    System.out.println(dm.getDriverName());
		    System.out.println(dm.getDriverVersion());
		    System.out.println("DBMS 이름 : " + dm.getDatabaseProductName());

		    // Tables are filtered by the connection's current catalog, the given schema and the
		    // name pattern, using SQL LIKE rules, so "%" selects every name.
		    ResultSet rsTables = dm.getTables( conn.getCatalog(),usrName,pattern, tableType);

		    while ( rsTables.next() ) {
		    	found= true;
		      	String tableName=rsTables.getString("TABLE_NAME");
		      	System.out.println(usrName+" Table is "+tableName);

		      	// getColumns catches its own SQL and I/O errors, so a failure on one table
		      	// normally does not end this loop.
		      	getColumns(conn, dm, tableName, packageName, usrName, dbType, filepath);
		    }
		    rsTables.close();

		    if ( !found ) {
		    	System.out.println("<br><b>no data found </b> <br> ");
		    }
		}catch (Exception e){
		    System.out.println(" EXCEPTION " + e);
		    e.printStackTrace();
		}
	} // end getTablesInfo



	/**
	 * 해당 테이블의 PK Column Name을 리턴
	 * @param conn
	 * @param tableName
	 * @return Vector
	 * @throws Exception
	 */
	public Vector getPrimaryKey(Connection conn, String tableName) throws Exception
	{
	    ResultSet rs = null;
		try
		{
			// Collects the primary key column names in the order the driver returns them; a table
			// with no primary key gives an empty Vector.
			Vector results = new Vector();
			DatabaseMetaData dm = conn.getMetaData() ;
			// Null catalog and schema leave the lookup unnarrowed by catalog or schema, so only
			// the table name filters the rows.
			rs = dm.getPrimaryKeys( null, null, tableName );

		    while (rs.next())
		    {
		        results.add(rs.getString("COLUMN_NAME"));
		    }
			return results;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// The exception is printed and then rethrown; the finally block still closes the
			// result set.
			throw e;
		}
		finally
		{
		    if(rs != null) rs.close();
		}
	}


	/**
	 * 테이블의 dataset XML과 grid XML을 생성
	 * @param conn
	 * @param usrName
	 * @param tableName
	 * @return {dataset XML, grid XML}
	 */
	public String[] getDataSetXML(Connection conn, String usrName, String tableName) throws Exception {
	    ResultSet rsColumns = null;
		try
		{
			DatabaseMetaData dm = conn.getMetaData() ;
			// Table names are turned into a CamelCase base name, e.g. ORDER_ITEM becomes
			// OrderItem, which prefixes the dataset id "OrderItemDS" and the grid id
			// "gd_OrderItemDS".
			String voName = getVoName(tableName, "_");

			StringBuffer dsBuffer = new StringBuffer();
			StringBuffer gsBuffer = new StringBuffer();
			StringBuffer headBuffer = new StringBuffer();
			StringBuffer bodyBuffer = new StringBuffer();

			dsBuffer.append("\t<datasets>\n");
			dsBuffer.append("\t\t\t<dataset id=\"" + voName +"DS\" onColumnChanged=\"" + voName +"DS_OnColumnChanged\">\n");

			// Here the three fixed helper columns come first in the dataset; getColumns writes the
			// same three after the table columns instead.
			dsBuffer.append("\t\t\t\t<colinfo id=\"column_idx\" size=\"8\" type=\"LONG\"/>\n");
			dsBuffer.append("\t\t\t\t<colinfo id=\"column_status\" size=\"8\" type=\"STRING\"/>\n");
			dsBuffer.append("\t\t\t\t<colinfo id=\"check_item\" size=\"8\" type=\"STRING\"/>\n");

			gsBuffer.append("\t\t<gridax bindDataset=\"" + voName +"DS\" id=\"gd_" + voName +"DS\" skin=\"spit\" type=\"grid\">\n");
			gsBuffer.append("\t\t\t<contents>\n");
			headBuffer.append("\t\t\t<head>\n");
			bodyBuffer.append("\t\t\t<body>\n");

			// idx numbers grid cells: cell 0 is the checkbox column and each table column takes
			// the next index, shared by its head and body cells.
			int idx = 0 ;

			headBuffer.append("\t\t\t\t<cell col=\"" + idx + "\" text=\"check\" width=\"50\" />\n");
			bodyBuffer.append("\t\t\t\t<cell align=\"center\" col=\"" + idx++ + "\" colid=\"check_item\" edit=\"ch\" />\n");

			// getColumns returns rows in column position order, so the grid and dataset follow the
			// table's column order.
			rsColumns = dm.getColumns( null, usrName, tableName, null );
			while (rsColumns.next()) {
				String columnName = rsColumns.getString("COLUMN_NAME").toLowerCase();
				String columnDataType = rsColumns.getString("TYPE_NAME");
				String columnSize = rsColumns.getString("COLUMN_SIZE");
				int dataType = rsColumns.getInt("DATA_TYPE");
				String shortClassname = getSQL2Class(dataType, rsColumns.getInt("DECIMAL_DIGITS"), columnDataType);

				// The header text adds the first letter of the SQL type name, e.g. column user_id
				// of type VARCHAR shows as "user_id(V)".
				headBuffer.append("\t\t\t\t<cell col=\"" + idx + "\" text=\"" + columnName + "(" + columnDataType.substring(0, 1) + ")" + "\" width=\"100\" />\n");
				bodyBuffer.append("\t\t\t\t<cell align=\"center\" col=\"" + idx++ + "\" colid=\"" + columnName + "\" edit=\"ed\" />\n");

				String datasetType = getDatasetType(shortClassname);
				// Date-like columns get a fixed size of 20; every other column reuses the
				// COLUMN_SIZE reported by the driver.
				String datasetSize = datasetType.equals("DATE") ? "20" : columnSize;

				dsBuffer.append("\t\t\t\t\t<colinfo id=\"" + columnName + "\" size=\"" + datasetSize + "\" type=\"" + datasetType + "\"/>\n");
			}

			dsBuffer.append("\t\t\t\t</dataset>\n");
			dsBuffer.append("\t\t\t</datasets>\n");

			headBuffer.append("\t\t\t\t</head>\n");
			bodyBuffer.append("\t\t\t\t</body>\n");

			// Head and body are filled in the same loop but must appear as two separate blocks, so
			// they are kept in their own buffers and joined only here.
			gsBuffer.append(headBuffer.toString());
			gsBuffer.append(bodyBuffer.toString());
			gsBuffer.append("\t\t\t</contents>\n");
			gsBuffer.append("\t\t</gridax>\n");

			// Index 0 holds the dataset text and index 1 the grid text.
			return new String[]{dsBuffer.toString(), gsBuffer.toString()};

		}
		catch(SQLException sqe)
		{
		    sqe.printStackTrace();
			throw sqe;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
		    if(rsColumns != null) rsColumns.close();
		}
	}


	/**
	 * Main Process
	 * @param conn 디비컨넥션 객체
	 * @param tableName 디비 테이블명
	 * @param filepath
	 */
	private static void getColumns(Connection conn, DatabaseMetaData dm, String tableName, String packageName, String usrName, String dbType, String filepath) throws Exception {
	    ResultSet rsColumns = null;
	    FileWriter dbWriter = null;
	    FileWriter dsWriter = null;
	    FileWriter gdWriter = null;
	    try {
			String voName = getVoName(tableName, "_");


			// FileWriter creates or overwrites each file but not its folder, so the ds/ and gd/
			// subfolders under filepath must already exist or a FileNotFoundException is raised.
			dbWriter = new FileWriter(filepath + voName + "VO.java");
			dsWriter = new FileWriter(filepath + "ds/" + voName + "DS.txt");
			gdWriter = new FileWriter(filepath + "gd/" + voName + "GD.txt");

			dbWriter.write("package " + packageName + ";" + "\n");
			dbWriter.write("\n");

			dbWriter.write("import java.io.Serializable;" + "\n");
			dbWriter.write("import java.sql.*;" + "\n");
			dbWriter.write("\n");
			dbWriter.write("public class " + voName + "VO implements Serializable {" + "\n");
			// The serialVersionUID comes from the current time, so every run gives the generated
			// class a new value.
			dbWriter.write("\tprivate static final long serialVersionUID = " + System.currentTimeMillis() + "l;" + "\n");
			// For table ORDER_ITEM this writes the query "SELECT OrderItem.* FROM ORDER_ITEM
			// OrderItem ", aliasing the table with its VO name.
			dbWriter.write("\tpublic String defaultQry = \"SELECT " + voName + ".* FROM " + tableName + " " + voName + " \";" + "\n");

			dsWriter.write("\t\t<datasets>\n");
			dsWriter.write("\t\t\t<dataset id=\"" + voName +"DS\" onColumnChanged=\"" + voName +"DS_OnColumnChanged\">\n");

			gdWriter.write("\t\t<gridax bindDataset=\"" + voName +"DS\" id=\"gd_" + voName +"DS\" skin=\"spit\" type=\"grid\">\n");
			gdWriter.write("\t\t\t<contents>\n");
			// The grid file needs all head cells before all body cells, while both are produced
			// per column, so they are buffered until the loop ends.
			StringBuffer head = new StringBuffer("\t\t\t\t<head>\n");
			StringBuffer body = new StringBuffer("\t\t\t\t<body>\n");

			int idx = 0 ;

			head.append("\t\t\t\t\t<cell col=\"" + idx + "\" text=\"check\" width=\"50\" />" + "\n");
			// The checkbox cell gets an empty sort attribute; table columns get "int" or "str"
			// below.
			body.append("\t\t\t\t\t<cell align=\"center\" sort=\"\" col=\"" + idx++ + "\" colid=\"check_item\" edit=\"ch\" />" + "\n");


			rsColumns = dm.getColumns( null, usrName, tableName, null);
		    String columnName;
		    String columnDataType;
		    String columnSize;
		    String columnNullable;
		    String columnDigits;
		    String columnDefault;

		    while (rsColumns.next()) {
		    	columnName = rsColumns.getString("COLUMN_NAME").toLowerCase();
		    	columnDataType = rsColumns.getString("TYPE_NAME");
			    columnSize = rsColumns.getString("COLUMN_SIZE");
			    columnNullable = rsColumns.getString("IS_NULLABLE");
			    columnDigits = rsColumns.getString("DECIMAL_DIGITS");
			    // No default value is read from the metadata, so every generated field comment
			    // shows an empty default.
			    columnDefault = "";
			    // DATA_TYPE is a java.sql.Types code: the BIT..BIGINT range is -7..-5 and includes
			    // TINYINT, NUMERIC..DOUBLE is 2..8 and includes DECIMAL, INTEGER, SMALLINT, FLOAT
			    // and REAL, while VARCHAR is 12 and so sorts as "str".
			    int dataType = rsColumns.getInt("DATA_TYPE");
			    // 숫자 타입(BIT~BIGINT, NUMERIC~DOUBLE)이면 숫자 정렬
			    String sortType = (dataType >= Types.BIT && dataType <= Types.BIGINT)
			    		|| (dataType >= Types.NUMERIC && dataType <= Types.DOUBLE) ? "int" : "str";

			    head.append("\t\t\t\t\t<cell col=\"" + idx + "\" text=\"" + columnName + "\" width=\"100\" />" + "\n");
			    body.append("\t\t\t\t\t<cell align=\"center\" sort=\"" + sortType + "\" col=\"" + idx++ + "\" colid=\"" + columnName + "\" edit=\"ed\" />" + "\n");

			    // getInt returns 0 when DECIMAL_DIGITS is SQL NULL, which getSQL2Class treats as a
			    // whole-number column.
			    String shortClassname = getSQL2Class(dataType, rsColumns.getInt("DECIMAL_DIGITS"), columnDataType);
			    // Only the first character is upper-cased, so column order_no gives accessor names
			    // setOrder_no and getOrder_no.
			    String mcol = columnName.substring(0, 1).toUpperCase() + columnName.substring(1);

			    dbWriter.write("" + "\n");
			    dbWriter.write("\t/**" + "\n");
			    dbWriter.write("\t * ColumnName = " + columnName + "\n");
			    // With size 10 and digits "2" the comment reads NUMBER(10,2); with digits "0" or
			    // null it reads NUMBER(10).
			    dbWriter.write("\t * ColumnDataType = " + columnDataType + "(" + columnSize + getDigits(columnDigits) + ")" + "\n");
			    dbWriter.write("\t * Remarks = " + rsColumns.getString("REMARKS") + "\n");
			    dbWriter.write("\t * Default Value = '" + columnDefault + "'" + " (Nullable = "+columnNullable+")" + "\n");
			    dbWriter.write("\t */" + "\n");
			    // Each column becomes a public field named after the lower-cased column name, with
			    // a matching setter and getter.
			    dbWriter.write("\tpublic "+shortClassname+" "+columnName+";" + "\n");
			    dbWriter.write("\tpublic void set"+mcol+"("+shortClassname+" "+columnName+") {" + "\n");
			    dbWriter.write("\t\tthis."+columnName+" = "+columnName+";" + "\n");
			    dbWriter.write("\t}" + "\n");
			    dbWriter.write("\tpublic "+shortClassname+" get"+mcol+"() {" + "\n");
			    dbWriter.write("\t\treturn this."+columnName+";" + "\n");
			    dbWriter.write("\t}" + "\n");

			    String datasetType = getDatasetType(shortClassname);
			    // Same size rule as getDataSetXML: DATE columns get 20, others keep COLUMN_SIZE.
			    String datasetSize = datasetType.equals("DATE") ? "20" : columnSize;

			    dsWriter.write("\t\t\t\t\t<colinfo id=\"" + columnName + "\" size=\"" + datasetSize + "\" type=\"" + datasetType + "\"/>" + "\n");
		    }

		    // Three helper properties follow the table columns in the VO, and each gets a matching
		    // colinfo row in the dataset file.
		    dbWriter.write("\t" + "\n");
		    dbWriter.write("\tpublic Long column_idx;" + "\n");
		    dbWriter.write("\tpublic void setColumn_idx(Long column_idx) {" + "\n");
		    dbWriter.write("\t\tthis.column_idx = column_idx;" + "\n");
		    dbWriter.write("\t}" + "\n");
		    dbWriter.write("\tpublic Long getColumn_idx() {" + "\n");
		    dbWriter.write("\t\treturn this.column_idx;" + "\n");
		    dbWriter.write("\t}" + "\n");

		    dsWriter.write("\t\t\t\t\t<colinfo id=\"column_idx\" size=\"8\" type=\"LONG\"/>" + "\n");

		    dbWriter.write("\t" + "\n");
		    dbWriter.write("\tpublic String column_status;" + "\n");
		    dbWriter.write("\tpublic void setColumn_status(String column_status) {" + "\n");
		    dbWriter.write("\t\tthis.column_status = column_status;" + "\n");
		    dbWriter.write("\t}" + "\n");
		    dbWriter.write("\tpublic String getColumn_status() {" + "\n");
		    dbWriter.write("\t\treturn this.column_status;" + "\n");
		    dbWriter.write("\t}" + "\n");

		    dsWriter.write("\t\t\t\t\t<colinfo id=\"column_status\" size=\"8\" type=\"STRING\"/>" + "\n");

		    dbWriter.write("\t" + "\n");
		    dbWriter.write("\tpublic String check_item;" + "\n");
		    dbWriter.write("\tpublic void setCheck_item(String check_item) {" + "\n");
		    dbWriter.write("\t\tthis.check_item = check_item;" + "\n");
		    dbWriter.write("\t}" + "\n");
		    dbWriter.write("\tpublic String getCheck_item() {" + "\n");
		    dbWriter.write("\t\treturn this.check_item;" + "\n");
		    dbWriter.write("\t}" + "\n");

		    dsWriter.write("\t\t\t\t\t<colinfo id=\"check_item\" size=\"8\" type=\"STRING\"/>" + "\n");

		    dbWriter.write("}" + "\n");
		    dbWriter.write("" + "\n");

		    dsWriter.write("\t\t\t</dataset>" + "\n");
		    dsWriter.write("\t\t</datasets>" + "\n");

		    head.append("\t\t\t\t</head>" + "\n");
		    body.append("\t\t\t\t</body>" + "\n");

		    gdWriter.write(head.toString());
		    gdWriter.write(body.toString());
		    gdWriter.write("\t\t\t</contents>" + "\n");
		    gdWriter.write("\t\t</gridax>" + "\n");

		    // The DAO stub is written only when every earlier step finished without an exception.
		    makeDaoFile(filepath, voName, tableName, packageName);
	    }
	    catch(SQLException sqe) {
	        sqe.printStackTrace();
	        System.out.println(" EXCEPTION " + sqe);
	    }
	    catch(Exception e) {
	        e.printStackTrace();
	        System.out.println(" EXCEPTION " + e);
	    }
	    finally {
	    	// Closing each FileWriter flushes its buffered text, so file contents are only
	    	// complete once these closes run.
	    	if (dbWriter != null) {
	    		dbWriter.close();
	    	}
	        if (dsWriter != null) {
	        	dsWriter.close();
	        }
	        if (gdWriter != null) {
	        	gdWriter.close();
	        }
	        if (rsColumns != null) {
	        	rsColumns.close();
	        }
        }
	}

	/**
	 * Maps the Java class name chosen by getSQL2Class to a dataset column type; anything not
	 * listed, including Time and Byte[], becomes STRING.
	 */
	private static String getDatasetType(String dataType) {
		if (dataType.equals("Integer")) {
			return "INT";
		}
		else if (dataType.equals("Long")) {
			return "LONG";
		}
		else if (dataType.equals("Double")) {
			return "DECIMAL";
		}
		else if (dataType.equals("Timestamp")) {
			return "DATE";
		}
		return "STRING";
	}



	/**
	 * Adds the scale part of a type description: "2" gives ",2", while null or "0" gives an empty
	 * string.
	 */
	private static String getDigits(String columnDigits) {
		if (columnDigits != null && !columnDigits.equals("0"))
			return "," + columnDigits;
		return "";
	}


	/**
	 * SQL Datatype를 JavaType으로
	 * java.sql.Types 참조
	 * @param dataType
	 * @return String shortClassname
	 */
	private static String getSQL2Class(int dataType, int decimal_digits, String columnDataType)
	{
		/*
		 * Default type은 String
		 */
		String shortClassname = null;
		// Picks the simple Java class name used for the generated field and for getDatasetType;
		// codes not listed below fall to the default and become String.
		switch (dataType) {
			case Types.ARRAY 				: shortClassname = "Array"		; break;
			case Types.BIGINT 				: shortClassname = "Long"		; break;
			case Types.BINARY 				: shortClassname = "Byte[]"	; break;
			case Types.BIT 					: shortClassname = "Boolean"	; break;
			case Types.BLOB 				: shortClassname = "Blob"		; break;
			case Types.CHAR 				: shortClassname = "String"	; break;
			case Types.CLOB 				: shortClassname = "Clob"		; break;
			case Types.DATALINK 			: shortClassname = "String"	; break;
			// SQL DATE is mapped to Timestamp, so date columns also carry a time part and become
			// DATE in the dataset.
			case Types.DATE 				: shortClassname = "Timestamp"	; break;
			// DECIMAL and NUMERIC split on scale: a scale below 1, e.g. NUMBER(10,0), gives Long,
			// while NUMBER(10,2) gives Double.
			case Types.DECIMAL				: if (decimal_digits<1) {
											  shortClassname = "Long";
											  break;}
											 else {
								 				shortClassname = "Double";
								 				break;}
			case Types.DISTINCT 			: shortClassname = "String"	; break;
			case Types.DOUBLE 				: shortClassname = "Double"		; break;
			case Types.FLOAT				: shortClassname = "Double"		; break;
			// INTEGER, SMALLINT and TINYINT all map to Long, as BIGINT does.
			case Types.INTEGER 				: shortClassname = "Long"		; break;
			case Types.JAVA_OBJECT 			: shortClassname = "String"	; break;
			case Types.LONGVARBINARY 		: shortClassname = "Byte[]"	; break;
			case Types.NULL 				: shortClassname = "String"	; break;
			case Types.NUMERIC				: if (decimal_digits<1) {
												shortClassname = "Long";
												break;}
											 else {
									 				shortClassname = "Double";
									 				break;}
			case Types.OTHER 				: shortClassname = "String"	; break;
			case Types.REAL 				: shortClassname = "Double"	; break;
			case Types.REF 					: shortClassname = "Ref"		; break;
			case Types.SMALLINT 			: shortClassname = "Long"	; break;
			case Types.STRUCT 				: shortClassname = "Struct"	; break;
			case Types.TIME 				: shortClassname = "Time"		; break;
			case Types.TIMESTAMP 			: shortClassname = "Timestamp"	; break;
			case Types.TINYINT 				: shortClassname = "Long"		; break;
			case Types.VARBINARY 			: shortClassname = "Byte[]"	; break;
			case Types.VARCHAR 				: shortClassname = "String"	; break;
			// Any code not listed, such as national character types, is treated as String.
			default							: shortClassname = "String"		; break;
		}
		return shortClassname;
	}

	/**
	 * 구분자로 나눈 각 토큰의 첫 글자를 대문자, 나머지를 소문자로 붙여 VO 이름 생성
	 * @param str
	 * @param separators null이면 "_"
	 * @return
	 */
	public final static String getVoName(String str, String separators) {
		StringBuffer sb = null;
		// A null name gives null; an empty name gives an empty string because the tokenizer yields
		// no tokens.
		if(str == null){
			return null;
		}
		if(separators == null){
			separators = "_";
		}
		// Each character of separators is a delimiter on its own, and runs of delimiters yield no
		// empty tokens, so "__ORDER__ITEM" still gives "OrderItem".
		StringTokenizer tokenizer = new StringTokenizer(str, separators);
		sb = new StringBuffer();
		while( tokenizer.hasMoreTokens() ){
			String token = tokenizer.nextToken();
			// Every token has at least one character, so substring(0,1) is in range; the rest of
			// the token is lower-cased, e.g. "iTEM" becomes "Item".
			sb.append( token.substring(0,1).toUpperCase()+token.substring(1).toLowerCase());
		}

		return sb.toString();
	}

	/**
	 * 넘겨받은 Class를 토대로 Dao 생성
	 * @param packageName
	 * @param voName
	 * @param filepath filepath + "dao/" + voName + "DAO.java"
	 * @throws Exception
	 */
	public static void makeDaoFile(String filepath, String voName, String tableName, String packageName) throws Exception {
		FileWriter dbWriter = null;
	    try {
	    	// The last package segment is dropped, e.g. "a.b.entities" becomes "a.b", so the DAO
	    	// goes in "a.b.dao" and imports "a.b.utility.CommonDao"; a name without a dot makes
	    	// substring throw before any file is opened.
	    	String parentPackage = packageName.substring(0, packageName.lastIndexOf("."));

	    	// As with the other outputs, the dao/ folder under filepath must already exist.
	    	dbWriter = new FileWriter(filepath + "dao/" + voName + "DAO.java");
			dbWriter.write("package " + parentPackage + ".dao" + ";" + "\n");
			dbWriter.write("" + "\n");
			dbWriter.write("// Table " + tableName + " 에 대한 CRUD " + "\n");
			dbWriter.write("" + "\n");
			dbWriter.write("import " + parentPackage + ".utility.CommonDao" + ";" + "\n");
			dbWriter.write("" + "\n");
			// The generated DAO has an empty body and gets all of its behaviour from CommonDao.
			dbWriter.write("public class " + voName + "DAO extends CommonDao {" + "\n");
			dbWriter.write("}" + "\n");
			dbWriter.write("" + "\n");
		}
	    catch(Exception e) {
			e.printStackTrace();
		}
	    finally {
	    	if (dbWriter != null) {
	    		dbWriter.close();
	    	}
	    }
	}
}
