/*
 * Mutable description of one file or folder, covering its path, hidden flag, length and
 * modification time, with views of its name and its path relative to a base; the size and date
 * getters return boxed values.
 */
package com.adobe.bauhaus.core.io;

import com.adobe.bauhaus.core.utils.uri.Path;

public interface IIOFileInfo {
	
	/* Set methods */
	public void setPath(Path path);
	public void setIsHidden(boolean isHidden);
	public void setFileLength(long length);
	public void setLastModified(long lastModified);
	
	/* Get methods */
	public Path getPath();
	public String getFileName();
	public String getName();
	public String getFileNameExt();
	public String getPathName();
	public Path getRelativePath(Path basePath);
	public Boolean isDirectory();
	public Boolean isHidden();
	public Long getFileLength();
	public Long getLastModified();
	
}
