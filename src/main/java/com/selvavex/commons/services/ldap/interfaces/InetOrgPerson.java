/*
 * Getter and setter pairs for the attributes of an LDAP inetOrgPerson entry, stacked on
 * OrganizationalPerson and Person, which add only the telephone number pair. Each textual
 * attribute is a single String, so one value is carried per attribute. The photo, certificate and
 * PKCS12 attributes are raw byte arrays. Audio is the one attribute exposed through streams.
 * Implementations such as the person beans hold the values and map them to and from directory
 * entries.
 */
package com.selvavex.commons.services.ldap.interfaces;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * LDAP inetOrgPerson entry.
 */
public interface InetOrgPerson extends OrganizationalPerson {
	/**
	 * The getter hands out an input stream, while the setter takes an output stream, so the two
	 * are not a plain value round trip.
	 */
	public BufferedInputStream getAudio();
	public void setAudio(BufferedOutputStream bufferedOutputStream);
	public String getBusinessCategory();
	public void setBusinessCategory(String businessCategory);
	/**
	 * The photo is kept as raw bytes, not as Base64 text.
	 */
	public byte[] getJpegPhoto();
	public void setJpegPhoto(byte[] jpegPhoto);
	public String getGivenName();
	public void setGivenName(String givenName);
	public String getHomePhone();
	public void setHomePhone(String homePhone);
	public String getHomePostalAddress();
	public void setHomePostalAddress(String homePostalAddress);
	public String getInitials();
	public void setInitials(String initials);
	public String getLabeledURI();
	public void setLabeledURI(String labeledURI);
	public String getMail();
	public void setMail(String mail);
	public String getManager();
	public void setManager(String manager);
	public String getMobile();
	public void setMobile(String mobile);
	public String getOrganization();
	public void setOrganization(String organization);
	public String getPager();
	public void setPager(String pager);
	public String getPreferredLanguage();
	public void setPreferredLanguage(String preferredLanguage);
	public String getUid();
	public void setUid(String uid);
	/**
	 * Certificates are kept as raw bytes.
	 */
	public byte[] getUserCertificate();
	public void setUserCertificate(byte[] userCertificate);
	public byte[] getUserSMIMECertificate();
	public void setUserSMIMECertificate(byte[] userSMIMECertificate);
	public String getCarLicense();
	public void setCarLicense(String carLicense);
	public String getDisplayName();
	public void setDisplayName(String displayName);
	public String getDepartmentNumber();
	public void setDepartmentNumber(String departmentNumber);
	public String getEmployeeNumber();
	public void setEmployeeNumber(String employeeNumber);
	public String getEmployeeType();
	public void setEmployeeType(String employeeType);
	/**
	 * The PKCS12 value is kept as raw bytes.
	 */
	public byte[] getUserPKCS12();
	public void setUserPKCS12(byte[] userPKCS12);
	public String getX500UniqueIdentifier();
	public void setX500UniqueIdentifier(String uniqueIdentifier);
	public String getRoomNumber();
	public void setRoomNumber(String roomNumber);
	public String getSecretary();
	public void setSecretary(String secretary);
}
