/*
 * Reads and writes rows of the macl table, each granting an action level to a user or group
 * subject on a typed object. Permission checks assemble a query from ACLPRE, the caller's
 * permission text spliced in as a group IN list, and ACLPOST, then bind five parameters in a fixed
 * order. Subclasses swap the fragments in, and queries read them back through getAclPre and
 * getAclPost. Every method uses a caller-owned Connection, closes only its own statement, and
 * prints then rethrows SQL errors, except that inserts ignore error code 1.
 */
package com.selvavex.commons.services.db.oracle;

import com.selvavex.commons.SpitConstants;
import com.selvavex.commons.services.acl.IAclManager;
import com.selvavex.commons.services.beans.ACLBean;
import com.selvavex.commons.services.beans.UserBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Holds no connection state; the two query fragments are instance fields, so each instance,
 * subclass instances included, carries its own copy.
 */
public class OracleAclManager implements IAclManager {

    /**
     * Opens a derived table that unions the user's own rows with rows for the groups listed after
     * it. Placeholders 1 to 3 take obj_type, obj_id and the user uuid, and 4 to 5 take obj_type
     * and obj_id again. DENSE_RANK keeps every row at the highest acl_level per obj_id, so ties at
     * that level all survive.
     */
    public String ACLPRE = "(SELECT obj_id, action FROM ( "
            + "SELECT action, obj_id, DENSE_RANK() OVER ( PARTITION BY obj_id ORDER BY acl_level DESC ) TopN "
            + "FROM ( SELECT /*+ INDEX(ACL IN1_ACL) */ obj_id, action, acl_level "
            + "FROM macl WHERE obj_type = ? AND obj_id = ? AND sub_type = 'user' AND sub_id = ? UNION "
            + "SELECT /*+ INDEX(ACL IN1_ACL) */ obj_id, action, acl_level "
            + "FROM macl WHERE obj_type = ? AND obj_id = ? AND sub_type = 'group' AND sub_id IN (";
    /**
     * Closes the IN list, the union and the ranking, keeps rank 1, and names the result ac so
     * callers can append a WHERE on its columns.
     */
    public String ACLPOST = ") ) ) WHERE TopN= 1) ac ";

    /**
     * Oracle hierarchical clause that starts from rows whose super_uuid is 0 and descends to rows
     * whose super_uuid equals a parent's uuid.
     */
    static public String SUPER_STARTWITH = " start with super_uuid=0 connect by prior uuid = super_uuid ";
    /**
     * Same walk, but it follows the before_uuid chain from rows whose before_uuid is 0.
     */
    static public String BEFORE_STARTWITH = " start with before_uuid=0 connect by prior uuid = before_uuid ";

    /**
     * Queries take the fragments through these getters, so a subclass may supply them either by
     * reassigning the fields or by overriding the getters.
     */
    public String getAclPre() {
        return ACLPRE;
    }

    public String getAclPost() {
        return ACLPOST;
    }

    /**
     * 获取当前对象的权限级别
     *
     * @param conn
     *            Connection
     * @param obj_type
     *            对象的类型
     * @param obj_id
     *            对象的id
     * @param userBean
     *            用户的bean
     * @return 权限级别
     * @throws SQLException
     */
    public int getObjectAcl(Connection conn, String obj_type, long obj_id, UserBean userBean) throws SQLException {
        PreparedStatement pstmt = null;
        try {
            // Admin-group members get INT_MANAGE at once, with no statement opened and no database
            // access.
            if (userBean.containsPermission(SpitConstants.OBJECT.ADMIN_GROUP))
                return SpitConstants.ACL.INT_MANAGE;
            System.out.println("SELECT action FROM " + getAclPre() + userBean.getPermission() + getAclPost());
            // getPermission is concatenated into the SQL text as the body of the group IN list
            // rather than bound, so it must already be a list of SQL literals. For example,
            // 'g1','g2' yields sub_id IN ('g1','g2') ) ) ) WHERE TopN= 1) ac.
            pstmt = conn.prepareStatement("SELECT action FROM " + getAclPre() + userBean.getPermission()
                    + getAclPost());
            // Binding order must match the placeholders in the prefix fragment, and any subclass
            // fragment must keep the same five placeholders in this order.
            pstmt.setString(1, obj_type);
            pstmt.setLong(2, obj_id);
            pstmt.setString(3, userBean.getUuid());
            pstmt.setString(4, obj_type);
            pstmt.setLong(5, obj_id);

            ResultSet rs = pstmt.executeQuery();
            // Only the first row is read; tied top-level rows can produce several rows, and the
            // query sets no order among them.
            if (rs.next()) {
                return rs.getInt("action");
            }
            // No matching row means no grant, reported as 0.
            return 0;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the statement also closes its ResultSet under JDBC rules.
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * True when the resolved level is INT_MANAGE or higher, so admin-group members always pass; an
     * SQL error is printed in getObjectAcl and again here.
     */
    public boolean isObjectManage(Connection conn, String obj_type, long obj_id, UserBean userBean) throws SQLException {
        try {
            if (getObjectAcl(conn, obj_type, obj_id, userBean) < SpitConstants.ACL.INT_MANAGE)
                return false;
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 将一个对象的权限分门别类(M,E,V,N), 即: M -- 拥有"管理"权限; E -- 拥有"修改"权限; V --
     * 拥有"查看"权限; N -- 无任何ACL; 并以HashMap返回
     *
     * @param conn
     *            Connection
     * @param obj_type
     *            对象的类型
     * @param obj_id
     *            对象的id
     * @return Map
     * @throws SQLException
     */
    public Map getObjectAclMapByAuth(Connection conn, String obj_type, long obj_id) throws SQLException {
        // Sorts each ACL row of the object into one of four buckets by its exact action value. The
        // map always holds all four keys, with an empty Vector where nothing matched.
        PreparedStatement pstmt = null;
        try {
            Map results = new HashMap();
            Vector nones = new Vector();
            Vector views = new Vector();
            Vector edits = new Vector();
            Vector manages = new Vector();

            pstmt = conn.prepareStatement("SELECT sub_type, sub_id, action FROM macl WHERE obj_type = ? AND obj_id=?");
            pstmt.setString(1, obj_type);
            pstmt.setLong(2, obj_id);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                ACLBean aclBean = new ACLBean();

                aclBean.setSub_type(rs.getString("sub_type"));
                aclBean.setSub_id(rs.getString("sub_id"));
                aclBean.setAction(new Integer(rs.getInt("action")));
                // Matching is by equality only, so any action equal to none of the three constants
                // goes to nones, including a NULL action, which getInt reads as 0.
                if (aclBean.getAction().intValue() == SpitConstants.ACL.INT_MANAGE) { // 7:
                    // 管理权限
                    manages.addElement(aclBean);
                } else if (aclBean.getAction().intValue() == SpitConstants.ACL.INT_EDIT) { // 3:
                    // 修改权限
                    edits.addElement(aclBean);
                } else if (aclBean.getAction().intValue() == SpitConstants.ACL.INT_VIEW) { // 1:
                    // 查看权限
                    views.addElement(aclBean);
                } else {
                    // 0:无任何权限
                    nones.addElement(aclBean);
                }
            }
            // Callers must look up buckets with these same STRING_* constants.
            results.put(SpitConstants.ACL.STRING_MANAGE, manages);
            results.put(SpitConstants.ACL.STRING_EDIT, edits);
            results.put(SpitConstants.ACL.STRING_VIEW, views);
            results.put(SpitConstants.ACL.STRING_NONE, nones);

            return results;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * insert User or Group ACL
     *
     * @param conn
     * @param obj_type
     * @param obj_id
     * @param sub_type
     * @param sub_id
     * @param action
     * @throws Exception
     */
    public void insertAclUserAndGroup(Connection conn, String obj_type, long obj_id, String sub_type, String sub_id,
            int action) throws Exception {
        // 'user' rows get the fixed USER_ACL_VALUE level, while 'group' rows take their level from
        // mgroup. Any other sub_type inserts nothing and returns normally, and a null sub_type
        // throws NullPointerException, which is printed and rethrown.
        try {
            if (sub_type.equals("user")) {
                insertAcl(conn, obj_type, obj_id, sub_type, sub_id, action, SpitConstants.ACL.USER_ACL_VALUE);
            } else if (sub_type.equals("group")) {
                insertGroupAcl(conn, obj_type, obj_id, sub_type, sub_id, action);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Inserts one row with an explicit acl_level. A duplicate with error code 1 is swallowed, so
     * granting again to an existing subject leaves the old action and level in place rather than
     * updating them.
     */
    public void insertAcl(Connection conn, String obj_type, long obj_id, String sub_type, String sub_id, int action,
            int acl_level) throws SQLException {
        PreparedStatement pstmt = null;
        try {
            // insert an ACL for a particular object (even if it is a group)
            pstmt = conn
                    .prepareStatement("INSERT INTO macl (sub_type, sub_id, action, obj_id, obj_type, acl_level) VALUES (?, ?, ?, ?, ?, ?) ");
            pstmt.setString(1, sub_type);
            pstmt.setString(2, sub_id);
            pstmt.setInt(3, action);
            pstmt.setLong(4, obj_id);
            pstmt.setString(5, obj_type);
            pstmt.setInt(6, acl_level);

            pstmt.executeUpdate();
        } catch (SQLException e) {
            if (1 != e.getErrorCode()) { // ORA-00001: unique constraint violated
                e.printStackTrace();
                throw e;
            }
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * The level is read from the group's glev through a scalar subquery on mgroup keyed by sub_id,
     * so it is a snapshot: a later change to glev does not touch rows already inserted. When no
     * mgroup row matches, the subquery yields NULL for acl_level.
     */
    public void insertGroupAcl(Connection conn, String obj_type, long obj_id, String sub_type, String sub_id,
            int action) throws Exception {
        PreparedStatement pstmt = null;
        try {
            // insert an ACL for a particular object (even if it is a group)
            pstmt = conn
                    .prepareStatement("INSERT INTO macl (sub_type, sub_id, action, obj_id, obj_type, acl_level) VALUES (?, ?, ?, ?, ?, (SELECT glev FROM mgroup WHERE uuid = ?)) ");
            // insert a group
            pstmt.setString(1, sub_type);
            pstmt.setString(2, sub_id);
            pstmt.setInt(3, action);
            pstmt.setLong(4, obj_id);
            pstmt.setString(5, obj_type);
            // Binds sub_id a second time for the subquery that looks up the group's level.
            pstmt.setString(6, sub_id);

            pstmt.executeUpdate();
        } catch (SQLException e) {
            if (1 != e.getErrorCode()) { // ORA-00001: unique constraint violated
                e.printStackTrace();
                throw e;
            }
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Changes only the action and leaves acl_level as inserted. Returns the JDBC update count,
     * which is 0 when no row matches the key, so callers can tell whether the grant existed.
     */
    public int updateAclAction(Connection conn, String obj_type, long obj_id, String sub_type, String sub_id, int action)
            throws SQLException {
        PreparedStatement pstmt = null;
        try {
            pstmt = conn
                    .prepareStatement("UPDATE macl SET action = ? WHERE obj_type = ? AND sub_type = ? AND sub_id = ? AND obj_id = ? ");
            pstmt.setInt(1, action);
            pstmt.setString(2, obj_type);
            pstmt.setString(3, sub_type);
            pstmt.setString(4, sub_id);
            pstmt.setLong(5, obj_id);

            return pstmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Removes one subject's grant on the object and returns the number of rows deleted, 0 if there
     * were none.
     */
    public int deleteAcl(Connection conn, String obj_type, long obj_id, String sub_type, String sub_id)
            throws SQLException {
        PreparedStatement pstmt = null;
        try {
            pstmt = conn
                    .prepareStatement("DELETE FROM macl WHERE obj_type = ? AND sub_type = ? AND sub_id = ? AND obj_id = ? ");
            pstmt.setString(1, obj_type);
            pstmt.setString(2, sub_type);
            pstmt.setString(3, sub_id);
            pstmt.setLong(4, obj_id);

            return pstmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Removes every grant on the object whatever the subject, and reports no count.
     */
    public void deleteAcl(Connection conn, String obj_type, long obj_id) throws SQLException {
        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement("DELETE macl WHERE obj_type=? AND obj_id=?");
            pstmt.setString(1, obj_type);
            pstmt.setLong(2, obj_id);
            pstmt.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Wraps the resolved subquery ac in WHERE action>=?, bound as parameter 6, so the result is
     * true when any rank-1 row reaches the requested action. Unlike getObjectAcl there is no
     * admin-group shortcut, so admins also need a matching row.
     */
    public boolean isExistAcl(Connection conn, String obj_type, long obj_id, int action, UserBean user)
            throws SQLException {
        PreparedStatement pstmt = null;

        try {
            pstmt = conn.prepareStatement("SELECT action FROM " + getAclPre() + user.getPermission() + getAclPost()
                    + " WHERE action>=?");
            pstmt.setString(1, obj_type);
            pstmt.setLong(2, obj_id);
            pstmt.setString(3, user.getUuid());
            pstmt.setString(4, obj_type);
            pstmt.setLong(5, obj_id);
            pstmt.setInt(6, action);

            ResultSet rs = pstmt.executeQuery();
            // Only whether a row exists matters; the statement closed in finally takes the result
            // set with it.
            return rs.next();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * True when the caller holds at least INT_VIEW on the object.
     */
    public boolean isExistObjectAcl(Connection conn, String obj_type, long obj_id, UserBean userBean)
            throws SQLException {
        return isExistAcl(conn, obj_type, obj_id, SpitConstants.ACL.INT_VIEW, userBean);
    }

    /**
     * Returns the raw rows with no ranking or merging of user and group grants; a NULL action or
     * acl_level reads back as 0 through getInt.
     */
    public Vector getAclList(Connection conn, String obj_type, long obj_id) throws SQLException {
        PreparedStatement pstmt = null;
        try {
            Vector results = new Vector();
            pstmt = conn
                    .prepareStatement("SELECT sub_type,sub_id,action,acl_level FROM macl WHERE obj_type=? AND obj_id=?");
            pstmt.setString(1, obj_type);
            pstmt.setLong(2, obj_id);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                ACLBean aclBean = new ACLBean();
                aclBean.setSub_type(rs.getString("sub_type"));
                aclBean.setSub_id(rs.getString("sub_id"));
                aclBean.setAction(new Integer(rs.getInt("action")));
                aclBean.setAcl_level(new Integer(rs.getInt("acl_level")));
                results.addElement(aclBean);
            }
            return results;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Prefix search: the key is bound and then joined to '%' with the SQL || operator, so ab
     * matches every group uuid that starts with ab. Wildcard characters inside the key still act
     * as LIKE wildcards. Each hit becomes a three-element array of uuid, the literal 'group' and
     * the description, with a null description replaced by an empty string.
     */
    public Vector getGroupInfos(Connection conn, String searchKey) throws Exception {
        PreparedStatement pstmt = null;
        Vector v = new Vector();
        try {
            String qry = "SELECT uuid, 'group' typed, description descpt FROM group_ins WHERE uuid like ? || '%'";
            pstmt = conn.prepareStatement(qry);
            pstmt.setString(1, searchKey);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                String[] results = new String[3];
                results[0] = rs.getString("uuid");
                results[1] = rs.getString("typed");
                results[2] = rs.getString("descpt");
                if (results[2] == null) {
                    results[2] = "";
                }
                v.add(results);
            }
            return v;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Same shape as getGroupInfos, but over user_ins and typed 'user'. The description is the last
     * name, a space, then the first name, so last name X and first name Y give X Y.
     */
    public Vector getUserInfos(Connection conn, String searchKey) throws Exception {
        PreparedStatement pstmt = null;
        Vector v = new Vector();
        try {
            String qry = "SELECT uuid, 'user' typed, last_name||' '||first_name descpt FROM user_ins WHERE uuid like ? || '%'";
            pstmt = conn.prepareStatement(qry);
            pstmt.setString(1, searchKey);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                String[] results = new String[3];
                results[0] = rs.getString("uuid");
                results[1] = rs.getString("typed");
                results[2] = rs.getString("descpt");
                if (results[2] == null) {
                    results[2] = "";
                }
                v.add(results);
            }
            return v;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
        }
    }
}
