package com.adobe.bauhaus.utils.ftp;

/**
 * This is the interface used to report reading event back to the FTP agent for
 * further processing, ie. progress monitoring.  The reported event is not any
 * particular commands.  Instead it is the raw byte reading of the command.
 */
public interface FtpObserver
{

	/**
	 * The callback routine when one byte is read from the control connection.
	 * @param byteread int
	 * The byte read represented in int format.
	 */
	public void byteRead(int byteread);
	
	/**
	 * The callback routine when one byte is written to the control connection.
	 * @param bytewrite int
	 * The byte written represented in int format.
	 */
	public void byteWrite(int bytewrite);

}
