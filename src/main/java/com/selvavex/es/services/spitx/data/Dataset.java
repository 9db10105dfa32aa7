/*
 * Holds a table of rows whose cells are typed by a column list, plus a separate list of constant
 * columns that belong to the dataset rather than to any row. When the update flag is on, edits are
 * tracked: recordList holds the current rows, and orgRecordList holds both pre-edit snapshots of
 * updated rows and the rows that were deleted. A row finds its snapshot through its orgIdx. Column
 * indexes below columnInfoList.size() address row cells, and higher indexes address constant
 * columns. readFrom fills the dataset from a JDOM dataset element, and writeTo writes it back as
 * XML, where update rows carry an org_record child and deleted rows follow as type="delete"
 * records.
 */
package com.selvavex.es.services.spitx.data;

import com.selvavex.es.services.common.Base64Converter;
import com.selvavex.es.services.spitx.util.Codepage;
import com.selvavex.es.services.spitx.util.XmlString;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serializable, so the inner Record class and every list it holds must also serialize for an
 * instance to be written out.
 */
public class Dataset implements Serializable {
    protected static final Logger logCtx = LoggerFactory.getLogger(Dataset.class);

    public static final int WRITE_ORDER_BY_INDEX = 0;
    public static final int WRITE_ORDER_BY_ORDER = 1;
    //dataset의 Save Type
    public static final short DATASET_SAVE_NORMAL = 5;
    /**
     * saveType values read by writeTo. NORMAL writes every current row as a plain record. ALL also
     * tags insert and update rows and appends the deleted rows. UPDATE writes only insert and
     * update rows, plus the deleted rows.
     */
    public static final short DATASET_SAVE_ALL = 6;
    public static final short DATASET_SAVE_UPDATE = 7;
    public static final short DATASET_SAVE_DELETE = 9;
    //Record의 type
    public static final short ROWTYPE_EMPTY = 0x0;
    /**
     * Row types use the low byte of Record.rowType. Record.getRowType masks the value to that
     * byte, and Record.setRowType replaces only that byte.
     */
    public static final short ROWTYPE_NORMAL = 0x1;
    public static final short ROWTYPE_INSERT = 0x2;
    public static final short ROWTYPE_UPDATE = 0x4;
    public static final short ROWTYPE_DELETE = 0x8;
    public static final short ROWTYPE_LOGICAL = 0x10;
    /**
     * These three values sit above the low byte, so Record.getRowType never returns them. Only a
     * constructor or an OR in setRowType can place them in rowType.
     */
    public static final short ROWTYPE_FILTER = 0x100;
    public static final short ROWTYPE_SELECT = 0x1000;
    public static final short ROWTYPE_DELETE_NULL = 0x1100;

    /**
     * Turns change tracking on in appendRow, insertRow, deleteRow, setColumn and deleteAll. It
     * starts false in init.
     */
    protected boolean updateFlag;
    /**
     * Rows added as INSERT while tracking is on. deleteRow lowers it when such a row is removed,
     * and isUpdated reads it.
     */
    protected int insertedCnt;
    protected String datasetID;
    protected String charset;

    /**
     * Definitions of the regular columns. Each Record built from it gets one cell per entry, in
     * the same order.
     */
    protected ColumnInfoList columnInfoList = null;
    /**
     * Dataset-wide name/value pairs that are addressed after the regular columns, starting at
     * index columnInfoList.size().
     */
    protected ConstColumnList constColumnList = null;
    /**
     * Current rows, as Record objects. Row indexes in the public API are positions in this list.
     */
    protected List recordList = null;
    /**
     * Pre-edit snapshots of UPDATE rows, referenced by Record.orgIdx, mixed with DELETE records.
     * Positions in this list are stored in other records, so removing an entry requires shifting
     * the orgIdx values that point past it, as setColumn does.
     */
    protected List orgRecordList = null;

    //column write순서
    private int columnWriteOrder;

    /**
     * One row: a list of Variant cells in column order, a row type, and the link to its snapshot
     * in orgRecordList.
     */
    protected class Record implements Serializable {
        /**
         * The low byte holds the tracking state and the high byte holds extra flags that
         * setRowType leaves in place. For example, 0x101 followed by setRowType(UPDATE) gives
         * 0x104, and getRowType then returns 0x4.
         */
        private short rowType;
        /**
         * Position in orgRecordList of this row's snapshot, or -1 when there is none.
         */
        private int orgIdx;
        private List varList = null;    // Collection<Variant>
        private ColumnInfoList infoList;

        public Record() {
            rowType = ROWTYPE_NORMAL;
            orgIdx = -1;
            varList = new ArrayList();
        }

        /**
         * Creates one empty Variant per column, so the cells can later be set by column index with
         * List.set, as Record.readFrom does.
         */
        public Record(ColumnInfoList infoList) {
            rowType = ROWTYPE_NORMAL;
            orgIdx = -1;
            varList = new ArrayList();
            this.infoList = infoList;
            int size = infoList.size();
            for( int i=0; i<size; i++ )
                varList.add(new Variant());
        }

        /**
         * Leaves the cell list empty. Record.setColumn grows it on demand.
         */
        public Record(short rowType) {
            this.rowType = rowType;
            orgIdx = -1;
            varList = new ArrayList();
        }

        public Record(ColumnInfoList infoList, short rowType) {
            this.rowType = rowType;
            orgIdx = -1;
            varList = new ArrayList();
            this.infoList = infoList;
            int size = infoList.size();
            for( int i=0; i<size; i++ )
                varList.add( new Variant() );
        }

        /**
         * Keeps the high byte and ORs in the new type. Because the low byte is cleared first, the
         * old and new low bytes do not mix: 0x4 after 0x2 gives 0x4, not 0x6.
         */
        public void setRowType( short type ){
            rowType &= 0xff00;
            rowType |= type;
        }

        /**
         * Masks to the low byte, so the high flags never take part in the == checks used
         * throughout the class.
         */
        public short getRowType() {
            return (short)(rowType & 0xff);
        }

        public void setOrgIdx(int idx) {
            orgIdx = idx;
        }

        public int getOrgIdx(){
            return orgIdx;
        }

        /**
         * Pads with empty Variants up to idx before storing. For example, a record with 2 cells
         * given idx 4 gains cells 2, 3 and 4, and cell 4 then holds var.
         */
        public void setColumn(int idx, Variant var){
            int size = varList.size();
            while( idx >= size )
            {
                varList.add( new Variant() );
                size++;
            }
            varList.set( idx, var );
        }

        public int getColumnCount(){
            return varList.size();
        }

        public Variant getColumn(int idx){
            return (Variant)varList.get(idx);
        }

        /**
         * Assigns rowType directly, so the high-byte flags are lost as well.
         */
        public void clear(){
            rowType = ROWTYPE_NORMAL;
            orgIdx = -1;
            varList.clear();
        }

        public List getList(){
            return varList;
        }

        /**
         * Makes a deep copy: each cell is copied into a new Variant, so later edits to one record
         * do not reach the other. clear runs first, so the result has only the low-byte type of
         * the source, its orgIdx, and exactly its cells.
         */
        public void copyRecord(Record srcRecord) {
            if( srcRecord == null )
                return;
            int size, i;
            clear();
            setRowType( srcRecord.getRowType() );
            setOrgIdx( srcRecord.getOrgIdx() );
            size = srcRecord.getColumnCount();
            Variant srcVar, tmp;
            for(i=0; i<size; i++){
                srcVar = srcRecord.getColumn(i);
                tmp = new Variant();
                tmp.copy(srcVar);
                varList.add(i, tmp);
            }
        }

        /**
         * Compares only the cells, position by position, and ignores row type and orgIdx. The
         * argument must be a Record because of the cast. setColumn uses this to detect when an
         * updated row is back to its snapshot.
         */
        public boolean equals(Object obj) {
            Record target = (Record)obj;
            Variant var1, var2;
            int size = varList.size();
            if( size != target.varList.size() )
                return false;
            for(int i=0; i<size; i++){
                var1 = (Variant)varList.get(i);
                var2 = (Variant)target.varList.get(i);
                if( var1 == null && var2== null )
                    continue;
                if( (var1 == null && var2!=null) || (var1!=null && var2==null) ) return false;
                if( var1.equals(var2) == false ) return false;
            }
            return true;
        }

        /**
         * Logs the raw rowType, including the high-byte flags, at debug level, and then each cell
         * through Variant.dump.
         */
        public void dump(){
            logCtx.debug( "Record Type=[" + rowType + "]" );
            logCtx.debug( "Org Record Index=[" + orgIdx + "]" );
            logCtx.debug( "Column List:" );
            int list_size = varList.size();
            for(int i=0; i<list_size; i++){
                Variant var = (Variant)varList.get(i);
                var.dump();
            }
        }

        /**
         * Reads one column element. Its tag name is matched against the column IDs, and its text
         * is parsed according to the column type. Text that fails to parse as INT, DECIMAL,
         * CURRENCY or DATE is kept as a string Variant. BLOB text is Base64-decoded, and a FILE
         * column throws.
         */
        public void readFrom( Element element, ColumnInfoList infoList ) throws Exception {
            int infoSize = infoList.size();
            for( int i=0; i<infoSize; i++ ) {
                ColumnInfo info = infoList.getColumnInfo(i);
                if(info.getColumnID().equals(element.getName())){

                    // The cell position comes from the infoList argument, while the type comes
                    // from the enclosing dataset's columnInfoList. Both are the same list in
                    // readFrom(Element).
                    int idx = infoList.getColumnIdx(element.getName());
                    ColumnInfo localInfo = columnInfoList.getColumnInfo(idx);

                    String str = element.getText();
                    Variant var;
                    if(str != null) {
                        switch(localInfo.getColumnType()) {
                            case ColumnInfo.COLTYPE_STRING:
                                var = new Variant(str);
                                break;

                            case ColumnInfo.COLTYPE_INT:
                                try{
                                    var = new Variant( Integer.parseInt(str) );
                                } catch(NumberFormatException e){
                                    var = new Variant(str);
                                }
                                break;

                            case ColumnInfo.COLTYPE_DECIMAL:
                                try{
                                    var = new Variant( Double.parseDouble(str) );
                                } catch(NumberFormatException e){
                                    var = new Variant(str);
                                }
                                break;

                            case ColumnInfo.COLTYPE_CURRENCY:
                                try{
                                    var = new Variant( new Currency( str ) );
                                } catch(NumberFormatException e) {
                                    var = new Variant(str);
                                }
                                break;

                            case ColumnInfo.COLTYPE_DATE:
                                try{
                                    // Eight-character text is parsed with DEFAULT_DATE_FORMATTER2,
                                    // and any other length with DEFAULT_DATE_FORMATTER.
                                    if( str.length() == 8 )
                                        var = new Variant( Constants.DEFAULT_DATE_FORMATTER2.parse( str ) );
                                    else
                                        var = new Variant( Constants.DEFAULT_DATE_FORMATTER.parse( str ) );
                                } catch(ParseException e) {
                                    var = new Variant(str);
                                }
                                break;

                            case ColumnInfo.COLTYPE_BLOB:
                                var = new Variant(Base64Converter.decode(str));
                                break;

                            case ColumnInfo.COLTYPE_FILE:
                                throw new Exception("XML 형식인 경우 파일 송수신 불가");
                            default:
                                var = new Variant(str);
                                break;
                        }
                    }
                    else {
                        // No text gives an empty Variant, so the cell still exists but holds no
                        // value.
                        var = new Variant();
                    }
                    // List.set needs the cell to exist already, which is why records read here are
                    // built with the ColumnInfoList constructor.
                    varList.set( idx, var );
                }
            }
        }

        /**
         * Writes each cell as a three-tab-indented element named after its column ID, and takes
         * the type of each cell from infoList at the same position. The Writer must be a
         * PrintWriter because of the cast.
         */
        public void writeTo( Writer out, ColumnInfoList infoList ) throws IOException {
            PrintWriter writer = (PrintWriter)out;
            ColumnInfo info;
            byte[] binary;
            String vardata;
            int columnCount = varList.size();
            for(int i=0; i<columnCount; i++){
                vardata = null;
                binary = null;
                info = infoList.getColumnInfo(i);
                //XML type의 경우 파일 송신 불가
                if( info.getColumnType() == ColumnInfo.COLTYPE_FILE )
                    throw new IOException("XML 형식인 경우 파일 송수신 불가");

                // BLOB cells are read as bytes and written as Base64. All other cells go through
                // toString and XML escaping.
                if(info.getColumnType() == ColumnInfo.COLTYPE_BLOB )
                    binary = ((Variant)varList.get(i)).getBinary();
                else
                    vardata = ((Variant)varList.get(i)).toString();

                // A null value, in either branch, becomes a self-closing element such as <NAME/>,
                // so the column still appears in the output.
                if( vardata == null && binary == null ){
                    writer.println("\t\t\t<"+info.getColumnID()+"/>");
                    continue;
                }
                writer.print("\t\t\t<"+info.getColumnID()+">");
                if( binary != null ){
                    Base64Converter.encodeAndWrite( binary, writer);
                } else writer.print(XmlString.encode(vardata));
                writer.println("</"+info.getColumnID()+">");
            }
        }
    }

    /**
     * Starts with no ID, tracking off, and the charset chosen by init.
     */
    public Dataset() {
        init(null, null, true, true);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    protected int order = 0;

    public Dataset(String id) {
        init(id, null, true, true);
    }

    public Dataset(String id, String cs) {
        init(id, cs, true, true);
    }

    /**
     * Resets the tracking state and creates fresh, empty lists. A charset that Codepage does not
     * support is replaced with Codepage's default.
     */
    private void init(String id, String cs, boolean columnFlag, boolean constColumnFlag) {
        updateFlag = false;
        insertedCnt = 0;
        if(Codepage.isSupportedCharset(cs)) charset = cs;
        else charset = Codepage.getDefaultCharset();
        datasetID = id;

        columnInfoList = new ColumnInfoList(constColumnFlag);

        constColumnList = new ConstColumnList(columnFlag);

        recordList = new ArrayList();
        orgRecordList = new ArrayList();
    }

    /**
     * An unsupported charset is ignored and the current one is kept.
     */
    public void setCharset(String cs) {
        if( Codepage.isSupportedCharset(cs) ) charset = cs;
    }

    public String getCharset(){
        return charset;
    }

    /**
     * Ignores updateFlag. It reports true as soon as any insert was counted or orgRecordList holds
     * any snapshot or delete record.
     */
    public boolean isUpdated(){
        if(insertedCnt>0) return true;
        if( orgRecordList.size()>0 ) return true;
        return false;
    }

    /**
     * Out-of-range indexes and null entries give ROWTYPE_EMPTY instead of throwing.
     */
    public short getRowType(int index){
        if( index<0 || index>=recordList.size())
            return ROWTYPE_EMPTY;
        Record obj = (Record)recordList.get(index);
        if( obj != null) return obj.getRowType();
        return ROWTYPE_EMPTY;
    }

    /**
     * Compares the low-byte type only. EMPTY, LOGICAL and any out-of-range index give "unknown".
     */
    public String getRowStatus(int idx){
        short status = getRowType(idx);
        if( status == ROWTYPE_NORMAL ) return "normal";
        if( status == ROWTYPE_INSERT ) return "insert";
        if( status == ROWTYPE_UPDATE ) return "update";
        if( status == ROWTYPE_DELETE ) return "delete";
        return "unknown";
    }

    /**
     * Same as getRowType, but the index is a position in orgRecordList, which holds both snapshots
     * and delete records.
     */
    public short getOrgRowType(int index) {
        if( index<0 || index>=orgRecordList.size())
            return ROWTYPE_EMPTY;
        Record obj = (Record)orgRecordList.get(index);
        if( obj != null ) return obj.getRowType();
        return ROWTYPE_EMPTY;
    }

    /**
     * Tracking only covers calls made after it is turned on. Rows that already exist stay NORMAL
     * until they are edited or deleted.
     */
    public void setUpdate(boolean flag) {
        updateFlag = flag;
    }

    public void setId(String id){
        datasetID = id;
    }

    public String getId(){
        return datasetID;
    }

    /**
     * Same field as setId and getId, under a second name.
     */
    public void setDataSetID(String id){
        datasetID = id;
    }

    public String getDataSetID() {
        return datasetID;
    }

    /**
     * Refused, returning -1, once any current or deleted row exists, because existing records were
     * sized for the old column list. It is also refused for an ID already in the list. Otherwise
     * the result of addColumnInfo is returned.
     */
    public int addColumn(String id, short type, int size) {
        ColumnInfo info;
        if( orgRecordList.size() > 0  || recordList.size() > 0 )
            return -1;
        if(columnInfoList.containColumnId( id )) return -1;
        info = new ColumnInfo(id, type, size);
        return columnInfoList.addColumnInfo(info);
    }

    /**
     * idx is a row index. order is turned into a column ID first, so constant columns can be
     * reached by an order past the regular columns.
     */
    public Variant getColumnByOrder(int idx, int order) {
        return getColumn(idx, getColumnIdByOrder(order));
    }

    /**
     * Linear search for the column whose stored order equals order. Orders outside 0 to size-1
     * return null without searching.
     */
    public ColumnInfo getColumnInfoByOrder(int order) {
        int columnInfoListSize = columnInfoList.size();
        ColumnInfo info = null;
        if (order<0) return null;
        if (order>=columnInfoListSize) return null;
        for (int i=0; i<columnInfoListSize; i++) {
            info = columnInfoList.getColumnInfo(i);
            if (info.getColumnOrder() == order) {
                return info;
            }
        }
        return null;
    }

    /**
     * An order at or above the regular column count is returned unchanged. With 3 regular columns,
     * order 4 gives 4, which lands in the constant-column range. -1 means no regular column has
     * this order.
     */
    public int getColumnIndexByOrder(int order) {
        if (order < 0) return -1;
        if (order >= columnInfoList.size()) return order;
        for (int i=0; i<columnInfoList.size(); i++) {
            if (columnInfoList.getColumnInfo(i).getColumnOrder() == order) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A constant column's order is the regular column count plus its position: with 3 regular
     * columns, the constant at position 1 gives 4. -1 means the ID is in neither list.
     */
    public int getColumnOrder(String id) {
        ColumnInfo info;
        info = columnInfoList.getColumnInfo(columnInfoList.getColumnIdx(id));
        if (info != null) {
            return info.getColumnOrder();
        }
        if(constColumnList.getIndex(id) >= 0)
            return columnInfoList.size() + constColumnList.get(id);
        return -1;
    }

    /**
     * Mirrors getColumnOrder: orders past the regular columns select the constant at position
     * order - size.
     */
    public String getColumnIdByOrder(int order) {
        ColumnInfo info;
        Variable var;
        if (order < 0) return null;
        if (order >= columnInfoList.size()) {
            var = constColumnList.get(order - columnInfoList.size());
            if (var == null) return null;
            return var.getID();
        }
        info = getColumnInfoByOrder(order);
        if( info == null ) return null;
        return info.getColumnID();
    }

    public int appendRow() {
        return appendRow(true);
    }

    /**
     * New rows start with one empty cell per column. They are marked INSERT and counted only when
     * the caller asks for tracking and updateFlag is on. The return value is the new row's index,
     * which is always the last one.
     */
    public int appendRow(boolean addToTracking) {
        Record record;
        record = new Record(columnInfoList);
        if (addToTracking && updateFlag) {
            record.setRowType(ROWTYPE_INSERT);
            insertedCnt++;
        } else {
            record.setRowType(ROWTYPE_NORMAL);
        }
        recordList.add(record);
        return recordList.size()-1;
    }

    /**
     * Throws on an out-of-range index, because List.get is called before any check. Only a null
     * entry gives -1. Without tracking, the row is simply removed.
     */
    public int deleteRow(int idx) {
        Record record;
        short rowType;
        Record orgRecord;

        record = (Record)recordList.get(idx);
        if (record == null) return -1;

        rowType = record.getRowType();
        // need proc to UPDATE flag
        if (updateFlag) {
            // An INSERT row was never sent anywhere, so removing it only undoes the insert count.
            if (rowType != ROWTYPE_INSERT) {
                // The snapshot, not the edited row, becomes the delete record. That way the
                // deleted data reported later is the original data, and its orgIdx is cleared
                // because it no longer backs a row.
                if( (rowType & ROWTYPE_UPDATE) != 0) {
                    orgRecord = (Record)orgRecordList.get(record.getOrgIdx());
                    orgRecord.setRowType(ROWTYPE_DELETE);
                    orgRecord.setOrgIdx( -1);
                } else {
                    // A row with no snapshot moves into orgRecordList itself, as DELETE,
                    // remembering its former row position.
                    record.setRowType(ROWTYPE_DELETE);
                    record.setOrgIdx( idx );
                    orgRecordList.add(record);
                }
            } else {
                insertedCnt--;
            }
        }

        // Removed last, so idx and the record's fields are read while the row is still in place.
        recordList.remove(idx);
        return 0;
    }

    public int insertRow(int idx) {
        return insertRow(idx, true);
    }

    /**
     * Out-of-range positions are clamped instead of rejected: with 3 rows, idx 10 inserts at 3 and
     * idx -2 inserts at 0. The actual position is returned.
     */
    public int insertRow(int idx, boolean addToTracking) {
        Record record;
        int insertAt;

        if( idx < 0 )
            insertAt = 0;
        else if (idx >=  recordList.size())
            insertAt =  recordList.size();
        else
            insertAt = idx;

        record = new Record(columnInfoList);
        // Without tracking the row keeps the NORMAL type set by the Record constructor.
        if (addToTracking && updateFlag) {
            record.setRowType(ROWTYPE_INSERT);
            insertedCnt++;
        }

        recordList.add(insertAt, record);

        return insertAt;
    }

    public boolean setColumn(int rowIndex, String id, Variant var) {
        int columnIndex;
        Record rd;
        Variant varOld;
        ColumnInfo info;
        columnIndex = getColumnIndex( id );
        if (columnIndex == -1) return false;
        // Constant columns are stored on the dataset, with no row and no tracking, so rowIndex is
        // ignored for them.
        if (columnIndex >=  columnInfoList.size()) return setConstColumn( id, var );
        info = getColumnInfo(columnIndex);
        if (info == null) return false;

        // Converts var in place to the Variant type that matches the column type, so the caller's
        // Variant is modified. The targets are the types read by getColumnAsString (STRING),
        // getColumnAsInteger (INTEGER), getColumnAsDouble (DOUBLE), getColumnAsCurrency (CURRENCY),
        // getColumnAsDate (DATE) and getColumnAsByteArray (BINARY).
        switch (info.getColumnType()) {
            /* 타입 변환 */
            case ColumnInfo.COLTYPE_STRING :
            case ColumnInfo.COLTYPE_CHAR :
            if( var.getType() != Variant.STRING )
                var.convertToType( Variant.STRING );
            break;

            case ColumnInfo.COLTYPE_INT :
            if( var.getType() != Variant.INTEGER )
                var.convertToType( Variant.INTEGER );
            break;

            case ColumnInfo.COLTYPE_DECIMAL :
            case ColumnInfo.COLTYPE_LONG :
            if( var.getType() != Variant.DOUBLE )
                var.convertToType( Variant.DOUBLE );
            break;

            case ColumnInfo.COLTYPE_CURRENCY :
            if( var.getType() != Variant.CURRENCY )
                var.convertToType( Variant.CURRENCY );
            break;

            case ColumnInfo.COLTYPE_DATE :
            if( var.getType() != Variant.DATE )
                var.convertToType( Variant.DATE );
            break;

            case ColumnInfo.COLTYPE_BLOB :
            if( var.getType() != Variant.BINARY )
                var.convertToType( Variant.BINARY );
            break;
            default :
        }

        // List.get throws for an out-of-range rowIndex, so the null check only covers null
        // entries.
        rd = (Record)recordList.get(rowIndex);
            if(rd == null) return false;

            // need proc to UPDATE flag
            if (updateFlag) {
                    // INSERT rows need no snapshot, because the whole row is new.
                    if( rd.getRowType() != ROWTYPE_INSERT ) {
                            // need org record info.
                            if( rd.getRowType() != ROWTYPE_UPDATE ) {
                                    // Writing the same value again leaves a NORMAL row untouched
                                    // and creates no snapshot.
                                    varOld = (Variant)rd.getColumn(columnIndex);
                                    if( varOld != null && varOld.equals (var) ) return true;

                                    // The row type is set before the copy, so the snapshot also
                                    // carries UPDATE and is not counted by getDeleteRowCount. The
                                    // copy is taken before rd.setColumn stores the new value, so it
                                    // holds the pre-edit values.
                                    rd.setRowType(ROWTYPE_UPDATE);
                                    Record org_rec = new Record(columnInfoList);
                                    org_rec.copyRecord(rd);
                                    orgRecordList.add(org_rec);
                                    rd.setOrgIdx(orgRecordList.size()-1);
                            }else{
                                    Variant org_var;
                                    Record org_rec = (Record)orgRecordList.get(rd.getOrgIdx());
                                    org_var = org_rec.getColumn(columnIndex);
                                    // The new value goes in first, so the whole record is compared
                                    // with its snapshot as it will stand. When both checks hold,
                                    // the snapshot is dropped and the row reverts to NORMAL.
                                    rd.setColumn(columnIndex, var);
                                    // The single-column check runs first because it is cheap. The
                                    // full record comparison then decides whether every cell
                                    // matches the snapshot again.
                                    if( org_var != null && org_var.equals(var) && org_rec.equals(rd) ){
                                           // Removing the snapshot shifts the ones after it down
                                           // by one, so rows that point past it are moved down to
                                           // match. For example, with snapshots 0, 1 and 2, when
                                           // the row linked to 1 reverts, a row linked to 2
                                           // becomes linked to 1.
                                           ListIterator iter = recordList.listIterator();
                                           while( iter.hasNext() ){
                                               Record tmprec = (Record)iter.next();
                                               if( tmprec.getOrgIdx() > rd.getOrgIdx() )
                                                    tmprec.orgIdx = tmprec.orgIdx-1;
                                           }

                                        orgRecordList.remove(rd.getOrgIdx());
                                        rd.setRowType( ROWTYPE_NORMAL );
                                        rd.setOrgIdx(-1);
                                   }
                          }
                 }

            rd.setColumn(columnIndex, var);
            return true;

            }
            // Path taken without tracking: the value is stored with no snapshot or row type
            // change.
            rd.setColumn(columnIndex, var);
            return true;
    }

	/**
	 * Hands the pair to the constant-column list and always reports success.
	 */
	public boolean setConstColumn(String id, Variant var) {
        constColumnList.add(id, var);
        return true;
	}

    /**
     * Regular IDs give their list position. A constant ID gives the regular column count plus its
     * position: with 5 regular columns, the first constant is 5. An unknown ID gives -1.
     */
    public int getColumnIndex(String id) {
        int idx;
        idx = columnInfoList.getColumnIdx(id);
        if(idx == -1) {
                if((idx = constColumnList.get(id)) == -1) return -1;
                return idx + columnInfoList.size();
        }
        return idx;
    }

    /**
     * With tracking, rows are deleted one by one so each deletion is recorded. Going from the last
     * row to the first keeps the remaining indexes valid while removing. Without tracking, both
     * lists are emptied, snapshots included.
     */
    public void deleteAll() {
        if (updateFlag) {
            for( int i= recordList.size()-1; i>=0; i-- )
                deleteRow( i );
        }else{
            recordList.clear();
            orgRecordList.clear();
        }
    }

    /**
     * Rows go first through deleteAll, so with tracking on the delete records remain in
     * orgRecordList after the columns are cleared.
     */
    public void clearAll() {
        deleteAll();
        columnInfoList.clear();
		constColumnList.clear();
    }

    /**
     * Regular and constant columns together. This is the upper bound for the combined column
     * indexes used by getColumnID.
     */
    public int getColumnCount() {
        return columnInfoList.size() + constColumnList.size();
    }

	public int getConstColumnCount() {
        return constColumnList.size();
	}

    public ColumnInfo getColumnInfo(int idx) {
        return columnInfoList.getColumnInfo(idx);
    }

    /**
     * Resolves a combined index: regular columns first, then constants at idx - size. Anything
     * outside 0 to getColumnCount()-1 gives null.
     */
    public String getColumnID(int idx) {
        ColumnInfo columnInfo;
        Variable var;
        if (idx < 0 || idx >= getColumnCount()) return null;
        if (idx < columnInfoList.size()) {
            columnInfo = columnInfoList.getColumnInfo(idx);
            if (columnInfo != null) {
                return columnInfo.getColumnID();
            } else return null;
        }
        var = constColumnList.get(idx - columnInfoList.size());
        if (var != null) return var.getID();
        return null;
    }

    public Variant getConstColumn(String id) {
        return constColumnList.getVar(id);
    }

    public Variant getConstColumn(int idx) {
        return constColumnList.getVar(idx);
    }

    /**
     * Deleted rows live in orgRecordList and are not counted.
     */
    public int getRowCount() {
        return recordList.size();
    }

    /**
     * Counts current rows whose low-byte type is UPDATE or INSERT. Deleted rows are counted by
     * getDeleteRowCount.
     */
    public int getUpdateRowCount() {
        int cnt = 0;
        ListIterator iter = recordList.listIterator();
        Record rec;
        while (iter.hasNext()) {
            rec = (Record)iter.next();
            if (rec.getRowType() == ROWTYPE_UPDATE || rec.getRowType() == ROWTYPE_INSERT )
                cnt++;
        }
        return cnt;
    }

    /**
     * Snapshots of updated rows carry UPDATE, so only real delete records in orgRecordList are
     * counted.
     */
    public int getDeleteRowCount() {
        int cnt;
        ListIterator iter;
        Record rec;
        cnt = 0;
        iter = orgRecordList.listIterator();
        while (iter.hasNext()) {
                rec = (Record)iter.next();
                if( rec.getRowType() == ROWTYPE_DELETE ) cnt++;
        }
        return cnt;
    }

    /**
     * Constant columns return their value for any rowIndex. Regular columns give null for an
     * out-of-range row. The stored Variant itself is returned, not a copy.
     */
    public Variant getColumn(int rowIndex, String id) {
        int idx;
        idx = getColumnIndex(id);
        if (idx < 0) return null;
        if (idx >= columnInfoList.size()) {
            Variable var;
            var = constColumnList.get(idx - columnInfoList.size());
            return var.getValue();
        }
        if (rowIndex < 0 || rowIndex >= recordList.size()) return null;
        Record rec = (Record)recordList.get(rowIndex);
            return rec.getColumn(idx);
    }

    /**
     * Goes through the column ID, so combined indexes also reach constant columns.
     */
    public Variant getColumn(int rowIndex, int idx) {
        return getColumn(rowIndex, getColumnID(idx));
    }

    /**
     * The getColumnAs methods convert a copy, so the stored cell keeps its type. setColumn, in
     * contrast, converts the caller's Variant in place. A missing or empty cell gives null.
     */
    public Integer getColumnAsInteger(int rowIndex, String id) {
        Variant var = getColumn(rowIndex, id);
        if( var == null || var.isEmpty() )
            return null;
        if( var.getType() != Variant.EMPTY ){
            Variant tmp = new Variant();
            tmp.copy(var);
            tmp.convertToType( Variant.INTEGER );
            return tmp.getInteger();
        }else
            return new Integer(var.getInteger().intValue());
    }

    /**
     * An existing DOUBLE is returned as a new Double with the same value. Any other type is
     * converted on a copy.
     */
    public Double getColumnAsDouble(int rowIndex, String id) {
        Variant var = getColumn(rowIndex, id);
        if( var == null || var.isEmpty() )
            return null;
        if( var.getType() != Variant.DOUBLE ) {
            Variant tmp = new Variant();
            tmp.copy(var);
            tmp.convertToType( Variant.DOUBLE );
            return tmp.getDouble();
        }else
            return new Double(var.getDouble().doubleValue());
    }

    /**
     * Values that are not BINARY are converted on a copy. A BINARY cell returns whatever getBinary
     * gives.
     */
    public byte[] getColumnAsByteArray(int rowIndex, String id) {
        Variant var = getColumn(rowIndex, id);
        if( var == null || var.isEmpty() )
            return null;
        if( var.getType() != Variant.BINARY ){
            Variant tmp = new Variant();
            tmp.copy(var);
            tmp.convertToType( Variant.BINARY );
            return tmp.getBinary();
        }else
            return var.getBinary();
    }

    /**
     * A STRING cell is returned as a new String built from its characters.
     */
    public String getColumnAsString(int rowIndex, String id) {
        Variant var = getColumn(rowIndex, id);
        if( var == null || var.isEmpty() )
            return null;
        if( var.getType() != Variant.STRING ){
            Variant tmp = new Variant();
            tmp.copy(var);
            tmp.convertToType( Variant.STRING );
            return tmp.getString();
        }else {
            return new String(var.getString().toCharArray());
        }
    }

    /**
     * A DATE cell is returned as a new Date with the same time value. Other types are converted on
     * a copy.
     */
    public Date getColumnAsDate(int rowIndex, String id) {
        Variant var = getColumn(rowIndex, id);
        if( var == null || var.isEmpty() )
            return null;
        if( var.getType() != Variant.DATE ){
            Variant tmp = new Variant();
            tmp.copy(var);
            tmp.convertToType( Variant.DATE );
            return tmp.getDate();
        }else
            return new Date( var.getDate().getTime() );
    }

    /**
     * Always works on a copy, whether or not a conversion is needed.
     */
    public Currency getColumnAsCurrency(int rowIndex, String id) {
        Variant var = getColumn(rowIndex, id);
        if( var == null || var.isEmpty() )
            return null;
        Variant tmp = new Variant();
        tmp.copy(var);
        if( var.getType() != Variant.CURRENCY )
            tmp.convertToType( Variant.CURRENCY );

        return tmp.getCurrency();
    }

    public Object getColumnAsObject(int rowIndex, String id) {
        Variant var = getColumn(rowIndex, id);
        if( var == null || var.isEmpty() )
            return null;
        if( var.getType() != Variant.OBJECT ){
            Variant tmp = new Variant();
            tmp.copy(var);
            tmp.convertToType( Variant.OBJECT );
            return tmp.getObject();
        }else
            return var.getObject();
    }

    /**
     * The int overloads map the combined column index to an ID and reuse the ID-based version.
     */
    public Integer getColumnAsInteger(int rowIndex, int idx) {
        return getColumnAsInteger(rowIndex, getColumnID(idx));
    }

    public Double getColumnAsDouble(int rowIndex, int idx) {
        return getColumnAsDouble(rowIndex, getColumnID(idx));
    }

    public byte[] getColumnAsByteArray(int rowIndex, int idx){
        return getColumnAsByteArray(rowIndex, getColumnID(idx));
    }

    public String getColumnAsString(int rowIndex, int idx) {
        return getColumnAsString(rowIndex, getColumnID(idx));
    }

    public Date getColumnAsDate(int rowIndex, int idx) {
        return getColumnAsDate(rowIndex, getColumnID(idx));
    }

    public Currency getColumnAsCurrency(int rowIndex, int idx) {
        return getColumnAsCurrency(rowIndex, getColumnID(idx));
    }

    public Object getColumnAsObject(int rowIndex, int idx) {
        return getColumnAsObject(rowIndex, getColumnID(idx));
    }

	//delete의 original value 얻어온다~~!!
    public Variant getDeleteColumn(int idx, String id) {
        // idx counts delete records only, from 0. For orgRecordList types [UPDATE, DELETE, UPDATE,
        // DELETE], idx 1 reads entry 3. The first bound check uses the full list size, and
        // getDeleteRowIdx returns -1 when there are fewer deletes than that.
        if (idx < 0 || idx >= orgRecordList.size()) return null;
        int orgIdx = getDeleteRowIdx( idx );
        if( orgIdx < 0 ) return null;
        return getOrgBuffColumn( orgIdx, id );
    }

    /**
     * idx is a raw position in orgRecordList, whether snapshot or delete record. Constant columns
     * are resolved just as in getColumn.
     */
    public Variant getOrgBuffColumn(int idx, String id) {
        Record rec;
        int col_idx;
        if (idx < 0 || idx >= orgRecordList.size()) return null;
        col_idx = getColumnIndex(id);
        if (col_idx < 0) return null;
        if (col_idx >= columnInfoList.size()) {
            Variable v;
            v = constColumnList.get(col_idx - columnInfoList.size());
            return v.getValue();
        }
        rec = (Record)orgRecordList.get(idx);
        return rec.getColumn(col_idx);
    }

    /**
     * Walks orgRecordList and counts down idx at each DELETE entry. Returns the position where idx
     * reaches 0, or -1 if there are too few deletes.
     */
    public int getDeleteRowIdx( int idx ) {
        Record rec;
        int size = orgRecordList.size();

        for(int i=0; i<size; i++){
            rec = (Record)orgRecordList.get(i);
            if( rec.getRowType() == ROWTYPE_DELETE ){
                if(idx == 0) return i;
                idx--;
            }
        }
        return -1;
    }

    /**
     * Throws on an out-of-range row index. -1 means the row has no snapshot.
     */
    public int getOrgIndex( int idx ) {
        Record rec = (Record)recordList.get(idx);
        if( rec == null ) return -1;
        return rec.getOrgIdx();
    }

	//update된 경우 org buffer에서 얻어온다.
    public Variant getOrgColumn(int rowIndex, String id) {
        // For an updated row this reads the pre-edit value from its snapshot. Any other row
        // returns its current value.
        int orgIdx = getOrgIndex(rowIndex);
        int colIdx = getColumnIndex(id);
        Record rec;
        // Constant and unknown columns have no value in the org buffer.
        if(orgIdx == -1 || colIdx < 0 || colIdx >= columnInfoList.size())
            return getColumn( rowIndex, id );

        rec = (Record)orgRecordList.get(orgIdx);
        if( rec != null )
            return rec.getColumn( colIdx );

        return getColumn( rowIndex, id );
    }

    /**
     * Appends to the existing columns and rows without clearing them. All colinfo children are
     * read before any record, because each Record takes its cell count from columnInfoList when it
     * is built.
     */
    public void readFrom(Element elementDS) throws Exception {

        // set col info
        List elementColInfos = elementDS.getChildren("colinfo");
        Element elementColInfo = null;
        ColumnInfo columnInfo = null;
        for(int i=0; i < elementColInfos.size(); i++) {
            elementColInfo = (Element)elementColInfos.get(i);
            columnInfo = new ColumnInfo();
            columnInfo.readFrom(elementColInfo);
            columnInfoList.addColumnInfo( columnInfo );
        }

        List elementRecords = elementDS.getChildren( "record" );
        Element elementRecord = null;
        List columns = null;
        Element elementColumn = null;
        for( int j=0; j<elementRecords.size(); j++ ) {
            elementRecord = (Element)elementRecords.get(j);
            Record rec = new Record( columnInfoList );
            // The type attribute is matched case-insensitively. A missing or unknown value leaves
            // the row NORMAL.
            String type = elementRecord.getAttributeValue( "type" );
            if (type != null) {
                if( type.equalsIgnoreCase("update"))
                    rec.setRowType( ROWTYPE_UPDATE );
                else if( type.equalsIgnoreCase("delete"))
                    rec.setRowType( ROWTYPE_DELETE );
                else if( type.equalsIgnoreCase("insert"))
                    rec.setRowType( ROWTYPE_INSERT );
            }

            // read all Column
            columns = elementRecord.getChildren();
            // Column elements are matched by tag name, so their order does not need to follow the
            // column list.
            for (int i=0; i<columns.size(); i++) {
                elementColumn = (Element)columns.get(i);
                // org_record holds the pre-edit snapshot, kept in orgRecordList as setColumn keeps it.
                if( "org_record".equals( elementColumn.getName() ) ) {
                    // Built as UPDATE so the snapshot is not counted as a delete, just like the
                    // snapshots setColumn creates.
                    Record orgRec = new Record( columnInfoList, ROWTYPE_UPDATE );
                    List orgColumns = elementColumn.getChildren();
                    for (int k=0; k<orgColumns.size(); k++)
                        orgRec.readFrom((Element)orgColumns.get(k), columnInfoList);
                    orgRecordList.add( orgRec );
                    rec.setOrgIdx( orgRecordList.size()-1 );
                    continue;
                }
                rec.readFrom(elementColumn, columnInfoList);
            }
            // An update record without org_record takes its own values as the original.
            if( rec.getRowType() == ROWTYPE_UPDATE && rec.getOrgIdx() < 0 ) {
                Record orgRec = new Record( columnInfoList );
                orgRec.copyRecord( rec );
                orgRecordList.add( orgRec );
                rec.setOrgIdx( orgRecordList.size()-1 );
            }

            // Delete records go to orgRecordList, with orgIdx -1 from the constructor, so they
            // stay out of the row count and show up in getDeleteRowCount.
            if (rec.getRowType() == ROWTYPE_DELETE)
                orgRecordList.add( rec );
            else
                recordList.add( rec );
        }
    }

    /**
     * Writes a <dataset> element: first the constant columns, then the column definitions, then
     * the current rows, then the deleted rows for ALL and UPDATE. The Writer must be a PrintWriter
     * because of the cast.
     */
    public void writeTo(Writer out, short saveType) throws IOException {
        PrintWriter writer = (PrintWriter)out;

        writer.println("\t<dataset id=\"" + datasetID + "\">");
        constColumnList.writeTo(writer);
        // The column definitions follow the order chosen by setColumnWriteOrder.
        columnInfoList.setWriteOrder(getColumnWriteOrder());
        columnInfoList.writeTo(writer);

        // write both normal & org_deleted rec list
        ListIterator iter = recordList.listIterator();
        Record rec;
        int deleteCnt;
        short rowType;
        while (iter.hasNext()) {

            rec = (Record)iter.next();
            if (rec == null) continue;
            rowType = rec.getRowType();
            // Reject unsupported record type
            if (saveType == DATASET_SAVE_UPDATE && rowType != ROWTYPE_INSERT && rowType != ROWTYPE_UPDATE)
                continue;
            // In NORMAL mode every row is written without a type attribute and no org_record is
            // written. In ALL mode, NORMAL rows are also written without an attribute.
            if( saveType != DATASET_SAVE_NORMAL )
            {
                if( rowType == ROWTYPE_UPDATE )
                {
                    writer.print("\t\t<record ");
                    writer.println("type=\"update\">");
                }else if( rowType == ROWTYPE_INSERT ) {
                    writer.print("\t\t<record ");
                    writer.println("type=\"insert\">");
                }
                else
                    writer.println("\t\t<record>");
            }else{
                writer.println("\t\t<record>");
            }
            rec.writeTo( writer, columnInfoList );
            //if rec is UPDATE, copy org
            if( saveType != DATASET_SAVE_NORMAL && rowType == ROWTYPE_UPDATE ){
                writer.println("\t\t\t<org_record>");
                // Relies on orgIdx pointing to this row's snapshot, which setColumn and readFrom
                // set whenever a row becomes UPDATE.
                Record orgRec = (Record)orgRecordList.get( rec.getOrgIdx() );
                orgRec.writeTo(writer, columnInfoList);
                writer.println("\t\t\t</org_record>");
            }
            writer.println("\t\t</record>");
        }

        // For full and update saving, the deleted records follow as type="delete"
        if ((saveType == DATASET_SAVE_ALL) || (saveType == DATASET_SAVE_UPDATE)) {
            // Counting first skips the second scan when there is nothing to write.
            deleteCnt = getDeleteRowCount();
            if( deleteCnt > 0 ){
                iter = orgRecordList.listIterator();
                while (iter.hasNext()) {
                    rec = (Record)iter.next();
                    if (rec.getRowType() == ROWTYPE_DELETE) {
                        writer.print("\t\t<record ");
                        writer.println("type=\"delete\">");
                        rec.writeTo( writer, columnInfoList );
                        writer.println("\t\t</record>");
                    }
                }
            }
        }
        writer.println("\t</dataset>");
    }

    /**
     * Writes the scalar state, a blank line, and then the column, row and snapshot lists, all at
     * info level.
     */
    public void dump() {
        dumpSimpleType( 0 );
        logCtx.info( "\n" );
        dumpComplexType( 0, false );
    }

    /**
     * Logs the ID, charset, insert count and whether tracking is on.
     */
    public void dumpSimpleType( int tab ) {
        printIndent( tab );
        logCtx.info( "> DATASET_ID \t\t= " + datasetID );
        printIndent( tab );
        logCtx.info( "> CHARSET \t\t= " + charset );
        printIndent( tab );
        logCtx.info( "> INSERTED RECORD COUNT = " + insertedCnt );
        if( updateFlag ){
            printIndent( tab );
            logCtx.info( "> UPDATE STATUS \t= UPDATE" );
        }else{
            printIndent( tab );
            logCtx.info( "> UPDATE STATUS \t= NORMAL" );
        }
        printIndent( tab );
        logCtx.info( "> FILTER STATUS \t= " );
    }

    /**
     * flg switches the labels to the ":addr" and ":NULL" forms. tab is the indent width, and each
     * nested list is indented four more.
     */
    public void dumpComplexType( int tab, boolean flg ) {
        printIndent( tab );
        logCtx.info( "{COLUMN_INFO LIST}" );
        dumpColumnList( tab+4, flg );
        logCtx.info( "\n" );

        printIndent( tab );
        logCtx.info( "{RECORD LIST}" );
        dumpRecList( tab+4, recordList, flg );
        logCtx.info( "\n" );

        printIndent( tab );
        logCtx.info( "{ORG_RECORD LIST}" );
        dumpRecList( tab+4, orgRecordList, flg );
    }

    public void dumpColumnList( int tab, boolean flg ) {
        ColumnInfo col_info;
        String col_type;
        int size;
        int i;

        size = columnInfoList.size();
        for(i=0; i<size; i++){
            col_info = columnInfoList.getColumnInfo(i);
            if( col_info == null ){
                printIndent( tab );
                if( flg ) logCtx.info( "[" + i+  "|NULL]" );
                else logCtx.info( "[" + i + "]" );
                continue;
            }
            col_type = col_info.getColumnTypeStr();
            printIndent( tab );
            if( flg )
                logCtx.info( "[" + i + ":addr] --> [" + col_info.getColumnID() + " | " + col_type + " | " + "orgidx" + "]" );
            else
                logCtx.info( "[" + i + "] --> [" + col_info.getColumnID() + " | " + col_type + " | " + "orgidx" + "]" );
        }
    }

    /**
     * A null or empty list logs a single "NULL". Null entries are logged by index and skipped.
     */
    public void dumpRecList( int tab, List rec_list, boolean flg ) {
        Record rec;
        int size;
        int i;

        if( rec_list == null || rec_list.size() <= 0 ){
            printIndent( tab );
            logCtx.info( "NULL" );
            return;
        }
        size = rec_list.size();
        for(i=0; i<size; i++){
            rec = (Record)rec_list.get(i);
            if( rec == null ){
                printIndent( tab );
                if( flg ) logCtx.info( "[" + i + ":NULL]");
                else logCtx.info( "[" + i + "]" );
                continue;
            }

            printIndent( tab );
            if( flg ) logCtx.info( "[" + i + ":addr] --> ");
            else logCtx.info( "[" + i + "] -->" );
            dumpRecord( tab+4, rec, flg );
        }
    }

    /**
     * Names the record by its low-byte type. Cells of the listed Variant types show their
     * toString, and any other type shows "OTHER TYPE".
     */
    public void dumpRecord( int tab, Object value, boolean flg ) {
        Record rec = (Record)value;
        String type = null;
        Variant var;
        int i;
        String value_str;
        if (rec == null) return;
        if (rec.getRowType() == ROWTYPE_EMPTY)
            type = new String("EMPTY");
        else if (rec.getRowType() == ROWTYPE_NORMAL)
            type = new String("NORMAL");
        else if (rec.getRowType() == ROWTYPE_INSERT)
            type = new String("INSERT");
        else if (rec.getRowType() == ROWTYPE_UPDATE)
            type = new String("UPDATE");
        else if (rec.getRowType() == ROWTYPE_DELETE)
            type = new String("DELETE");
        else if (rec.getRowType() == ROWTYPE_LOGICAL)
            type = new String("LOGICAL");
        else if (rec.getRowType() == ROWTYPE_FILTER)
            type = new String("FILTER");
        else if (rec.getRowType() == ROWTYPE_SELECT)
            type = new String("SELECT");
        else
            type = new String("UNKNOWN");

        printIndent( tab );
        logCtx.info( "> TYPE = " + type );
        printIndent( tab );
        logCtx.info( "> ORGIDX = " + rec.getOrgIdx() );

        for(i=0; i<rec.getColumnCount(); i++){
            var = rec.getColumn(i);
            if( var == null ){
                printIndent( tab );
                if( flg ) logCtx.info( "[" + i + ":NULL]" );
                else logCtx.info( "[" + i + "]" );
                continue;
            }

            if( var.getType() == Variant.STRING ||
                var.getType() == Variant.INTEGER ||
                var.getType() == Variant.DOUBLE ||
                var.getType() == Variant.DATE ||
                var.getType() == Variant.CURRENCY ||
                var.getType() == Variant.BINARY
            )
                value_str = new String( var.toString() );
               else
                value_str = new String( "OTHER TYPE" );
            printIndent( tab );
            if( flg ) logCtx.info( "[" + i + ":adr] --> [" + value_str + "]");
            else logCtx.info( "[" + i + "] --> [" + value_str + "]");

        }
    }

    /**
     * Writes the spaces to System.out, while the messages go to the logger, so the indent does not
     * appear in the log lines themselves.
     */
    private void printIndent( int indent ) {
        char spc = ' ';
        for (int i=0; i<indent; i++ )
                System.out.print( spc );
    }

    /**
     * Passed to columnInfoList.setWriteOrder by writeTo. The field's default, 0, equals
     * WRITE_ORDER_BY_INDEX.
     */
    public int getColumnWriteOrder() {
        return this.columnWriteOrder;
    }

    public void setColumnWriteOrder(int writeOrder) {
        this.columnWriteOrder = writeOrder;
    }
}
