package com.selvavex.commons.services.acl;

import com.selvavex.commons.services.beans.UserBean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

/**
 * Every operation takes the caller's Connection, so the caller owns the transaction and closing
 * the connection.
 */
public interface IAclManager
{
	/**
	 * Parts placed before and after ACL-related text; their use is up to the implementation.
	 */
	public String getAclPre();
	public String getAclPost();

	/**
	 * This method gets the acl value for the specified object and user and
	 * returns it.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param user
	 * @return
	 * @throws SQLException
	 */
	public int getObjectAcl(Connection conn, String obj_type, long obj_id,
			UserBean user) throws SQLException;

	/**
	 * This method checks if an object can be managed by a specified user.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param user
	 * @return
	 * @throws SQLException
	 */
	public boolean isObjectManage(Connection conn, String obj_type,
			long obj_id, UserBean user) throws SQLException;

	/**
	 * This method gets an Map which contains all acl item of an object.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @return
	 * @throws SQLException
	 */
	public Map getObjectAclMapByAuth(Connection conn, String obj_type,
			long obj_id) throws SQLException;

	/**
	 * This method inserts a user and a group acl item at the same time.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param sub_type
	 * @param sub_id
	 * @param action
	 * @throws Exception
	 */
	public void insertAclUserAndGroup(Connection conn, String obj_type,
			long obj_id, String sub_type, String sub_id, int action)
			throws Exception;

	/**
	 * This method inserts an acl.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param sub_type
	 * @param sub_id
	 * @param action
	 * @param acl_level
	 * @throws SQLException
	 */
	public void insertAcl(Connection conn, String obj_type, long obj_id,
			String sub_type, String sub_id, int action, int acl_level)
			throws SQLException;

	/**
	 * This method inserts group acl as much as users are.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param sub_type
	 * @param sub_id
	 * @param action
	 * @throws Exception
	 */
	public void insertGroupAcl(Connection conn, String obj_type,
			long obj_id, String sub_type, String sub_id, int action)
			throws Exception;
	
	/**
	 * This method modify acl action.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param sub_type
	 * @param sub_id
	 * @param action
	 * @throws SQLException
	 */
	public int updateAclAction(Connection conn, String obj_type, long obj_id,
			String sub_type, String sub_id, int action) throws SQLException;

	/**
	 * This method deletes an acl.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param sub_type
	 * @param sub_id
	 * @throws SQLException
	 */
	public int deleteAcl(Connection conn, String obj_type, long obj_id,
			String sub_type, String sub_id) throws SQLException;

	/**
	 * This method deletes an acl.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @throws SQLException
	 */
	public void deleteAcl(Connection conn, String obj_type, long obj_id)
			throws SQLException;

	/**
	 * This methods checks if acl is already existed
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param action
	 * @param users
	 * @return
	 * @throws SQLException
	 */
	public boolean isExistAcl(Connection conn, String obj_type,
			long obj_id, int action, UserBean users) throws SQLException;
		
	/**
	 * This method checks if an object is already exist for ACL.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @param users
	 * @return
	 * @throws SQLException
	 */
	public boolean isExistObjectAcl(Connection conn, String obj_type, long obj_id, UserBean users) throws SQLException;


	/**
	 * This method gets acl list of a specified object.
	 * 
	 * @param conn
	 * @param obj_type
	 * @param obj_id
	 * @throws SQLException
	 */
	public Vector getAclList(Connection conn, String obj_type, long obj_id)
			throws SQLException;

	/**
	 * get group infos using ldap
	 * 
	 * @param conn
	 * @param groupsort
	 * @throws Exception
	 */
	  public Vector getGroupInfos(Connection conn, String groupsort) throws Exception;

	  /**
	   * get user infos using ldap
	   * 
	   * @param conn
	   * @param userId
	   * @return Vector
	   * @exception Exception
	   */
	  public Vector getUserInfos(Connection conn, String userId) throws Exception;
	  
}
