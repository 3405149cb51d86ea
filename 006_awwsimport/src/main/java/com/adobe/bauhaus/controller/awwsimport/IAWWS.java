package com.adobe.bauhaus.controller.awwsimport;

import java.io.File;
import java.sql.SQLException;

/**
 * Represents a physical AWWS installation.
 */
public interface IAWWS {

	/**
	 * Returns one entry per file ending in "smd" in the backup directory, or an empty array when
	 * that directory cannot be listed.
	 */
	public abstract IAWWSProjectBackup [] getProjectBackups();

	public abstract IAWWSUser[] getAllUser() throws SQLException;

	/**
	 * Returns the file to the meta data of the given AWWSBackup
	 * @param backup an {@link IAWWSProjectBackup}
	 * @return the {@link File} to the site.smd (site meta data)
	 */
	public abstract File getFileToSiteBackupMetaData( IAWWSProjectBackup backup );
	
	/**
	 * Return the directory containing the AWWS DTD files.
	 */
	public abstract File getPathToDTDDirectory();

	
	
	/**
	 * Returns the file to the site content of the given AWWSBackup.
	 * @param backup an IAWWSProjectBackup
	 * @return the site file
	 */
	public abstract File getFileToBackupContent( IAWWSProjectBackup backup );

	/**
	 * True only when the installation root, the version class file and config.properties all
	 * exist.
	 */
	public abstract boolean isValidAWWS();

}
