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
    public void setObject(Connection conn, Object obj, ResultSet rs,
                          String whereSql, Object[] objs, int type)
            throws Exception {
        PreparedStatement pstmt = null;
        try {
            ResultSetMetaData rsmd = rs.getMetaData();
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
                presql.append(") VALUES (").append(valuesql).append(")");
                logCtx.debug(new StringBuilder("sql=").append(presql.toString()).toString());
                pstmt = conn.prepareStatement(presql.toString());
                Class temp_c = obj.getClass();
                Field temp_f = null;

                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    temp_f = temp_c.getField((rsmd.getColumnName(i)).toLowerCase());
                    if (temp_f.get(obj) == null)
                        pstmt.setNull(i, rsmd.getColumnType(i));
                    else
                        pstmt.setObject(i, temp_f.get(obj));
                }
                pstmt.execute();
            } else if (type == 2 || type == 3) {
                if (whereSql == null) {
                    throw new Exception("NOT SUPPORT");
                }
                String prefix = new StringBuilder("update ").append(tableName).append(" set ").toString();
                if (rs.next()) {
                    StringBuffer presql = new StringBuffer(prefix);
                    Class temp_c = obj.getClass();
                    Field temp_f = null;
                    for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                        // type 3 leaves the columns of null fields out
                        if (type == 3 && temp_c.getField((rsmd.getColumnName(i)).toLowerCase()).get(obj) == null)
                            continue;
                        if (presql.length() != prefix.length()) {
                            presql.append(",");
                        }
                        presql.append(rsmd.getColumnName(i)).append("=?");
                    }
                    presql.append(" WHERE ").append(whereSql);
                    logCtx.debug(new StringBuilder("sql=").append(presql.toString()).toString());
                    pstmt = conn.prepareStatement(presql.toString());
                    int param = 0;
                    for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                        temp_f = temp_c.getField((rsmd.getColumnName(i)).toLowerCase());
                        if (temp_f.get(obj) == null) {
                            if (type == 2) pstmt.setNull(++param, rsmd.getColumnType(i));
                        } else
                            pstmt.setObject(++param, temp_f.get(obj));
                    }
                    // where-clause parameters follow the column parameters
                    if (objs != null)
                        for (int i = 1; i <= objs.length; i++) {
                            if (objs[i - 1] == null) pstmt.setNull(param + i, java.sql.Types.VARCHAR);
                            else pstmt.setObject(param + i, objs[i - 1]);
                        }
                    logCtx.debug(new StringBuilder("sql.executeUpdate=").append(pstmt.executeUpdate()).toString());
                }
            } else if (type == 4) {
                if (whereSql == null) {
                    throw new Exception("NOT SUPPORT");
                }
                pstmt = conn.prepareStatement(new StringBuilder("delete from ").append(tableName).append(" WHERE ").append(whereSql).toString());
                this.setPstmtParam(pstmt, objs);
                logCtx.debug(new StringBuilder("sql.executeUpdate=").append(pstmt.executeUpdate()).toString());
            }
        } catch (Exception e) {
            logCtx.error(this.toString(), e);
            throw e;
        } finally {
            if (pstmt != null) pstmt.close();
        }
    }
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
                sql = new StringBuilder(String.valueOf(sql)).append(" WHERE ").append(whereSql).toString();
            }
            logCtx.debug(new StringBuilder(String.valueOf(sql)).append(getSuffix()).toString());
            pstmt = conn.prepareStatement(new StringBuilder(String.valueOf(sql)).append(getSuffix()).toString(),ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            this.setPstmtParam(pstmt, objs);
            rs = pstmt.executeQuery();
            setObject(conn, obj, rs, whereSql, objs, type);
            if (type == 1) {
                try {
                    return obj;
                } catch (Exception e) {
                    logCtx.error(this.toString(), e);
                    return null;
                }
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
    
    public ArrayList getObjects(Connection conn, Class temp_c, String sql,String orderByKey, long startNo, int listCount)
    throws Exception {
        return getObjects(conn, temp_c, sql, orderByKey, null , startNo, listCount);
    }
    public ArrayList getObjects(Connection conn, Class temp_c, String sql, String orderByKey, Object[] objs, long startNo, int listCount)
            throws Exception {
        logCtx.debug(new StringBuilder("select * from ( select rownumber() over (order by ").append(orderByKey)
                .append(") as rownum,").append(sql)
                .append(" ) as db_list where rownum > ").append(startNo).append(" and rownum <=").append(startNo + listCount)
                .append(" order by  rownum")
                .append(suffix).toString());
        return getObjects(conn, temp_c, new StringBuilder("select * from ( select rownumber() over (order by ").append(orderByKey)
                .append(") as rownum,").append(sql)
                .append(" ) as db_list where rownum > ").append(startNo).append(" and rownum <=").append(startNo + listCount)
                .append(" order by  rownum").toString(), objs);
    }
    public String getSuffix() throws Exception {
        return suffix;
    }
}
