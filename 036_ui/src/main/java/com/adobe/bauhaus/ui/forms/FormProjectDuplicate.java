package com.adobe.bauhaus.ui.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Request form for duplicating a project: the name and the info text for the copy.
 */
public class FormProjectDuplicate extends AbstractValidatorForm
{
	private String newProjectName;
	private String info;

	//	 Holds the new project name and info for a project duplicate.
	public FormProjectDuplicate()
	{
		super();
	}

	/**
	 * Gets the info
	 * @return Returns a String
	 */
	public String getInfo()
	{
		return info;
	}

	/**
	 * Gets the newProjectName
	 * @return Returns a String
	 */
	public String getNewProjectName()
	{
		return newProjectName;
	}

	/**
	 * Sets the info
	 * @param info The info to set
	 */
	public void setInfo(String info)
	{
		this.info = info;
	}

	/**
	 * Sets the newProjectName
	 * @param newProjectName The newProjectName to set
	 */
	public void setNewProjectName(String newProjectName)
	{
		this.newProjectName = newProjectName;
	}

	/**
	 * Left empty, so no checks are made here on the new name.
	 */
	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
	{
	}

 
}
