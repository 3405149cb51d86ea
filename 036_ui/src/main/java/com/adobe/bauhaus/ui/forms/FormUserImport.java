package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import java.util.Date;

/**
 * Defines parameters for the import of a user data file
 */
public class FormUserImport implements Constants
{
	private String filename;
	private Date filedate;

	/**
	 * Defaults to 0 until set.
	 */
	private int selection;
	
	/**
	 * @return Returns the filename.
	 */
	public String getFilename()
	{
		return filename;
	}
	/**
	 * @return Returns the filedate.
	 */
	public Date getFiledate()
	{
		return filedate;
	}
	/**
	 * @param filename The filename to set.
	 */
	public void setFilename(String filename)
	{
		this.filename = filename;
	}
	/**
	 * @param filedate The filedate to set.
	 */
	public void setFiledate(Date filedate)
	{
		this.filedate = filedate;
	}
	/**
	 * @return Returns the selection.
	 */
	public int getSelection()
	{
		return selection;
	}
	/**
	 * @param selection The selection to set.
	 */
	public void setSelection(int selection)
	{
		this.selection = selection;
	}
}
