package com.adobe.bauhaus.controller.userexport.internal;

import com.adobe.bauhaus.controller.userexport.IUserExportExecution;

import java.util.Date;

/**
 * @see IUserExportExecution It's a simple class to contain :
 *      -name : the export file name -creationDate : the export file creation
 *      date -info : content information of the export file
 */
public class UserExportExecution implements IUserExportExecution {
	private String name;
	private Date creationDate;
	private String info;
	private int userCount;
	private String version;

	/**
	 * Leaves info, version and userCount unset, so getInfo and getVersion return null and
	 * getUserCount returns 0.
	 */
	public UserExportExecution(String name, Date creationDate) {
		super();
		this.name = name;
		this.creationDate = creationDate;
	}

	public UserExportExecution(String name, Date creationDate, String info,
			int userCount, String version) {
		super();
		this.name = name;
		this.creationDate = creationDate;
		this.info = info;
		this.userCount = userCount;
		this.version = version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getName() {
		return name;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Has no setter, so it only holds what the five-argument constructor passed in; zero
	 * otherwise.
	 */
	public int getUserCount() {
		return userCount;
	}

	/**
	 * Like userCount, fixed at construction and null for the two-argument form.
	 */
	public String getVersion() {
		return version;
	}

}
