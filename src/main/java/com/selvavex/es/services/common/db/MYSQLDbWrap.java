/*
 * Gives MySQL its own paging and object-writing statements. Both getObjects overloads append order
 * by and LIMIT startNo,listCount to sql, which already holds its own select. They then delegate to
 * the inherited getObjects with or without objs. setObject runs sql plus a one-space suffix as a
 * scrollable, updatable query. It binds objs and lets the inherited setObject(obj, rs, type) write
 * the row.
 */
package com.selvavex.es.services.common.db;

import com.selvavex.es.services.common.DbWrap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * MYSQLDbWrap : MySQL DB set
 */
public class MYSQLDbWrap extends DbWrap {
	protected static final Logger logCtx = Logger.getLogger(MYSQLDbWrap.class);
	protected static final String suffix = " ";
	
	public DbWrap getInstance() {return new MYSQLDbWrap();}
	
  	public ArrayList getObjects(Connection conn, Class clazz, String sql, String orderByKey, Object[] objs, long startNo, int listCount)
  		throws Exception{
  		logCtx.debug(sql + " order by " + orderByKey + " LIMIT " + startNo + "," + listCount);
  		// With startNo 20 and listCount 10, the appended text is order by KEY LIMIT 20,10.
  		return getObjects(conn, clazz, sql + " order by " + orderByKey + " LIMIT " + startNo + "," + listCount, objs);
  	}
  	
  	public ArrayList getObjects(Connection conn, Class clazz, String sql, String orderByKey, long startNo, int listCount)
  		throws Exception{
  		logCtx.debug(sql + " order by " + orderByKey + " LIMIT " + startNo + "," + listCount);
  		return getObjects(conn, clazz, sql + " order by " + orderByKey + " LIMIT " + startNo + "," + listCount);
  	}
  	
  	/* (non-Javadoc)
  	 * @see com.selvavex.es.services.common.DbWrap#getSuffix()
  	 */
  	public String getSuffix() throws Exception {
  		return suffix;
  	}

  	/* (non-Javadoc)
  	 * @see com.selvavex.es.services.common.DbWrap#setObject(java.sql.Connection, java.lang.Object, java.lang.String, java.lang.Object[], int)
  	 */
  	public Object setObject(Connection conn, Object obj, String sql, Object[] objs, int type)
	        throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix(),ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
			this.setPstmtParam(pstmt, objs);
			rs = pstmt.executeQuery();        
			// The inherited setObject does the write, and null is returned afterward.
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
}
