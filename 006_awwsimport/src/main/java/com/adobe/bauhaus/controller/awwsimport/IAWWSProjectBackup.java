package com.adobe.bauhaus.controller.awwsimport;

import java.util.Date;

/**
 * One project backup, identified by its metadata file name and by the last-modified time of that
 * file.
 */
public interface IAWWSProjectBackup {

	/**
	 * Returns the name of the represented project backup
	 */
	public abstract String getProjectName();

	/**
	 * Returns the creation date of the represented project backup
	 */
	public abstract Date getCreationDate();

	/**
	 * Returns whether the assigned user of items should also be imported
	 */
	public abstract boolean getIncludeAssignedUser();

	/**
	 * File name of the project's '.smd' file.
	 * @return name of the meta data file
	 */
	public abstract String getMetaDataFilename();

	/**
	 * Name of the project's directory that contains the metadata and content of
	 * the site exported.
	 * @return name of the content directory, without base directory of the content directories
	 */
	public abstract String getContentDirectoryName();

	/**
	 * Sets whether the assigned user of the imported items should also be imported
	 */
	public abstract void setIncludeAssignedUser(boolean includeAssignedUser);

	/**
	 * Sets the name of the represented project backup
	 */
	public abstract void setProjectName(String projectName);

}
