/*
 * Writes an object's public fields to a DB2 table, runs queries as uncommitted reads, and pages
 * results by row number. The six-argument setObject adds the where clause, runs the select, binds
 * objs and passes the result set on. The result-set setObject reads column names and types from
 * its metadata and builds one statement from a type code. getObjects wraps the query in a numbered
 * subquery and hands the finished SQL to the inherited getObjects.
 */
package com.selvavex.es.services.common.db;

import com.selvavex.es.services.common.DbWrap;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class DB2DbWrap extends DbWrap {
    protected static final Logger logCtx = Logger.getLogger(DB2DbWrap.class);
    protected static final String suffix = " with ur";// uncommitted read
    public DbWrap getInstance() {
        return new DB2DbWrap();
    }
    /**
     * The type codes are 1 to insert, 2 to update every column, 3 to update only columns whose
     * field is non-null, and 4 to delete. Other values run nothing.
     */
    public void setObject(Connection conn, Object obj, ResultSet rs,
                          String whereSql, Object[] objs, int type)
            throws Exception {
        PreparedStatement pstmt = null;
        try {
            ResultSetMetaData rsmd = rs.getMetaData();
            // The table name comes from the first column, so the select must read from a single
            // table.
            String tableName = rsmd.getTableName(1);
            if (type == 1) {
                StringBuffer presql = new StringBuffer("insert into ").append(tableName).append(" (");
                StringBuffer valuesql = new StringBuffer();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    presql.append(rsmd.getColumnName(i));
                    valuesql.append("?");
                    if (i != rsmd.getColumnCount()) {
                        presql.append(",");
                        valuesql.append(",");
                    }
                }
                // For columns ID and NAME on table T this yields insert into T (ID,NAME) VALUES
                // (?,?).
                presql.append(") VALUES (").append(valuesql).append(")");
                logCtx.debug("sql=" + presql);
                pstmt = conn.prepareStatement(presql.toString());
                Class clazz = obj.getClass();
                Field field = null;

                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    // Each column needs a public field named as the lower-cased column name.
                    // Otherwise getField throws, and the catch logs and rethrows.
                    field = clazz.getField((rsmd.getColumnName(i)).toLowerCase());
                    if (field.get(obj) == null)
                        pstmt.setNull(i, rsmd.getColumnType(i));
                    else
                        pstmt.setObject(i, field.get(obj));
                }
                pstmt.execute();
            } else if (type == 2 || type == 3) {
                if (whereSql == null) {
                    throw new Exception("NOT SUPPORT");
                }
                String prefix = "update " + tableName + " set ";
                // When the select found no row, no update is issued and no error is raised.
                if (rs.next()) {
                    StringBuffer presql = new StringBuffer(prefix);
                    Class clazz = obj.getClass();
                    Field field = null;
                    for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                        // type 3 leaves the columns of null fields out
                        if (type == 3 && clazz.getField((rsmd.getColumnName(i)).toLowerCase()).get(obj) == null)
                            continue;
                        // The buffer is exactly as long as the prefix only before the first column
                        // is added, so commas fall between columns. With type 3, ID set and NAME
                        // null, the SQL is update T set ID=? WHERE ...
                        if (presql.length() != prefix.length()) {
                            presql.append(",");
                        }
                        presql.append(rsmd.getColumnName(i)).append("=?");
                    }
                    presql.append(" WHERE ").append(whereSql);
                    logCtx.debug("sql=" + presql);
                    pstmt = conn.prepareStatement(presql.toString());
                    // param counts the column placeholders bound so far, so the where values start
                    // right after them. Under type 3 a null field is skipped here, as it was left
                    // out of the SQL.
                    int param = 0;
                    for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                        field = clazz.getField((rsmd.getColumnName(i)).toLowerCase());
                        if (field.get(obj) == null) {
                            if (type == 2) pstmt.setNull(++param, rsmd.getColumnType(i));
                        } else
                            pstmt.setObject(++param, field.get(obj));
                    }
                    // where-clause parameters follow the column parameters
                    if (objs != null)
                        for (int i = 1; i <= objs.length; i++) {
                            // objs were also bound to the select, so whereSql's placeholders must
                            // match objs in both statements. Null values are bound as VARCHAR
                            // null.
                            if (objs[i - 1] == null) pstmt.setNull(param + i, java.sql.Types.VARCHAR);
                            else pstmt.setObject(param + i, objs[i - 1]);
                        }
                    logCtx.debug("sql.executeUpdate=" + pstmt.executeUpdate());
                }
            } else if (type == 4) {
                if (whereSql == null) {
                    throw new Exception("NOT SUPPORT");
                }
                pstmt = conn.prepareStatement("delete from " + tableName + " WHERE " + whereSql);
                this.setPstmtParam(pstmt, objs);
                logCtx.debug("sql.executeUpdate=" + pstmt.executeUpdate());
            }
        } catch (Exception e) {
            // Failures are logged and rethrown, and finally closes the statement either way.
            logCtx.error(this.toString(), e);
            throw e;
        } finally {
            if (pstmt != null) pstmt.close();
        }
    }
    /**
     * The where clause passed on is null, so types 2 to 4 throw NOT SUPPORT and only insert works
     * through this overload.
     */
    public Object setObject(Connection conn, Object obj, String sql, Object[] objs, int type)
            throws Exception {
        return setObject(conn, obj, sql, null, objs, type);
    }

    public Object setObject(Connection conn, Object obj, String sql, String whereSql, Object[] objs, int type)
            throws Exception {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            if (whereSql != null && !whereSql.equals("")) {
                sql = sql + " WHERE " + whereSql;
            }
            logCtx.debug(sql + getSuffix());
            // The select carries the uncommitted-read suffix and requests a scrollable, updatable
            // result set.
            pstmt = conn.prepareStatement(sql + getSuffix(),ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            this.setPstmtParam(pstmt, objs);
            rs = pstmt.executeQuery();
            setObject(conn, obj, rs, whereSql, objs, type);
            // Only an insert returns the passed object.
            if (type == 1) {
                return obj;
            } else {
                return null;
            }
        } catch (Exception e) {
            logCtx.error(this.toString(), e);
            throw e;
        } finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }
    }
    
    public ArrayList getObjects(Connection conn, Class clazz, String sql,String orderByKey, long startNo, int listCount)
    throws Exception {
        return getObjects(conn, clazz, sql, orderByKey, null , startNo, listCount);
    }
    public ArrayList getObjects(Connection conn, Class clazz, String sql, String orderByKey, Object[] objs, long startNo, int listCount)
            throws Exception {
        // sql must begin after the select keyword, since it follows the rownum column. startNo 20
        // and listCount 10 keep rows 21 through 30.
        logCtx.debug("select * from ( select rownumber() over (order by " + orderByKey
                + ") as rownum," + sql
                + " ) as db_list where rownum > " + startNo + " and rownum <=" + (startNo + listCount)
                + " order by  rownum"
                + suffix);
        return getObjects(conn, clazz, "select * from ( select rownumber() over (order by " + orderByKey
                + ") as rownum," + sql
                + " ) as db_list where rownum > " + startNo + " and rownum <=" + (startNo + listCount)
                + " order by  rownum", objs);
    }
    public String getSuffix() throws Exception {
        return suffix;
    }
}
