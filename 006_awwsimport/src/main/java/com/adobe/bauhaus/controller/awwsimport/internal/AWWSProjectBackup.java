/*
 * Describes one site backup by its metadata file name, from which it derives the initial project
 * name and the content directory name, together with a creation date and a flag for importing the
 * site's assigned users. The name must be relative, end in .smd and contain @@. For example,
 * Sales@@2.smd gives project name Sales and content directory Sales@@2.
 */
package com.adobe.bauhaus.controller.awwsimport.internal;

import com.adobe.bauhaus.controller.awwsimport.IAWWSProjectBackup;

import java.io.File;
import java.util.Date;

public class AWWSProjectBackup implements IAWWSProjectBackup {
	private boolean includeAssignedUser;
	private final Date creationDate;
	private String projectName;
	private final String metaDataFileName;
	private final String contentDirectoryName;

	public AWWSProjectBackup(File metaDataFileName, Date creationDate) {
		super();

		assert metaDataFileName != null : "metaDataFileName != null";
		// These are assertions only; with assertions off, a name without @@ makes indexOf return
		// -1 and substring throw.
		assert !metaDataFileName.isAbsolute() : "!metaDataFileName.isAbsolute()";
		assert metaDataFileName.getName().endsWith(".smd") : "metaDataFileName.endWith('.smd') != true";
		assert metaDataFileName.getName().indexOf("@@") != -1 : "metaDataFileName.indexOf('@@') != true";

		// Only the last path element is kept, and any parent directories in the File are dropped.
		this.metaDataFileName = metaDataFileName.getName();
		int atatPos = this.metaDataFileName.indexOf("@@");
		// Cuts at the first @@, so with Sales@@2.smd atatPos is 5 and the name is Sales.
		this.projectName = this.metaDataFileName.substring(0, atatPos);
		this.creationDate = creationDate;
		
		// Removes the four characters of the .smd extension.
		contentDirectoryName = this.metaDataFileName.substring(0, this.metaDataFileName.length() - 4);
	}

	public String getProjectName() {
		return this.projectName;
	}

	/**
	 * Called after import to store the name the created project actually got.
	 */
	public void setProjectName(String theProjectName) {
		this.projectName = theProjectName;
	}

	public Date getCreationDate() {
		return this.creationDate;
	}
	
	public boolean getIncludeAssignedUser() {
		return this.includeAssignedUser;
	}

	/**
	 * False unless set, and the import adds site users only when it is true.
	 */
	public void setIncludeAssignedUser(boolean includeUser) {
		this.includeAssignedUser = includeUser;
	}
	
	public String getMetaDataFilename() {
		return this.metaDataFileName;
	}

	public String getContentDirectoryName() {
		return contentDirectoryName;
	}
	
	/**
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer(128);
		
		stringBuffer.append("AWWSProjectBackup [ProjectName: ").append(this.projectName);
		stringBuffer.append(", CreationDate: ").append(this.creationDate);
		stringBuffer.append(", MetaDataFileName: ").append(this.metaDataFileName);
		stringBuffer.append(", includeAssignedUser: ").append(this.includeAssignedUser);
		stringBuffer.append("]");
		
		return stringBuffer.toString();
	}

	static Class awwsProjectBackupClass;
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
