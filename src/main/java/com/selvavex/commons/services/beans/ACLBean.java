/*
 * A serializable holder for one ACL entry: subject type and id, object type and id, action and
 * level. The fields are public and are also reachable through getters and setters. They use
 * wrapper types, so a number that was never set stays null rather than zero.
 */
package com.selvavex.commons.services.beans;

import java.io.Serializable;

public class ACLBean implements Serializable{

	private static final long serialVersionUID = 1154796462796L;
	public String sub_type;
	public String sub_id;
	public Integer action;
	public String obj_type;
	public Long obj_id;
	public Integer acl_level;
	
	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}
	public String getSub_type() {
		return sub_type;
	}
	public void setSub_id(String sub_id) {
		this.sub_id = sub_id;
	}
	public String getSub_id() {
		return sub_id;
	}
	public void setAction(Integer action) {
		this.action = action;
	}
	public Integer getAction() {
		return action;
	}
	public void setObj_type(String obj_type) {
		this.obj_type = obj_type;
	}
	public String getObj_type() {
		return obj_type;
	}
	public void setObj_id(Long obj_id) {
		this.obj_id = obj_id;
	}
	public Long getObj_id() {
		return obj_id;
	}
	public Integer getAcl_level() {
		return acl_level;
	}
	public void setAcl_level(Integer acl_level) {
		this.acl_level = acl_level;
	}
}
