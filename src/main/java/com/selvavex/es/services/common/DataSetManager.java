/*
 * Converts between Dataset objects and plain Java objects by reflection over public fields, in
 * both directions. The static convertResultDataSet overloads build an "output" dataset with
 * encoding "euc-kr". Its columns come from public field names, typed by getDataType, with any
 * field named "defaultQry" skipped, and each object fills one row plus "column_idx" and
 * "column_status" values. The instance methods go the other way: for each dataset row they create
 * a new instance of a given class and copy each column into the public field of the same name,
 * converting by the field's type name. Most failures are caught and printed or logged rather than
 * thrown, so callers may receive a null, partial or default-filled result.
 */
package com.selvavex.es.services.common;

import com.selvavex.es.services.spitx.data.ColumnInfo;
import com.selvavex.es.services.spitx.data.Dataset;
import com.selvavex.es.services.spitx.data.Variant;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The class has no instance fields, so the instance methods depend only on their arguments and any
 * instance gives the same results.
 */
public class DataSetManager {
    
    /**
     * Used only by the instance methods for error logging; the static converters print stack
     * traces instead.
     */
    protected final static Logger logCtx = Logger.getLogger(DataSetManager.class);
    
    /**
     * <pre>
     *     java 결과값 -> dataset
     * </pre>
     * @param datasetList
     * @return
     */
    public static Dataset convertResultDataSet(final Collection datasetList) {
        // Stays null when datasetList is null, so that case returns null rather than an empty
        // dataset.
        Dataset dataset = null;
        try {
            if(datasetList !=null) {
                final Iterator iter = datasetList.iterator();
                dataset = new Dataset("output", "euc-kr");
                dataset.setUpdate(false);
                int row = 0;
                // True only for the first element, so the column layout is taken from the first
                // object's public fields; later objects use their own getFields() array, and their
                // values are set by field name into those columns.
                boolean flag = true;
                while (iter.hasNext()) {
                    final Object obj = iter.next();
                    // getFields returns public fields only, including inherited ones, so private
                    // or protected members never become columns.
                    final Field[] fields = obj.getClass().getFields();
                    
                    if (flag) {
                        for(int i = 0; i < fields.length; i++) {
                            // "defaultQry" is excluded both when adding columns and when setting
                            // values, which keeps the two loops in step.
                            if(!(fields[i].getName().equals("defaultQry"))) {
                                final short data_type = getDataType(fields[i]);
                                // Every column is declared with size 256, whatever its type.
                                dataset.addColumn(fields[i].getName(), data_type, 256);
                            }
                        }
                    }
                    flag = false;
                    // row takes the index returned by appendRow and is used for every setColumn
                    // call for this object.
                    row = dataset.appendRow();
                    for(int i = 0; i < fields.length; i++) {
                        if(!(fields[i].getName().equals("defaultQry"))) {
                            // A null field value is replaced by an empty string, so no Variant is
                            // built from null; Field.get is called twice, once for the test and
                            // once for the value.
                            final Variant var = new Variant((fields[i].get(obj)!=null) ? fields[i].get(obj) : "");
                            dataset.setColumn(row, fields[i].getName(), var);
                        }
                    }
                    // The value returned by appendRow is stored as column_idx and every row gets
                    // status "n"; neither name is added by addColumn in this method.
                    dataset.setColumn(row, "column_idx", new Variant(row));
                    dataset.setColumn(row, "column_status", new Variant("n"));
                }
                return dataset;
            }
        } catch(final Exception e) {
            // An exception, for example from Field.get, ends the loop, and the statement below
            // returns the dataset built so far, which can hold fewer rows than the collection.
            e.printStackTrace();
        }
        return dataset;
    }
    
    /**
     * <pre>
     *     java 결과값 -> dataset
     * </pre>
     * @param datasetList
     * @param fields
     * @return
     */
    public static Dataset convertResultDataSet(final Collection datasetList, final Field[] fields) {
        Dataset dataset = null;
        try {
            // The dataset is created before the null check, so a null datasetList yields a dataset
            // with the given columns and no rows, unlike the first overload, which returns null.
            dataset = new Dataset("output", "euc-kr");
            dataset.setUpdate(false);
            int row = 0;
            
            // Columns come from the caller's array, so all rows share one layout; a null fields
            // array throws here and the empty dataset created above is returned.
            for(int i = 0; i < fields.length; i++) {
                if(!(fields[i].getName().equals("defaultQry"))) {
                    final short data_type = getDataType(fields[i]);
                    dataset.addColumn(fields[i].getName(), data_type, 256);
                }
            }
            if(datasetList !=null) {
                final Iterator iter = datasetList.iterator();
                while (iter.hasNext()) {
                    final Object object = iter.next();
                    
                    row = dataset.appendRow();
                    for(int i = 0; i < fields.length; i++) {
                        if(!(fields[i].getName().equals("defaultQry"))) {
                            // Field.get throws IllegalArgumentException when an element is not an
                            // instance of the field's declaring class; the catch below then ends
                            // the conversion, keeping the rows already added.
                            final Variant var = new Variant((fields[i].get(object)!=null) ? fields[i].get(object) : "");
                            dataset.setColumn(row, fields[i].getName(), var);
                        }
                    }
                    dataset.setColumn(row, "column_idx", new Variant(row));
                    dataset.setColumn(row, "column_status", new Variant("n"));
                }
            }
            return dataset;
        } catch(final Exception e) {
            e.printStackTrace();
        }
        return dataset;
    }
    
    /**
     * <pre>
     *     java 결과값 -> dataset
     * </pre>
     * @param obj
     * @return
     */
    public static Dataset convertResultDataSet(final Object obj) {
        // If obj is null, getClass throws below; the catch then returns the new dataset with no
        // columns.
        Dataset dataset = null;
        
        try {
            dataset = new Dataset("output", "euc-kr");
            dataset.setUpdate(false);
            int row = 0;            
            final Field[] fields = obj.getClass().getFields();
                        
            for(int i = 0; i < fields.length; i++) {
                if(!(fields[i].getName().equals("defaultQry"))) {
                    final short data_type = getDataType(fields[i]);
                    dataset.addColumn(fields[i].getName(), data_type, 256);
                }
            }
            
            // Exactly one row is appended, holding obj's values.
            row = dataset.appendRow();
            for(int i = 0; i < fields.length; i++) {
                if(!(fields[i].getName().equals("defaultQry"))) {
                    final Variant var = new Variant((fields[i].get(obj)!=null) ? fields[i].get(obj) : "");
                    dataset.setColumn(row, fields[i].getName(), var);
                }
            }
            
            dataset.setColumn(row, "column_idx", new Variant(row));
            dataset.setColumn(row, "column_status", new Variant("n"));
            return dataset;
        } catch(final Exception e) {
            e.printStackTrace();
        }
        return dataset;
    }
    
    /*
     * <pre>
     *     java 결과값 -> dataset
     * </pre>
     * @param obj
     * @param fields
     * @return
     */
    public static Dataset convertResultDataSet(final Object obj, final Field[] fields) {
        Dataset dataset = null;
        
        try {
            dataset = new Dataset("output", "euc-kr");
            dataset.setUpdate(false);
            int row = 0;
            
            for(int i = 0; i < fields.length; i++) {
                if(!(fields[i].getName().equals("defaultQry"))) {
                    final short data_type = getDataType(fields[i]);
                    dataset.addColumn(fields[i].getName(), data_type, 256);
                }
            }
            row = dataset.appendRow();
            for(int i = 0; i < fields.length; i++) {
                if(!(fields[i].getName().equals("defaultQry"))) {
                    Variant var = null;
                    // A null obj still produces one row, with every column set to an empty string,
                    // so callers always get a single row matching the fields layout.
                    if(obj !=null) {
                        var = new Variant((fields[i].get(obj)!=null) ? fields[i].get(obj) : "");
                    } else {
                        var = new Variant("");
                    }
                    dataset.setColumn(row, fields[i].getName(), var);
                }
            }
            dataset.setColumn(row, "column_idx", new Variant(row));
            dataset.setColumn(row, "column_status", new Variant("n"));
            return dataset;
        } catch(final Exception e) {
            e.printStackTrace();
        }
        return dataset;
    }
    
    /**
     * <pre>
     *     java field type -> dataset type
     * </pre>
     * @param field
     * @return
     */
    private static short getDataType(final Field field) {
        // Every type not listed below maps to COLTYPE_STRING, the same as String. Field types are
        // compared by their class name, so primitive fields ("int", "long", "double") and any other
        // class also get COLTYPE_STRING.
        short data_type = ColumnInfo.COLTYPE_STRING;
        // Array types also appear here under their runtime names, so a byte[] field falls through
        // to the string type.
        final String type = field.getType().getName();
        if(type.equals("java.lang.String")) {
            data_type = ColumnInfo.COLTYPE_STRING;
        }
        else if(type.equals("java.lang.Integer")) {
            data_type = ColumnInfo.COLTYPE_INT;
        }
        else if(type.equals("java.lang.Long")) {
            data_type = ColumnInfo.COLTYPE_LONG;
        }
        else if(type.equals("java.lang.Double")) {
            // Double maps to the decimal column type; float and Float are not listed.
            data_type = ColumnInfo.COLTYPE_DECIMAL;
        }
        else if(type.equals("java.sql.Date") || type.equals("java.sql.Timestamp")) {
            data_type = ColumnInfo.COLTYPE_DATE;
        }
        else if(type.equals("oracle.sql.BLOB")) {
            data_type = ColumnInfo.COLTYPE_BLOB;
        }
        else {
            data_type = ColumnInfo.COLTYPE_STRING;
        }
        return data_type;
    }
    
    /**
	 * <pre>
	 *     input value 값과 javabean mapping 
	 * </pre>
	 * 
	 * @param ds
	 * @param tempClass
	 * @return
	 */
	public Object getEntity(final Dataset ds, final Class tempClass)
			throws Exception {
		// Always reads the first row, index 0.
		return this.getEntity(ds, tempClass, 0);
	}

	/**
	 * <pre>
	 *     input value 값과 javabean mapping 
	 * </pre>
	 * 
	 * @param rds
	 * @param temp_class
	 * @param idx
	 * @return
	 */
	public Object getEntity(final Dataset rds, final Class temp_class, final int idx)
			throws Exception {

		try {
			// newInstance needs an accessible no-argument constructor; if it fails, the outer
			// catch logs the exception and rethrows it to the caller.
			final Object obj = temp_class.newInstance();
			for (int i = 0; i < rds.getColumnCount(); i++) {
				try {
					final String c_id = rds.getColumnID(i);
					// The column id is trimmed before lookup; a column with no public field of
					// that name throws NoSuchFieldException, which the inner catch prints before
					// moving on to the next column.
					final Field field = temp_class.getField(c_id.trim());
					final String type = field.getType().getName();
				
					final Object tempValue = rds.getColumnAsObject(idx, c_id);
					// Null, empty and whitespace-only values are skipped, so the field keeps
					// whatever the constructor set; a column holding "  " leaves a String field at
					// its initial value.
					if(tempValue == null ||
							StringUtils.isEmpty(tempValue.toString().trim())) {
						continue;
					}
					if (type.equals("java.lang.String")) {
						// The marker "-ALL-" becomes an empty string; it matches only when the
						// column object is a String equal to it, and any other value is stored as
						// returned.
						field.set(obj, "-ALL-".equals(rds.getColumnAsObject(idx, c_id)) ? ""
								: rds.getColumnAsObject(idx, c_id));
					} else if (type.equals("double")
							|| type.equals("java.lang.Double")) {
						field.set(obj, rds.getColumnAsDouble(idx, c_id));
					} else if (type.equals("int")
							|| type.equals("java.lang.Integer")) {
						field.set(obj, rds.getColumnAsInteger(idx, c_id));
					} else if (type.equals("java.sql.Date")) {
						// The date is read twice, once to test and once to convert, and is
						// rewrapped through getTime() so the field receives a java.sql.Date.
						if (rds.getColumnAsDate(idx, c_id) == null) {
							field.set(obj, null);
						} else {
							field.set(obj, new java.sql.Date(rds.getColumnAsDate(idx, c_id).getTime()));
						}
					} else if (type.equals("java.sql.Timestamp")) {

						if (rds.getColumnAsDate(idx, c_id) == null) {
							field.set(obj, null);
						} else {
							field.set(obj,
									new Timestamp(rds.getColumnAsDate(idx,
											c_id).getTime()));
						}

					} else if (type.equals("long")
							|| type.equals("java.lang.Long")) {
						// Long fields are read through the double accessor and cast, which
						// truncates toward zero: 12.9 becomes 12 and -3.7 becomes -3; for a
						// primitive long, storing null throws and the inner catch skips the field.
						if (rds.getColumnAsDouble(idx, c_id) == null) {
							field.set(obj, null);
						} else {
							field.set(obj, new Long((long) rds
									.getColumnAsDouble(idx, c_id).doubleValue()));
						}
					} else if (type.equals("[B")) {
						field.set(obj, rds.getColumnAsByteArray(idx, c_id));
					} else { 
						field.set(obj, rds.getColumnAsObject(idx, c_id));
					}
				} catch (final Exception e){
					// Per-column failures are only printed, so one bad column never stops the
					// others.
					e.printStackTrace();
				}
			}
			return obj;
		} catch (final Exception e) {
			// The target class is logged before the exception, which is then rethrown unchanged.
			logCtx.error(temp_class.toString());
			logCtx.error(this.toString(), e);
			throw e;
		}
	}

    /**
     * <pre>
     *     input value 값과 javabean mapping 
     * </pre>
     * @param rds
     * @param temp_class
     * @return
     */
    public ArrayList getEntities(final Dataset rds, final Class temp_class) {
        final ArrayList list = new ArrayList();
        try {
            // Deleted rows come first in the list, followed by every current row whatever its
            // status.
            list.addAll(getDeleteEntities(rds, temp_class));
            for(int j=0;j < rds.getRowCount(); j++){            
                // One new instance is created per current row.
                final Object obj_class = temp_class.newInstance();
                
                for(int i=0;i < rds.getColumnCount(); i++) {
                    try {
                        final String c_id = rds.getColumnID(i);
                        final Field field = temp_class.getField(c_id.trim());
                        final String type = field.getType().getName();
                        // Only null values are skipped here; empty or blank values go on to the
                        // type conversion, unlike getEntity, which skips them.
                        if(rds.getColumnAsObject(j, c_id) != null) {
                            if(type.equals("java.lang.String")) {
                                field.set(obj_class, "-ALL-".equals(rds.getColumnAsObject(j, c_id)) ? "" : rds.getColumnAsObject(j, c_id));
                            }
                            else if(type.equals("double") || type.equals("java.lang.Double")) {
                                field.set(obj_class, rds.getColumnAsDouble(j, c_id));
                            }
                            else if(type.equals("int") || type.equals("java.lang.Integer")) {
                                field.set(obj_class, rds.getColumnAsInteger(j, c_id));
                            }
                            else if(type.equals("java.sql.Date")) {
                                if(rds.getColumnAsDate(j, c_id) == null)
                                    field.set(obj_class, null);
                                else
                                    field.set(obj_class, new java.sql.Date(rds.getColumnAsDate(j, c_id).getTime()));
                            }
                            else if(type.equals("java.sql.Timestamp")) {
                                
                                if(rds.getColumnAsDate(j, c_id) == null)
                                    field.set(obj_class, null);
                                else
                                    field.set(obj_class, new Timestamp(rds.getColumnAsDate(j, c_id).getTime()));
                                
                            }
                            else if(type.equals("long") || type.equals("java.lang.Long")) {
                                if(rds.getColumnAsDouble(j, c_id) == null) {
                                    field.set(obj_class, null);
                                }
                                else {
                                    // longValue() truncates the same way as the cast in getEntity:
                                    // 7.99 becomes 7.
                                    field.set(obj_class, new Long(rds.getColumnAsDouble(j, c_id).longValue()));
                                }
                            }
                            else if(type.equals("[B")) {
                                field.set(obj_class, rds.getColumnAsByteArray(j, c_id));
                            }
                            else {
                                field.set(obj_class, rds.getColumnAsObject(j, c_id));
                            }
                        }
                    }
                    catch(final Exception e) {
                        // Column errors here go to logCtx rather than being printed.
                        logCtx.error(this.toString(), e);                       
                    }
                }
                // The object is added even if some or all of its columns failed, so each row
                // reached yields one entry.
                list.add(obj_class);
            }
            
            return list;
            
        }
        catch(final Exception e) {
            // After an outer failure, such as newInstance failing, nothing is rethrown; the
            // entries added so far are returned below.
            logCtx.error(temp_class.toString());
            logCtx.error(this.toString(), e);
        }
        return list;
    }
    
    
    /**
     * <pre>
     *     (cud) dataset ---> javabean 
     * </pre>
     * @param rds
     * @param temp_class
     * @param gubun
     * @return
     */
    public ArrayList getEntities(final Dataset rds, final Class temp_class, final int gubun) {
        final ArrayList list = new ArrayList();
        try {
            // Only gubun 0 includes deleted rows; any other value, such as 1, gives current rows
            // only.
            if(gubun==0) {
                list.addAll(getDeleteEntities(rds, temp_class));
            }
            for(int j=0;j < rds.getRowCount(); j++){            
                final Object obj_class = temp_class.newInstance();
                
                for(int i=0;i < rds.getColumnCount(); i++) {
                    try {
                        final String c_id = rds.getColumnID(i);
                        final Field field = temp_class.getField(c_id.trim());
                        final String type = field.getType().getName();
                        if(rds.getColumnAsObject(j, c_id) != null) {
                            if(type.equals("java.lang.String")) {
                                field.set(obj_class, "-ALL-".equals(rds.getColumnAsObject(j, c_id)) ? "" : rds.getColumnAsObject(j, c_id));
                            }
                            else if(type.equals("double") || type.equals("java.lang.Double")) {
                                field.set(obj_class, rds.getColumnAsDouble(j, c_id));
                            }
                            else if(type.equals("int") || type.equals("java.lang.Integer")) {
                                field.set(obj_class, rds.getColumnAsInteger(j, c_id));
                            }
                            else if(type.equals("java.sql.Date")) {
                                if(rds.getColumnAsDate(j, c_id) == null)
                                    field.set(obj_class, null);
                                else
                                    field.set(obj_class, new java.sql.Date(rds.getColumnAsDate(j, c_id).getTime()));
                            }
                            else if(type.equals("java.sql.Timestamp")) {
                                
                                if(rds.getColumnAsDate(j, c_id) == null)
                                    field.set(obj_class, null);
                                else
                                    field.set(obj_class, new Timestamp(rds.getColumnAsDate(j, c_id).getTime()));
                                
                            }
                            else if(type.equals("long") || type.equals("java.lang.Long")) {
                                if(rds.getColumnAsDouble(j, c_id) == null) {
                                    field.set(obj_class, null);
                                }
                                else {
                                    field.set(obj_class, new Long(rds.getColumnAsDouble(j, c_id).longValue()));
                                }
                            }
                            else if(type.equals("[B")) {
                                field.set(obj_class, rds.getColumnAsByteArray(j, c_id));
                            }
                            else {
                                field.set(obj_class, rds.getColumnAsObject(j, c_id));
                            }
                        }
                    }
                    catch(final Exception e) {
                        // Unlike the two-argument getEntities, column errors are printed rather
                        // than logged.
                        e.printStackTrace();                        
                    }
                }
                list.add(obj_class);
            }            
            return list;
            
        }
        catch(final Exception e) {
            logCtx.error(temp_class.toString());
            // The class name is logged at error level but the exception itself at info level.
            logCtx.info(this.toString(), e);
        }
        return list;
    }
    
    /**
     * <pre>
     *     등록 dataset ---> javabean 
     * </pre>
     * @param rds
     * @param temp_class
     * @return
     */
    public ArrayList getInsertEntities(final Dataset rds, final Class temp_class) {
        final ArrayList list = new ArrayList();
        
        try {
            for(int j=0;j < rds.getRowCount(); j++){
                // Rows whose status is not exactly "insert" are skipped; a null status throws, and
                // the outer catch then returns the list collected so far.
                if(rds.getRowStatus(j).equals("insert")==false) {
                    continue;
                }
                final Object obj_class = temp_class.newInstance();
                for(int i=0;i < rds.getColumnCount(); i++) {
                    try {
                        final String c_id = rds.getColumnID(i);
                        final Field field = temp_class.getField(c_id.trim());
                        final String type = field.getType().getName();
                        if(rds.getColumnAsObject(j, c_id) != null) {
                            if(type.equals("java.lang.String")) {
                                field.set(obj_class, "-ALL-".equals(rds.getColumnAsObject(j, c_id)) ? "" : rds.getColumnAsObject(j, c_id));
                            }
                            else if(type.equals("double") || type.equals("java.lang.Double")) {
                                field.set(obj_class, rds.getColumnAsDouble(j, c_id));
                            }
                            else if(type.equals("int") || type.equals("java.lang.Integer")) {
                                field.set(obj_class, rds.getColumnAsInteger(j, c_id));
                            }
                            else if(type.equals("java.sql.Date")) {
                                if(rds.getColumnAsDate(j, c_id) == null)
                                    field.set(obj_class, null);
                                else
                                    field.set(obj_class, new java.sql.Date(rds.getColumnAsDate(j, c_id).getTime()));
                            }
                            else if(type.equals("java.sql.Timestamp")) {
                                
                                if(rds.getColumnAsDate(j, c_id) == null)
                                    field.set(obj_class, null);
                                else
                                    field.set(obj_class, new Timestamp(rds.getColumnAsDate(j, c_id).getTime()));
                                
                            }
                            else if(type.equals("long") || type.equals("java.lang.Long")) {
                                if(rds.getColumnAsDouble(j, c_id) == null) {
                                    field.set(obj_class, null);                                
                                }
                                else {
                                    field.set(obj_class, new Long(rds.getColumnAsDouble(j, c_id).longValue()));
                                }
                            }
                            else if(type.equals("[B")) {
                                field.set(obj_class, rds.getColumnAsByteArray(j, c_id));
                            }
                            else {
                                field.set(obj_class, rds.getColumnAsObject(j, c_id));
                            }
                        }
                    }
                    catch(final Exception e) {
                        e.printStackTrace();                        
                    }
                }
                // Each inserted row adds one object, even when some of its columns failed to
                // convert.
                list.add(obj_class);
            }            
            return list;
            
        }
        catch(final Exception e) {
            logCtx.error(temp_class.toString());
            logCtx.info(this.toString(), e);
        }
        return list;
    }

    
    /**
     * <pre>
     *     (cud) dataset ---> javabean 
     * </pre>
     * @param rds
     * @param temp_class
     * @return
     */
    public ArrayList getDeleteEntities(final Dataset rds, final Class temp_class) {
        final ArrayList list = new ArrayList();
        
        try {
            // Deleted rows are counted and read separately from current rows, through
            // getDeleteColumn.
            for(int j=0;j < rds.getDeleteRowCount(); j++){            
                final Object obj_class = temp_class.newInstance();
                for(int i=0;i < rds.getColumnCount(); i++) {
                    try {
                        final String c_id = rds.getColumnID(i);
                        // Unlike the other readers, the column id is not trimmed, so an id with
                        // surrounding spaces finds no field and the inner catch skips that column.
                        final Field field = temp_class.getField(c_id);
                        final String type = field.getType().getName();
                        final Variant variant = rds.getDeleteColumn(j, c_id);
                        
                        // A missing Variant and a Variant holding null both leave the field
                        // untouched.
                        if(variant!= null && variant.getObject() !=null) {
                            if(type.equals("java.lang.String")) {
                                // The "-ALL-" test uses the Variant's string form, so any value
                                // whose string is "-ALL-" becomes empty.
                                field.set(obj_class, "-ALL-".equals(variant.getString()) ? "" : variant.getString());
                            }
                            else if(type.equals("double") || type.equals("java.lang.Double")) {
                                field.set(obj_class, variant.getDouble());
                            }
                            else if(type.equals("int") || type.equals("java.lang.Integer")) {
                                field.set(obj_class, variant.getInteger());
                            }
                            else if(type.equals("java.sql.Date")) {
                                // There is no null check on getDate here; if it returns null,
                                // getTime throws and the inner catch leaves the field unset.
                                field.set(obj_class, new java.sql.Date(variant.getDate().getTime()));
                            }
                            else if(type.equals("java.sql.Timestamp")) {
                                field.set(obj_class, new Timestamp(variant.getDate().getTime()));                            
                            }
                            else if(type.equals("long") || type.equals("java.lang.Long")) {
                                // Long values again come through the double accessor and are
                                // truncated: 5.5 becomes 5.
                                field.set(obj_class, new Long(variant.getDouble().longValue()));
                            }
                            else if(type.equals("[B")) {
                                field.set(obj_class, variant.getBinary());
                            }
                            else {
                                field.set(obj_class, variant.getObject());
                            }
                        }
                    }
                    catch(final Exception e) {
                        e.printStackTrace();                        
                    }
                }
                // The object is added whether or not its columns converted, one entry per deleted
                // row reached.
                list.add(obj_class);
            }            
            return list;
            
        }
        catch(final Exception e) {
            // An outer failure is only printed, and the entries collected so far are returned
            // below.
            e.printStackTrace();
        }
        return list;
    }
}
