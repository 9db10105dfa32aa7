/*
 * Reuses the Oracle ACL queries but replaces the prefix and suffix fragments. The new fragments
 * keep a single top row by ordering on acl_level and limiting the result, instead of using a
 * ranking window.
 */
package com.selvavex.commons.services.db.mysql;

import com.selvavex.commons.services.db.oracle.OracleAclManager;

public class MySQLAclManager extends OracleAclManager {
   
   public MySQLAclManager() {
       ACLPRE = "(SELECT * FROM (SELECT /*+ INDEX(ACL IN1_ACL) */ obj_id, action, acl_level " +
               "FROM macl WHERE obj_type = ? AND obj_id=? AND sub_type = 'user' AND sub_id = ? " +
               "UNION " +
               "SELECT /*+ INDEX(ACL IN1_ACL) */ obj_id, action, acl_level " +
               "FROM macl WHERE obj_type = ? AND obj_id=? AND sub_type = 'group' AND sub_id IN (" ;
       ACLPOST = ")) ac order by acl_level desc limit 0,1) ac1 ";
   }

   
}
