/*
 * Runs JDBC queries and maps their rows onto plain Java objects. Most query methods append the
 * subclass's getSuffix() to the SQL and bind positional parameters through setPstmtParam. They
 * then execute and map the rows, and close the result set and statement in a finally block.
 * Mapping works by reflection: each column label, lowercased, must name a public field of the
 * target class. Writes go through setObject, which opens an updatable cursor and inserts, updates
 * or deletes rows through it. The paged getObjects variants are left to subclasses, and every
 * failure is logged with toString() and rethrown.
 */
package com.selvavex.es.services.common;

import java.io.Reader;
import java.lang.reflect.Field;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DbWrap {
	/**
	 * Shared by all instances; every catch block logs the failure here with this object's
	 * toString() before rethrowing.
	 */
	protected static final Logger logCtx = LoggerFactory.getLogger(DbWrap.class);
	/**
	 * Padded with spaces on both sides so it can be joined straight between a statement and its
	 * condition, as the last setObject overload does.
	 */
	public static final String WHERE=" WHERE ";
	/**
	 * Maps only the row the cursor is on, so the caller must already have called rs.next(). clazz
	 * needs a public no-arg constructor and a public field for each column label, lowercased: a
	 * label USER_ID fills field user_id. Any missing field makes getField throw, which ends the
	 * mapping. SQL NULL values leave the field at its default.
	 */
	public Object getObject(Class clazz, ResultSet rs) throws Exception{
		try {
			ResultSetMetaData	rsmd	= rs.getMetaData();
			Object obj = clazz.newInstance();
			Field field = null;
			for(int i = 1; i <= rsmd.getColumnCount(); i++){
				String columnName = rsmd.getColumnLabel(i);
			    field = clazz.getField(columnName.toLowerCase());
			    Object fobj = rs.getObject(columnName);
			    // Reads the field's current value purely for logging; the string is built even
			    // when debug logging is off.
			    logCtx.debug(columnName.toLowerCase() + "====" + field + "====" + field.get(obj));
			    if(fobj != null){
			    	// Order matters: strings are assigned as they are. Next the field's declared
			    	// type is checked, so a BigDecimal value 3.5 bound for a Double field becomes
			    	// new Double(3.5) through getDouble. Only after that does the value's own
			    	// runtime type decide.
			    	if(fobj instanceof java.lang.String){
			    		field.set(obj,fobj);	    		
			    	}else if(field.getType().isAssignableFrom(java.lang.Double.class)){
			    		field.set(obj,new Double(rs.getDouble(columnName)));
			    	}else if(field.getType().isAssignableFrom(java.lang.Long.class)){
			    		field.set(obj,new Long(rs.getLong(columnName)));
			    	}else if(fobj instanceof Timestamp){
			    		field.set(obj,rs.getTimestamp(columnName));
			    	}else if(fobj instanceof Clob){
						// A CLOB is read whole into a String in 1024-character chunks, and the
						// reader is closed afterwards, so the field must accept a String.
						StringBuffer output = new StringBuffer();
						Reader input = ((Clob)fobj).getCharacterStream();
						char[] buffer = new char[1024];
						int byteRead;
						while((byteRead = input.read(buffer, 0, 1024)) != -1) {
							output.append(buffer, 0, byteRead);
						}
						input.close();
			    		field.set(obj,output.toString());
			    	}else if(fobj instanceof Date){
			    		field.set(obj,rs.getTimestamp(columnName));
			    	}else if(fobj instanceof java.lang.Double){
			    		field.setDouble(obj,rs.getDouble(columnName));
			    	}else if(fobj instanceof java.lang.Integer){
			    		field.set(obj,new Integer(rs.getInt(columnName)));
			    	}else if(fobj instanceof java.lang.Long){
			    		field.setLong(obj,rs.getLong(columnName));
			    	}else{
			    		// Any other value is assigned as the driver returned it; a type the field
			    		// cannot hold makes field.set throw.
			    		field.set(obj,fobj);
			    	}
			    }
			}
			return obj;
		} catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}
	}
	
	public Object getObject(Connection conn, Class clazz, String sql) throws Exception{
		return getObject(conn, clazz, sql, null);
	}
	
	/**
	 * Returns null when the query yields no row; only the first row is mapped and any later rows
	 * are ignored. The suffix is appended both to the logged SQL and to the executed SQL.
	 */
	public Object getObject(Connection conn, Class clazz, String sql,Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			if(!rs.next())	return null;
			return getObject(clazz, rs);
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}
	
	/**
	 * Runs a callable statement without the suffix. Inputs take positions 1..n, and regCount
	 * VARCHAR OUT parameters follow them. With 2 inputs and regCount 3, results[0..2] come from
	 * positions 3, 4 and 5. setParams must be non-null when regCount is above zero, since its
	 * length fixes the OUT positions.
	 */
	public Object[] getObjectCstmt(Connection conn, String sql, Object[] setParams, int regCount) throws Exception{
		CallableStatement cstmt = null;
		try {
			cstmt = conn.prepareCall(sql);
			setCstmtParam(cstmt, setParams, regCount);
			cstmt.executeUpdate();
			Object[] results = new Object[regCount];
			for(int i =1 ; i <= results.length;i++){
				results[i-1]=cstmt.getObject(setParams.length + i);
			}
			return results;
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(cstmt != null){
				cstmt.close();
			}
		}
	}	
	
	public int getInt(Connection conn, String sql) throws Exception{
		return getInt(conn, sql, null);
	}
	
	/**
	 * Returns -1 when there is no row, otherwise column 1 of the first row. Through getInt, a SQL
	 * NULL there comes back as 0.
	 */
	public int getInt(Connection conn, String sql,Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			if(!rs.next())	return -1;
			return getInt(rs);
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}
	
	public Hashtable getHashtable(Connection conn, Class clazz, String sql) throws Exception{
		return getHashtable(conn, clazz, sql, null);
	}
	
	/**
	 * Keys each mapped object by the raw value of column 1, so a later row with the same key
	 * replaces an earlier one. Hashtable rejects null keys, so a NULL in column 1 throws.
	 */
	public Hashtable getHashtable(Connection conn, Class clazz, String sql, Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Hashtable results = new Hashtable();
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			while(rs.next()){
				results.put(rs.getObject(1),getObject(clazz, rs));
			}
			return results;
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}
	
	public Hashtable getHashtable(Connection conn, String sql) throws Exception{
		return getHashtable(conn, sql, null);
	}
	
	/**
	 * Builds a map from columns 1 and 2 of every row; as a Hashtable, a NULL in either column
	 * throws, and duplicate keys keep the last row.
	 */
	public Hashtable getHashtable(Connection conn, String sql, Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Hashtable results = new Hashtable();
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			while(rs.next()){
				results.put(rs.getObject(1),rs.getObject(2));
			}
			return results;
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}	

	public int getInt(ResultSet rs) throws Exception{
		return rs.getInt(1);
	}
	
	public long getLong(Connection conn, String sql) throws Exception{
		return getLong(conn, sql, null);
	}
	
	/**
	 * Returns 0 when there is no row, which cannot be told apart from a real 0 or a NULL read
	 * through getLong.
	 */
	public long getLong(Connection conn, String sql,Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			if(!rs.next())	return 0;
			return getLong(rs);
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}
	
	public long getLong(ResultSet rs) throws Exception{
		return rs.getLong(1);
	}
	
	public String getString(Connection conn, String sql) throws Exception{
		return getString(conn, sql, null);
	}
	
	/**
	 * Returns null both when no row exists and when column 1 of the first row is NULL.
	 */
	public String getString(Connection conn, String sql,Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			if(!rs.next())	return null;
			return getString(rs);
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}
	
	public ArrayList getStringList(Connection conn, String sql) throws Exception{
		return getStringList(conn, sql, null);
	}
	
	/**
	 * Collects column 1 of every row in order, NULLs included; an empty result gives an empty list
	 * rather than null.
	 */
	public ArrayList getStringList(Connection conn, String sql,Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList results = new ArrayList();
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			while(rs.next()){
				results.add(rs.getString(1));
			}
			return results;
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}	
	
	public String getString(ResultSet rs) throws Exception{
		return rs.getString(1);
	}
	
	public boolean isExist(Connection conn, String sql) throws Exception{
		return isExist(conn, sql, null);
	}
	
	/**
	 * Binds objs[i-1] to placeholder i, so the array order must follow the placeholders. Nulls are
	 * bound as VARCHAR nulls, and a null array binds nothing, which suits SQL without
	 * placeholders.
	 */
	protected void setPstmtParam(PreparedStatement pstmt,Object[] objs) throws Exception{
		if(objs != null){
			for(int i=1; i<=objs.length; i++){
				if(objs[i-1] == null){
					pstmt.setNull(i,Types.VARCHAR);
				}else{
					pstmt.setObject(i, objs[i-1]);
				}
			}
		}
	}
	
	/**
	 * Binds inputs by position, then registers regCount OUT parameters right after them, each
	 * typed VARCHAR.
	 */
	private void setCstmtParam(CallableStatement cstmt,Object[] setParams, int regCount) throws Exception{
		if(setParams!= null && setParams.length>0){
			for(int i=1; i<=setParams.length; i++){
				cstmt.setObject(i, setParams[i-1]);
			}		
		}
		// out parameters follow the input parameters
		if(regCount>0){
			for(int i=1; i<=regCount; i++){
				cstmt.registerOutParameter(i + setParams.length,Types.VARCHAR);
			}		
		}
		
	}
	
	/**
	 * True when the query yields at least one row; the cursor is advanced once only.
	 */
	public boolean isExist(Connection conn, String sql,Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			return isExist(rs);
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	public boolean isExist(ResultSet rs) throws Exception{
		return rs.next();
	}
	
	/**
	 * Appended directly after every query string except in updateQuery and getObjectCstmt, so
	 * whatever it returns must join correctly onto the end of the caller's SQL.
	 */
	public abstract String getSuffix() throws Exception;
	
	public int updateQuery(Connection conn, String sql) throws Exception{
		return updateQuery(conn, sql, null);
	}
	
	/**
	 * Runs without the suffix and returns the driver's affected-row count.
	 */
	public int updateQuery(Connection conn, String sql, Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		try {
			logCtx.debug(sql);
			pstmt = conn.prepareStatement(sql);
			setPstmtParam(pstmt,objs);
			return pstmt.executeUpdate();
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(pstmt != null){
				pstmt.close();
			}
		}		
	}
	
	/**
	 * Maps every row from the cursor's current position to the end; a failure on any row discards
	 * the rows collected so far.
	 */
	public ArrayList getObjects(Class clazz, ResultSet rs) throws Exception{
		try {
			ArrayList results = new ArrayList();
			while(rs.next()){
				Object obj = getObject(clazz, rs);
				results.add(obj);
			}
			return results;
		} catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}
	}
	
	/**
	 * Implemented per subclass. The orderByKey, startNo and listCount parameters pass paging
	 * state to the implementation.
	 */
	public abstract ArrayList getObjects(Connection conn, Class clazz, String sql,String orderByKey,Object[] objs,long startNo,int listCount) throws Exception;
	public abstract ArrayList getObjects(Connection conn, Class clazz, String sql,String orderByKey,long startNo,int listCount) throws Exception;
	
	public ArrayList getObjects(Connection conn, Class clazz, String sql) throws Exception{
		return getObjects(conn, clazz, sql, null);
	}
	
	/**
	 * Unpaged listing; the whole result is mapped through getObjects(Class, ResultSet), and no
	 * rows gives an empty list.
	 */
	public ArrayList getObjects(Connection conn, Class clazz, String sql, Object[] objs) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix());
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			return getObjects(clazz, rs);
		}catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}
	
	// type: 1 = insert, 2 = update all fields (nulls included), 3 = update non-null fields, 4 = delete
	protected void setObject(Object obj, ResultSet rs,int type) throws Exception{
		// Type 1 must move to the insert row first, because the field loop and insertRow at the
		// end work on that row.
		try {
			if(type == 1){
				rs.moveToInsertRow();
			}
			if(type == 4){
				// Deletes every row the query selected; obj is not read in this case.
				while(rs.next()){
					rs.deleteRow();
				}
				return;
			}else if(type == 3){
				// Copies each non-null public field into the column of the same name, then commits
				// the row, so null fields leave their columns unchanged. A field without a
				// matching column throws inside updateObject and is skipped.
				while(rs.next()){
					Class clazz = obj.getClass();
					Field[] fields = clazz.getFields();
					for(int i=0; i<fields.length; i++){
					    Field field = fields[i];
					    try{
						    Object value = field.get(obj);
	   		        		if(value != null){
	   		        			rs.updateObject(field.getName(),value);
	   			        	}
	   		        		
					    } catch(Exception ex){
					        // fields without a matching column are skipped
					    }
					}
					// Must run before the next rs.next(), or the changes made to this row are
					// lost.
					rs.updateRow();
				}
				return;				
			}else if(type == 2){
				// Like type 3, but a null field writes SQL NULL into its column, so every matching
				// column is overwritten.
				while(rs.next()){
					Class clazz = obj.getClass();
					Field[] fields = clazz.getFields();
					for(int i=0; i<fields.length; i++){
					    Field field = fields[i];
					    try{
						    Object value = field.get(obj);
	   		        		if(value != null){
	   		        			rs.updateObject(field.getName(),value);
	   			        	}else{
	   			        		rs.updateNull(field.getName());	   			        		
	   			        	}   		        		
					    } catch(Exception ex){
					        // fields without a matching column are skipped
					    }
					}
					rs.updateRow();
				}
				return;				
			}
			// Insert path: only non-null fields are set on the insert row, and fields without a
			// matching column are skipped.
			Class clazz = obj.getClass();
			Field[] fields = clazz.getFields();
			for(int i=0; i<fields.length; i++){
			    Field field = fields[i];
			    try{
				    Object value = field.get(obj);
   		        		if(value != null){
   		        			rs.updateObject(field.getName(),value);
   			        	}
   		        		
			    } catch(Exception ex){
			        // fields without a matching column are skipped
			    }
			}
			// Writes the new row.
			rs.insertRow();

		} catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		}
	}
	
	public Object setObject(Connection conn,	Object obj, String sql, int type) throws Exception{
		return setObject(conn, obj, sql, (Object[])null, type);
	}
	
	/**
	 * Needs a scroll-sensitive, updatable cursor because setObject(Object, ResultSet, int) calls
	 * insertRow, updateRow or deleteRow on the result set. The query must therefore be one the
	 * driver can make updatable. Types other than 1 return null.
	 */
	public Object setObject(Connection conn,	Object obj, String sql, Object[] objs, int type) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			logCtx.debug(sql + getSuffix());
			pstmt = conn.prepareStatement(sql + getSuffix(),
					ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
			setPstmtParam(pstmt,objs);
			rs = pstmt.executeQuery();
			setObject(obj, rs,type);
			if(type != 1) return null;
			try{
				// After an insert, maps the cursor's current row into a new object. Any failure is
				// logged and turned into null instead of an exception, so insert callers must
				// accept null.
				return getObject(obj.getClass(), rs);
			} catch(Exception e){
				logCtx.error(toString(),e);
				return null;
			}

		} catch (Exception e) {
			logCtx.error(toString(),e);
			throw e;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}		

	}
	
	public Object setObject(Connection conn,	Object obj, String sql, String whereSql, int type) throws Exception{
		return setObject(conn, obj, sql, whereSql,(Object[])null, type);
	}
	
	public Object setObject(Connection conn,	Object obj, String sql, String whereSql, Object[] objs, int type) throws Exception{
		// Builds sql + " WHERE " + whereSql, so whereSql must not carry its own WHERE. With
		// "SELECT * FROM t" and "id = ?", the query run is "SELECT * FROM t WHERE id = ?" with the
		// suffix added after it.
		return setObject(conn, obj, sql + DbWrap.WHERE + whereSql, objs, type);
	}
}
