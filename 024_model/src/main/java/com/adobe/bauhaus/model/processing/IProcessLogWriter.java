package com.adobe.bauhaus.model.processing;

/**
 * The abstract type that should always be used to prepare data for written in a {@link IProcessLog}.
 *  
 * 
 */
public interface IProcessLogWriter {
	/**
	 * Values are staged per column and take effect for the current row only when write is called.
	 */
	public void prepareColumnByName(String columnName, Object data);
	public void prepareColumnById(int columnId, Object data);
	/**
	 * Treat performance very well to only write data when {@link #flush()} is called.
	 */
	public void write();
	public void flush();
}
