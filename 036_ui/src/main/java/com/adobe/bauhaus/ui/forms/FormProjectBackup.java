package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Form representing a single project backup details and actions.
 * 
 */
public class FormProjectBackup extends AbstractValidatorForm
{
	private int id;
	/** Contains the backup name. */
	private String name;
	
	/** Contains the project name this backup refers to. */
	private String projectName;

	/** Contains the project ID */
	private int projectId;

	/** Stores project backup disk usage in bytes. */
	private long diskUsage;
	
	/** Stores project backup assets count. */
	private long assetCount;

	/** Stores project backup container count. */
	private long containerCount;	

	/** Backup description information. */
	private String info;

	/** Status message of the backup. */
	private String statusMsg;
	
	/** Contains the creation date. */
	private Date creationDate;
	
	/** Contains the user name of a creation user. */
	private String creationUser;
	
	/** 
	 * Determines whether to store asset content 
	 * to be archived or not. */
	private boolean optionContent = true;
	
	/** 
	 * Determines whether to store asset revisions
	 * to be archived or not. */
	private boolean optionRevisions = true;

	/** 
	 * Determines whether to store asset metadata
	 * to be archived or not. */
	private boolean optionMetadata = true;

	/** 
	 * Determines whether to store user definitions
	 * and privileges to be archived or not.
	 */
	private boolean optionUsers = true;
	
	/** 
	 * Determines whether to compress project backup archive. */
	private boolean optionCompressed = false;

	/** Caches backup checked state for user selection. */
	private boolean checked = false;
	
	/** 
	 * Constructor for FormProjectBackup. 
	 */
	public FormProjectBackup()
	{
		super();
	}

	/**
	 * Gets the creationDate
	 * @return Returns a Date
	 */
	public Date getCreationDate()
	{
		return creationDate;
	}
	/**
	 * Gets the creationUser
	 * @return Returns a String
	 */
	public String getCreationUser()
	{
		return creationUser;
	}
	/**
	 * Gets the diskUsage in bytes.
	 * @return Returns diskUsage as a long
	 */
	public long getDiskUsage()
	{
		return diskUsage;
	}

	/**
	 * Gets the diskUsage formatted in a human readable
	 * form.
	 * @return Returns a String.
	 */
	public String getDiskUsageHR()
	{
		// Formatted with no locale, unlike the project form, which uses the locale from its info
		// data.
		return Helper.getHRFileSize(diskUsage);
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
	 * Gets the name
	 * @return Returns a String
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Gets the optionContent
	 * @return Returns a boolean
	 */
	public boolean isOptionContent()
	{
		return optionContent;
	}
	/**
	 * Gets the optionMetadata
	 * @return Returns a boolean
	 */
	public boolean isOptionMetadata()
	{
		return optionMetadata;
	}
	/**
	 * Gets the optionRevisions
	 * @return Returns a boolean
	 */
	public boolean isOptionRevisions()
	{
		return optionRevisions;
	}
	
	/**
	 * Gets the optionUsers
	 * @return Returns a boolean
	 */
	public boolean isOptionUsers()
	{
		return optionUsers;
	}

	/**
	 * Gets the projectName
	 * @return Returns a String
	 */
	public String getProjectName()
	{
		return projectName;
	}

	/**
	 * Sets the creationDate
	 * @param creationDate The creationDate to set
	 */
	public void setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}
	/**
	 * Sets the creationUser
	 * @param creationUser The creationUser to set
	 */
	public void setCreationUser(String creationUser)
	{
		this.creationUser = creationUser;
	}
	/**
	 * Sets the diskUsage
	 * @param diskUsage The diskUsage to set
	 */
	public void setDiskUsage(long diskUsage)
	{
		this.diskUsage = diskUsage;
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
	 * Sets the name
	 * @param name The name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * Sets the optionContent
	 * @param optionContent The optionContent to set
	 */
	public void setOptionContent(boolean optionContent)
	{
		this.optionContent = optionContent;
	}
	/**
	 * Sets the optionMetadata
	 * @param optionMetadata The optionMetadata to set
	 */
	public void setOptionMetadata(boolean optionMetadata)
	{
		this.optionMetadata = optionMetadata;
	}
	/**
	 * Sets the optionRevisions
	 * @param optionRevisions The optionRevisions to set
	 */
	public void setOptionRevisions(boolean optionRevisions)
	{
		this.optionRevisions = optionRevisions;
	}
	/**
	 * Sets the optionUsers
	 * @param optionUsers The optionUsers to set
	 */
	public void setOptionUsers(boolean optionUsers)
	{
		this.optionUsers = optionUsers;
	}
	/**
	 * Sets the projectName
	 * @param projectName The projectName to set
	 */
	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}

	/**
	 * Returns the checked state.
	 * @return boolean
	 */
	public boolean isChecked()
	{
		return checked;
	}
	/**
	 * Sets the checked state.
	 * @param selected The checked state to set
	 */
	public void setChecked(boolean selected)
	{
		this.checked = selected;
	}

	//	Clones this form object and returns the copy.
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
	{
	}

	/**
	 * Every option is cleared before population, because unchecked boxes are not sent and would
	 * otherwise keep their true defaults.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		setOptionCompressed(false);
		setOptionContent(false);
		setOptionMetadata(false);
		setOptionRevisions(false);
		setOptionUsers(false);
	}


  /**
   * Gets the id.
   * @return int
   */
  public int getId()
  {
      return id;
  }

  /**
   * Sets the id.
   * @param id The id to set
   */
  public void setId(int id)
  {
      this.id = id;
  }
	
	/**
	 * Returns the optionCompressed.
	 * @return boolean
	 */
	public boolean isOptionCompressed()
	{
		return optionCompressed;
	}

	/**
	 * Sets the optionCompressed.
	 * @param optionCompressed The optionCompressed to set
	 */
	public void setOptionCompressed(boolean optionCompressed)
	{
		this.optionCompressed = optionCompressed;
	}


	/**
	 * Returns the assetCount.
	 * @return long
	 */
	public long getAssetCount()
	{
		return assetCount;
	}

	/**
	 * Returns the containerCount.
	 * @return long
	 */
	public long getContainerCount()
	{
		return containerCount;
	}

	/**
	 * Sets the assetCount.
	 * @param assetCount The assetCount to set
	 */
	public void setAssetCount(long assetCount)
	{
		this.assetCount = assetCount;
	}

	/**
	 * Sets the containerCount.
	 * @param containerCount The containerCount to set
	 */
	public void setContainerCount(long containerCount)
	{
		this.containerCount = containerCount;
	}

	/**
	 * Returns the projectId.
	 * @return int
	 */
	public int getProjectId()
	{
		return projectId;
	}

	/**
	 * Sets the projectId.
	 * @param id The projectId to set
	 */
	public void setProjectId(int id)
	{
		this.projectId = id;
	}

}
