/*
 * Gives Derby its own statements for writing objects and for paging. setObject runs the select
 * with a one-space suffix as a scrollable, updatable result set. It then leaves the writing to the
 * inherited setObject(obj, rs, type). Both getObjects overloads put select before sql and append
 * order by and a LIMIT clause.
 */
package com.selvavex.es.services.common.db;

import com.selvavex.es.services.common.DbWrap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * DerbyDbWrap : Derby DB set
 */
public class DerbyDbWrap extends DbWrap {
	protected static final Logger logCtx = Logger.getLogger(DerbyDbWrap.class);
	protected static final String suffix = " ";
	
	public DbWrap getInstance() {return new DerbyDbWrap();}
	
	public Object setObject(Connection conn, Object obj, String sql, Object[] objs, int type)
            throws Exception {
		PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            logCtx.debug(sql + getSuffix());
            pstmt = conn.prepareStatement(sql + getSuffix(),ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            this.setPstmtParam(pstmt, objs);
            rs = pstmt.executeQuery();        
            // The inherited setObject does the actual write, and this method always returns null.
            setObject(obj, rs, type);
        } catch (Exception e) {
        	logCtx.error(this.toString(), e);
            throw e;
        } finally {
            if (rs != null) rs.close();
            if (pstmt != null) pstmt.close();
        }
        return null;
    }
	
  	public ArrayList getObjects(Connection conn, Class clazz, String sql, String orderByKey, Object[] objs, long startNo, int listCount)
  		throws Exception{
  		// sql is given without its select keyword. startNo 20 and listCount 10 yield LIMIT 20,10.
  		logCtx.debug("select " + sql + " order by " + orderByKey + " LIMIT " + startNo + "," + listCount);
  		return getObjects(conn, clazz, "select " + sql + " order by " + orderByKey + " LIMIT " + startNo + "," + listCount, objs);
  	}
  	
  	public ArrayList getObjects(Connection conn, Class clazz, String sql, String orderByKey, long startNo, int listCount)
  		throws Exception{
  		logCtx.debug("select " + sql + " order by " + orderByKey + " LIMIT " + startNo + "," + listCount);
  		return getObjects(conn, clazz, "select " + sql + " order by " + orderByKey + " LIMIT " + startNo + "," + listCount);
  	}
  	public String getSuffix() throws Exception {
  		return suffix;
  	}
	
}
