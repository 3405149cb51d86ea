package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.processing.IExecution;

import java.util.Map;

/**
 * Interface for the execution of a publish process.
 * The main objective of this object is to keep the connection details for the entire publish process that
 * can be used by all deployers
 */
public interface IPublishExecution extends IExecution {
	// Accessors:

	/**
	 * This method returns the ProjectToPublishServer association that is used for this publish
	 * 
	 * @return the ProjectToPublishServer association that is used for this publish;
	 */
	public IProjectToPublishServer getProjectPublishServer();

	/**
	 * This method returns the the label that the preparing of this execution set.
	 * 
	 * @return the label that the preparing of this execution set.
	 */
	public ILabel getLabel();

	/**
	 * This method dismisses the label this execution controls
	 * 
	 */
	public void dropLabel();

	/**
	 * Returns the number of files that are involved in the current publication
	 * @return the number of files that are involved in the current publication
	 */
	public int getFilesToTransfer();

	/**
	 * Returns the (intermediate) number of files that has been transferred to the server.
	 * @return the number of files that has been transferred to the server.
	 */
	public int getFilesTransferred();

	/**
	 * Returns the (intermediate) number bytes that has been transferred to the server.
	 * @return the number bytes that has been transferred to the server.
	 */
	public long getBytesTransferred();

	/**
	 * Returns the (intermediate) number of files that could not be transferred to the server.
	 * @return the number of files that could not be transferred to the server.
	 */
	public int getFilesTransferError();

	/**
	 * Returns the server URL for the publish.
	 * @return if set, this string is used as the URL for the publish.
	 */
	public String getConnectionURL();

	/**
	 * Returns the server relPath for the publish.
	 * @return if set, this string is used as the relPath for the publish.
	 */
	public String getConnectionRelPath();
	
	/**
	 * Returns the username for the connection.
	 * @return if set, this string is used as the username for the connection.
	 */
	public String getConnectionUserName();

	/**
	 * Returns the password for the connection.
	 * @return if set, this string is used as the password for the connection.
	 */
	public String getConnectionUserPassword();

	/**
	 * Returns connection parameter for the publish.
	 * These parameters are used to allow special features of the connection protocol.
	 * @return connection parameter for the publish.
	 */
	public IIOConnectionOptions getConnectionOptions();

	/**
	 * Returns the plug in options for publication.
	 * @return the plug in options for publication.
	 */
	public Map getPlugInOptions();

	/**
	 * Sets the number of files that are involved in the current publication
	 * @param files the number of files that are involved in the current publication
	 */
	public void setFilesToTransfer(int files);

	/**
	 * Add the number of files that has been transferred.
	 * @param files the number of files that has been transferred.
	 */
	public void addTransferredFiles(int files);

	/**
	 * Add the number of files that could not been transferred.
	 * @param files the number of files that could not been transferred.
	 */
	public void addTransferredFilesWithErrors(int files);

	/**
	 * Add the number of bytes that has been transferred.
	 * @param bytes the number of bytes that has been transferred.
	 */
	public void addBytesTransferred(long bytes);
}
