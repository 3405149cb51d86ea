package com.adobe.bauhaus.core.io.internal;

import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.LowDiskSpaceException;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.io.IDiskSpaceChecker;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.Log;
import com.adobe.bauhaus.core.utils.uri.Path;

import java.io.File;

import org.apache.log4j.helpers.OptionConverter;

/**
 * The class encapsulating the functionality for checking free disk space.
 */
public class DiskSpaceChecker implements IDiskSpaceChecker {
	private static final String LIBNAME = "DiskSpaceChecker";

	private static final String ERROR_GET_DISKSPACE = "Error gathering Disk Space";

	static {
		try {
			System.loadLibrary(LIBNAME);
		} 
		catch (UnsatisfiedLinkError e) {
			// A library already loaded in this JVM is accepted; any other link failure is rethrown
			// and fails class initialization.
			if (e.getMessage().indexOf("already loaded") < 0)
				throw e;
		}
	}


	/**
	 * Check the disk for how much space is free. If there is less than the
	 * configured limit, throw a LowDiskSpaceException
	 * @param fileName the filename to check
	 * @param bytesNeeded the bytes needed by the group for which disk space is pre-allocated
	 * @throws LowDiskSpaceException
	 */
	public long checkDiskSpace(Path fileName, long bytesNeeded) throws LowDiskSpaceException {
		File f = new File(fileName.toString());
		long free = getDiskSpace(f.getAbsolutePath());
		String minFreeSpaceStr = ConfigProperties.getPropertyAsString("minDiskSpace");
		// Sizes such as "100MB" are parsed; a missing or unparsable value falls back to 50 MB
		// (52428800 bytes).
		long minFreeSpace = OptionConverter.toFileSize(minFreeSpaceStr, 50 * 1024 * 1024);
		// A negative result from the native call is only logged, and the check passes.
		if (free < 0) {
			getLog().warning(this, ERROR_GET_DISKSPACE + '(' + free + ')'); //$NON-NLS-$1$
		} else if (bytesNeeded + minFreeSpace > free) {
			String msg = "Low Disk Space in '" + fileName.firstSegment() + "'";
			getLog().fatal(this, msg);
			throw new LowDiskSpaceException(fileName.firstSegment());
		}
		return free;
	}

	/**
	 * Get the used disk space for a file.
	 * @param fileName the filename to check
	 * @throws LowDiskSpaceException
	 */
	public long usedDiskSpace(Path fileName) throws LowDiskSpaceException {
		File f = new File(fileName.toString());
		long size = getFileSize(f.getAbsolutePath());
		// Only -1 is logged; the value is returned to the caller either way.
		if (size == -1) {
			getLog().error(this, ERROR_GET_DISKSPACE); //$NON-NLS-$1$
		}
		return size;
	}

	private native long getDiskSpace(String path);

	private native long getFileSize(String path);

	private ILog getLog()
	{
		Core core = Core.getInstance();
		// Falls back to the default log when no Core instance exists yet.
		if (core != null)
			return Core.getInstance().getLog();
		else
			return Log.getInstance("");
	}

}
