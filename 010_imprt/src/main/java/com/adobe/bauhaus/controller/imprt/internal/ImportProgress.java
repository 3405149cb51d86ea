/*
 * Accumulates the results of an import in memory: the total bytes, counts of successful and failed
 * files, and an ordered list of per-URI log entries. `storeInExecution` then copies all of this
 * into an `IFileTransferExecution` and writes the entries to its transfer log.
 */
package com.adobe.bauhaus.controller.imprt.internal;

import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.processing.IFileTransferLog;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ImportProgress {

	private List messageList = new LinkedList();
	private Date startDate;
	private long transferredBytes;
	private int filesTransferredErr;
	private int filesTransferredOk;
	
	static Class importProgressClass;
	
	public ImportProgress() {
		// The start date is the moment this object is constructed, not when `storeInExecution`
		// runs.
		startDate = new Date(System.currentTimeMillis());
	}
	
	/**
	 * Each call counts one successful file; calls with 100 and 250 give 350 bytes and two files.
	 */
	public void addTransferredBytesForFile(long bytes) {
		transferredBytes += bytes;
		++filesTransferredOk;
	}

	public void addFilesTransferredError() {
		++filesTransferredErr;
	}

	public void writeOK(String message) {
		messageList.add(new Entry(Entry.OK, message));
	}
	
	public void writeError(String message, String errorMessage) {
		messageList.add(new Entry(Entry.ERROR, message, errorMessage));
	}	
	
	/**
	 * The error count is replayed by calling `addFilesTransferredError` once per failed file, so
	 * three errors produce three calls.
	 */
	public void storeInExecution(IFileTransferExecution execution) {
		assert execution != null : "execution != null";
		execution.addTransferredBytesForFile(transferredBytes);
		execution.setFilesTransferredOk(filesTransferredOk);
		execution.setStartDate(startDate);
		execution.setFinished();
		for (int i = 0; i < filesTransferredErr; ++i) {
			execution.addFilesTransferredError();
		}
		
		IFileTransferLog.IFileTransferLogWriter writer = execution.getFileTransferLog().getFileTransferLogWriter();
		// Entries are written in the order they were added, then the writer is flushed before the
		// execution is marked finished.
		for (Iterator it = messageList.iterator(); it.hasNext(); ) {
			Entry entry = (Entry)it.next();
			entry.writeTo(writer);
		}
		writer.flush();
		execution.setFinished();
	}
	
	static Class classForName(String className) {
		
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
	/**
	 * Each entry holds one log line; `state` decides which writer method `writeTo` uses.
	 */
	private static class Entry {
		private static final int OK = 0;
		private static final int ERROR = 1;
		
		private int state;
		private String uri;
		private String errorMessage;

		public Entry(int state, String uri) {
			this(state, uri, null);
		}

		public Entry(int state, String uri, String errorMessage) {
			this.state = state;
			this.uri = uri;
			this.errorMessage = errorMessage;
		}
		
		/**
		 * A state other than `OK` or `ERROR` writes nothing; the shown callers use only these two.
		 */
		public void writeTo(IFileTransferLog.IFileTransferLogWriter writer) {
			if (state == OK) {
				writer.writeOK(uri);
			} else if (state == ERROR) {
				writer.writeError(uri, errorMessage);
			}
		}
	}
}
