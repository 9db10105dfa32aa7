/*
 * Carries one user's identity, password, locale, menu and extra-info maps, and roles held two
 * ways: a Set and a quoted text form built from it. The text is rebuilt only when
 * setPermission(Set) runs, which the constructors do. Later changes to the Set, or a call to
 * setPermissions, leave the text as it was.
 */
package com.selvavex.commons.services.beans;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 사용자 객체, 각종 유저 정보를 포함한다
 */
public class UserBean implements Serializable
{
	
	private static final long serialVersionUID = 230122101L;
	private String uuid;
	private String pwd;
	private String lastName;
	private String firstName;
	private String serial;
	private String email;
	private Locale locale;
	private Set permissions = null;
	private String permission = "";
	private Map groupMenus = null;
	private Map userAddInfors = null;
	private String domain = null;
	private int login_type = 0;

	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * 请求客户对象实例化
	 */
	public UserBean()
	{
		// Default user: both names are anon and the role set is empty, which setPermission turns
		// into the text 'anon'.
		this( "anon","anon");
	}

	/**
	 * 请求客户对象实例化
	 * @param lastName String
	 * @param firstName String
	 */
	public UserBean( String lastName, String firstName)
	{
		this(lastName, firstName, new HashSet());
	}
	
	/**
	 * 请求客户对象实例化
	 * @param lastName String
	 * @param firstName String
	 * @param userPermissions Set 用户权限集
	 */
	public UserBean( String lastName, String firstName, Set userPermissions )
	{
		this.lastName = lastName;
		this.firstName = firstName;
		// The caller's Set is kept, not copied, so containsPermission sees later changes to it
		// while the permission text does not.
		this.permissions = userPermissions;
		setPermission(userPermissions);
	}
	
	public boolean containsPermission(String permissionName){
    	return  permissions.contains(permissionName);		
	}
	/**
	 * @param userPermissions role set
	 */
	public void setPermission( Set userPermissions )
	{
		// Example: roles {admin, user} give 'admin','user', and then the final comma is cut,
		// leaving 'admin','user'. The order follows the Set's iterator, and a null or empty Set
		// yields 'anon'.
		permission = "";
		if(userPermissions!=null && !userPermissions.isEmpty()){
			for(Iterator iter = userPermissions.iterator() ;iter.hasNext();){
				permission += "'"+ iter.next() +"',";
			}
		}else{
			permission = "'anon'," ;
		}
		// Both branches end with a comma, so the string is never empty here and removing one
		// character always succeeds.
		permission = permission.substring(0,permission.length() - 1);
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail( String email )
	{
		this.email = email;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName( String firstName )
	{
		this.firstName = firstName;
	}

	public Map getGroupMenus()
	{
		return groupMenus;
	}

	public void setGroupMenus( Map groupMenus )
	{
		this.groupMenus = groupMenus;
	}

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid( String uuid )
	{
		this.uuid = uuid;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName( String lastName )
	{
		this.lastName = lastName;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public void setLocale( Locale locale )
	{
		this.locale = locale;
	}

	public String getPermission()
	{
		return permission;
	}
	
	/**
	 * Replaces the text form only, leaving the permissions Set unchanged.
	 */
	public void setPermission( String permission )
	{
		this.permission = permission;
	}
	
	public Set getPermissions()
	{
		return permissions;
	}
	
	/**
	 * Does not rebuild the permission text, so call setPermission(Set) as well to keep the two in
	 * step.
	 */
	public void setPermissions( Set permissions )
	{
		this.permissions = permissions;
	}	

	public String getPwd()
	{
		return pwd;
	}

	public void setPwd( String pwd )
	{
		this.pwd = pwd;
	}

	public String getSerial()
	{
		return serial;
	}

	public void setSerial( String serial )
	{
		this.serial = serial;
	}

	public Map getUserAddInfors()
	{
		return userAddInfors;
	}

	public void setUserAddInfors( Map userAddInfors )
	{
		this.userAddInfors = userAddInfors;
	}

	public int getLogin_type() {
		return login_type;
	}
	public void setLogin_type(int login_type) {
		this.login_type = login_type;
	}
	
}
