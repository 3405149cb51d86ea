/*
 * Appends one comma-separated timing row per call to a named file inside a shared log directory,
 * and writes a header row first when the call itself created the file. The directory and build
 * number are static and can be replaced through the setters. write is synchronized on the class,
 * so rows from concurrent callers do not interleave. File names that resolve outside the directory
 * are ignored.
 */
package com.adobe.bauhaus.utils.performancelogging;

import com.adobe.bauhaus.core.Core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class PerformanceLogWriter {

	private final static String LINE_SEPARATOR = System.getProperty("line.separator");
	private final static String OS_NAME = System.getProperty("os.name");

	private static File logDirectory = new File("performancelogs");
	/**
	 * Read once when the class is initialised; setBuildNumber replaces it for all later rows.
	 */
	private static String buildNumber = Core.getBuildNr();
        
	private PerformanceLogWriter() {}

    private static String createHeaderLine() {
        StringBuffer headerLine = new StringBuffer(128);
        headerLine.append("Server Build").append(",").append("Execution date").append(",").append(
                "Operating System").append(",").append("Description").append(",")
                .append("Received data from client (ms)").append(",").append("Execute function on server (ms)").append(",").append(
                        "Send response to client (ms)").append(",").append("Called function").append(LINE_SEPARATOR);
        return headerLine.toString();
    }

    private static String createLogfileEntry(final String calledFunction, final long receivedDuration,
            final long executionDuration, final long sendResponseDuration,
            String qeLogfileDescription) {

        StringBuffer logentry = new StringBuffer(128);
        // The column order must match createHeaderLine: build, date, OS, description, the three
        // durations, then the called function.
        logentry.append(buildNumber).append(",").append(new Date()).append(",").append(
        OS_NAME).append(",").append(qeLogfileDescription).append(",").append(receivedDuration).append(",").append(executionDuration)
        .append(",").append(sendResponseDuration).append(",").append(calledFunction).append(LINE_SEPARATOR);
        return logentry.toString();
	}

    private static File getLogDirectoryName() {
        return logDirectory;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            // The trailing separator stops a sibling such as "/logs2/x.csv" from matching the base
            // "/logs".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // Canonical paths resolve ".." and symbolic links, so a name like "../x.csv" falls
            // outside the folder and the write is skipped.
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    public static void setLogDirectoryName(File logDirectory) {
        PerformanceLogWriter.logDirectory = logDirectory;
    }

    public static void setBuildNumber(String buildNumber) {
        PerformanceLogWriter.buildNumber = buildNumber;
    }

    public synchronized static void write(String calledFunction, long receivedDuration, 
            long executionDuration, long sendResponseDuration, 
            String qePerformanceLogFileName, String qeLogfileDescription) {
		boolean newFile = false;

        File performanceLogFileFolder = getLogDirectoryName();
		if (!performanceLogFileFolder.exists()) {
			performanceLogFileFolder.mkdir();
		}		        
        
        // The file name is resolved relative to the log folder; java.io.File throws
        // NullPointerException if the name is null.
        File logfile = new File(performanceLogFileFolder, qePerformanceLogFileName);
        if (!isInsideFolder(performanceLogFileFolder, logfile)) {
            return;
        }

		// newFile is set only when this call created the file, so an existing file never gets a
		// second header.
		if (!logfile.exists()) {
			try {
				logfile.createNewFile();
				newFile = true;
			} catch (IOException e) {
			}
		}

		BufferedOutputStream bos = null;
		try {
			// Opening in append mode (true) keeps the rows already in the file.
			bos = new BufferedOutputStream(new FileOutputStream(logfile, true));

			if (newFile) {
				// write header
				bos.write(createHeaderLine().getBytes());
			}
			
			bos.write(createLogfileEntry(calledFunction, receivedDuration, executionDuration,
					sendResponseDuration, qeLogfileDescription).getBytes());
			bos.close();
		} catch (FileNotFoundException fne) {

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
