/*
 * Gives Oracle its own paging queries, with select put before sql and order by after it. The
 * overload that takes objs passes them through and adds no row limit. The other one adds ROWNUM
 * bounds as two bound parameters.
 */
package com.selvavex.es.services.common.db;

import com.selvavex.es.services.common.DbWrap;

import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * OracleDbWrap : Oracle DB set
 */
public class OracleDbWrap extends DbWrap {
	protected static final Logger logCtx = Logger.getLogger(OracleDbWrap.class);
	protected static final String suffix = " ";
	
	public DbWrap getInstance() {return new OracleDbWrap();}
	
  	public ArrayList getObjects(Connection conn, Class clazz, String sql, String orderByKey, Object[] objs, long startNo, int listCount)
  		throws Exception{
  		logCtx.debug("select " + sql + " order by " + orderByKey);
  		return getObjects(conn, clazz, "select " + sql + " order by " + orderByKey, objs);
  	}
  	
  	public ArrayList getObjects(Connection conn, Class clazz, String sql, String orderByKey, long startNo, int listCount)
  		throws Exception{
  		logCtx.debug("select " + sql + " AND ROWNUM > ? AND ROWNUM <= ? order by " + orderByKey);
  		// sql must end in a where condition, since AND follows it directly. startNo 20 and
  		// listCount 10 bind 20 and 30.
  		return getObjects(conn, clazz, "select " + sql + " AND ROWNUM > ? AND ROWNUM <= ? order by " + orderByKey,
                              		               new Object[]{new Long(startNo), new Long(startNo + listCount)});
  	}
  	
  	/* (non-Javadoc)
  	 * @see com.selvavex.es.services.common.DbWrap#getSuffix()
  	 */
  	public String getSuffix() throws Exception {
  		return suffix;
  	}
}
