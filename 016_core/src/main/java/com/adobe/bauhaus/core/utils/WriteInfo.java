/*
 * Holds a write's URI, byte count and modification time; every field is set once in the
 * constructor.
 */
package com.adobe.bauhaus.core.utils;

import java.sql.Timestamp;

public class WriteInfo implements IWriteInfo{
	private long writtenBytes;
	private String accessURI;
	private Timestamp moddate;
	public WriteInfo(String uri, long bytes, Timestamp time) {
		accessURI = uri;
		writtenBytes = bytes;
		// A null time is replaced by the current time, so getModificationDate never returns null.
		moddate = time == null ? new Timestamp(System.currentTimeMillis())
				: time;
	}
	public String getAccessURI() {
		return accessURI;
	}
	public long getWrittenBytes() {
		return writtenBytes;
	}
	public Timestamp getModificationDate() {
		return moddate;
	}
	
}
