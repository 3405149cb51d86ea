package com.adobe.bauhaus.core.io;

import com.adobe.bauhaus.core.LowDiskSpaceException;
import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * Checks storage use and free space below a base path, failing with LowDiskSpaceException.
 */
public interface IDiskSpaceChecker {
	/**
	 * Get the space that has been used/occupied by the target connection.
	 * 
	 * @param basePath	root path, storage is checked relative to this.
	 * @return space usage on storage.
	 * @throws LowDiskSpaceException
	 */
	long usedDiskSpace(Path basePath) throws LowDiskSpaceException;
	
	/**
	 * Get actual space and check if there is more disk space left than expectedSpace is required.
	 * 
	 * @param basePath
	 * @param expectedSpace
	 * @return actual space available to store data.
	 * @throws LowDiskSpaceException
	 */
	long checkDiskSpace(Path basePath, long expectedSpace) throws LowDiskSpaceException;		
}
