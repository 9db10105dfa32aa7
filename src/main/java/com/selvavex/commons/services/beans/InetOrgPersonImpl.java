/*
 * Holds the attributes of an LDAP inetOrgPerson entry as public fields, with getters and setters
 * that satisfy the Person, OrganizationalPerson and InetOrgPerson interfaces on top of
 * OrganizationalPersonImpl. Values are only stored and returned: nothing is validated, converted
 * or copied. Because the fields are public, code can change them without going through the
 * setters. Multi-valued LDAP attributes such as objectClass are held here as one String each.
 */
package com.selvavex.commons.services.beans;

import com.selvavex.commons.services.ldap.interfaces.InetOrgPerson;
import com.selvavex.commons.services.ldap.interfaces.OrganizationalPerson;
import com.selvavex.commons.services.ldap.interfaces.Person;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

public class InetOrgPersonImpl extends OrganizationalPersonImpl implements Person, OrganizationalPerson, InetOrgPerson
{

	/**
	 * Most field names are lower-case attribute names, while the accessors use camel case, so a
	 * bean property like givenName is backed by the field givenname. Reflection by field name and
	 * by property name therefore sees different spellings.
	 */
	public String dn;
	public String cn;
	public String sn;
	public String givenname;
	public String homephone;
	public String homepostaladdress;
	public String initials;
	/**
	 * Binary attributes are kept as byte arrays. Their getters return the stored array itself, so
	 * changing that array changes this object.
	 */
	public byte[] jpegPhoto;
	public String labeledURI;
	public String mail;
	public String manager;
	public String mobile;
	public String organization;
	public String pager;
	public String preferredLanguage;
	public String uid;
	public byte[] userCertificate ;
	public byte[] userSMIMECertificate;
	public String carLicense;
	public String displayname;
	public String departmentnumber;
	public String employeenumber;
	public String employeetype;
	public byte[] userPKCS12;
	public String businessCategory;
	public String x500UniqueIdentifier;
	public String roomnumber;
	public String secretary;
	public String telephonenumber;
	/**
	 * objectclass holds a single String, so an entry with several object classes has to be joined
	 * or reduced by whoever sets it.
	 */
	public String objectclass;
	public String userpassword;
	public String internationalisdnnumber;
	public String l;
	public String ou;

	public String getDn() {
		return dn;
	}
	public void setDn(String dn) {
		this.dn = dn;
	}
	public String getCn() {
		return cn;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	@Override
	public BufferedInputStream getAudio() {
		return null;
	}
	@Override
	public String getBusinessCategory() {
		return businessCategory;
	}
	@Override
	public void setAudio(BufferedOutputStream bufferedOutputStream) {
	}
	@Override
	public byte[] getJpegPhoto() {
		return jpegPhoto;
	}
	@Override
	public void setBusinessCategory(String businessCategory) {
		this.businessCategory = businessCategory;
	}
	@Override
	public void setJpegPhoto(byte[] jpegPhoto) {
		this.jpegPhoto = jpegPhoto;
	}

	@Override
	public String getGivenName() {
		return givenname;
	}
	@Override
	public void setGivenName(String givenName) {
		this.givenname = givenName;
	}
	@Override
	public String getHomePhone() {
		return homephone;
	}
	@Override
	public void setHomePhone(String homePhone) {
		this.homephone = homePhone;
	}
	@Override
	public String getHomePostalAddress() {
		return homepostaladdress;
	}
	@Override
	public void setHomePostalAddress(String homePostalAddress) {
		this.homepostaladdress = homePostalAddress;
	}
	@Override
	public String getInitials() {
		return initials;
	}
	@Override
	public void setInitials(String initials) {
		this.initials = initials;
	}
	@Override
	public String getLabeledURI() {
		return labeledURI;
	}
	@Override
	public void setLabeledURI(String labeledURI) {
		this.labeledURI = labeledURI;
	}
	@Override
	public String getMail() {
		return mail;
	}
	@Override
	public void setMail(String mail) {
		this.mail = mail;
	}
	@Override
	public String getManager() {
		return manager;
	}
	@Override
	public void setManager(String manager) {
		this.manager = manager;
	}
	@Override
	public String getMobile() {
		return mobile;
	}
	@Override
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	@Override
	public String getOrganization() {
		return organization;
	}
	@Override
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	@Override
	public String getPager() {
		return pager;
	}
	@Override
	public void setPager(String pager) {
		this.pager = pager;
	}
	@Override
	public String getPreferredLanguage() {
		return preferredLanguage;
	}
	@Override
	public void setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}
	@Override
	public String getUid() {
		return uid;
	}
	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * Certificate and PKCS#12 data are stored as the raw bytes given, with no parsing or check.
	 */
	@Override
	public byte[] getUserCertificate() {
		return userCertificate;
	}
	@Override
	public void setUserCertificate(byte[] userCertificate) {
		this.userCertificate = userCertificate;
	}
	@Override
	public byte[] getUserSMIMECertificate() {
		return userSMIMECertificate;
	}
	@Override
	public void setUserSMIMECertificate(byte[] userSMIMECertificate) {
		this.userSMIMECertificate = userSMIMECertificate;
	}
	@Override
	public String getCarLicense() {
		return carLicense;
	}
	@Override
	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
	}
	@Override
	public String getDisplayName() {
		return displayname;
	}
	@Override
	public void setDisplayName(String displayName) {
		this.displayname = displayName;
	}
	@Override
	public String getDepartmentNumber() {
		return departmentnumber;
	}
	@Override
	public void setDepartmentNumber(String departmentnumber) {
		this.departmentnumber = departmentnumber;
	}
	@Override
	public String getEmployeeNumber() {
		return employeenumber;
	}
	@Override
	public void setEmployeeNumber(String employeenumber) {
		this.employeenumber = employeenumber;
	}
	@Override
	public String getEmployeeType() {
		return employeetype;
	}
	@Override
	public void setEmployeeType(String employeetype) {
		this.employeetype = employeetype;
	}
	@Override
	public byte[] getUserPKCS12() {
		return userPKCS12;
	}
	@Override
	public void setUserPKCS12(byte[] userPKCS12) {
		this.userPKCS12 = userPKCS12;
	}
	/**
	 * The setter's parameter is named uniqueIdentifier, but it writes x500UniqueIdentifier, and
	 * the bean property keeps the x500 prefix.
	 */
	@Override
	public String getX500UniqueIdentifier() {
		return x500UniqueIdentifier;
	}
	@Override
	public void setX500UniqueIdentifier(String uniqueIdentifier) {
		this.x500UniqueIdentifier = uniqueIdentifier;
	}
	@Override
	public String getRoomNumber() {
		return roomnumber;
	}
	@Override
	public void setRoomNumber(String roomNumber) {
		this.roomnumber = roomNumber;
	}
	@Override
	public String getSecretary() {
		return secretary;
	}
	@Override
	public void setSecretary(String secretary) {
		this.secretary = secretary;
	}
	@Override
	public String getTelephoneNumber() {
		return telephonenumber;
	}
	@Override
	public void setTelephoneNumber(String telephonenumber) {
		this.telephonenumber = telephonenumber;
	}
	/**
	 * getObjectClass and getUserPassword give the bean properties objectClass and userPassword,
	 * camel case like the interface accessors, although their fields are lower case.
	 */
	public String getObjectClass() {
		return objectclass;
	}
	public void setObjectClass(String objectclass) {
		this.objectclass = objectclass;
	}
	public String getUserPassword() {
		return userpassword;
	}
	public void setUserPassword(String userpassword) {
		this.userpassword = userpassword;
	}
	/**
	 * This pair keeps the field spelling, so its bean property is internationalisdnnumber, all
	 * lower case, unlike the camel-case accessors above.
	 */
	public String getInternationalisdnnumber() {
		return internationalisdnnumber;
	}
	public void setInternationalisdnnumber(String internationalisdnnumber) {
		this.internationalisdnnumber = internationalisdnnumber;
	}
	/**
	 * Bean property l, read and written directly from the field of that name.
	 */
	public String getL() {
		return l;
	}
	public void setL(String l) {
		this.l = l;
	}
	/**
	 * Bean property ou, stored as a single String.
	 */
	public String getOu() {
		return ou;
	}
	public void setOu(String ou) {
		this.ou = ou;
	}
	
}
