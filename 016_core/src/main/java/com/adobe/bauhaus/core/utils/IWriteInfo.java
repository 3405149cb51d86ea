/*
 * Read-only view of a finished write: the target URI, the byte count and the modification time.
 */
package com.adobe.bauhaus.core.utils;

import java.sql.Timestamp;

public interface IWriteInfo {
	public String getAccessURI();
	public long getWrittenBytes();
	public Timestamp getModificationDate();
}
