package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Form representing a generic project details and actions.
 * 
 */
public class FormProject extends AbstractValidatorForm implements Constants, Cloneable
{
	private static final String DEFAULT_COMPAREFIELD = "displayName";

	private DataProject dataProject;
	private DataUser dataUser = null;
	private DataInfo dataInfo = null;
	private DataProjectBackup dataProjectBackup = null;
	private int id = 0;

	private String name;
	private Date creationDate = new Date();
	private String creationUser;
	private Date modDate;
	private String modUser;
	private String owner;
	private boolean sharing=true;
	private boolean authRequired=false;
	private boolean lockProtection=false;
	private long diskUsage;
	private String info;
	
	private boolean adminView = false;
	private boolean showUserPrivileges = true;
	private boolean showProjectBackups = false;
	private boolean checked = false;

	private boolean isNew = true;
	private boolean duplicate = false;

	private UISortedList userRights;
	private UISortedList projectBackups;

	/**
	 * Both lists sort with GenericComparator, which can throw while introspecting the row class.
	 */
	public FormProject() throws Exception { 
		Comparator comparator = new GenericComparator(
			formUserRightsClass==null ? ( formUserRightsClass=loadClass("com.adobe.bauhaus.ui.forms.FormUserRights")) : formUserRightsClass, DEFAULT_COMPAREFIELD);
		userRights = new UISortedList(comparator);
		
		comparator = new GenericComparator(
			formProjectBackupClass==null ? (formProjectBackupClass=loadClass("com.adobe.bauhaus.ui.forms.FormProjectBackup")) : formProjectBackupClass, "name");
		projectBackups = new UISortedList( comparator);
	}


	/**
	 * Shallow copy: the clone shares userRights, projectBackups and the data objects with this
	 * form.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	public void init(DataProject dataProject,DataUser dataUser, DataInfo dataInfo, DataProjectBackup dataProjectBackup)
	{
		this.dataProject = dataProject;
		this.dataUser = dataUser;
		this.dataInfo = dataInfo;
		this.dataProjectBackup = dataProjectBackup;
	}

	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
	{
	}

	/**
	 * Publish rights are cleared so that only the boxes sent with the request stay set, as with
	 * the admin flags below.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		super.reset(mapping, request);

		if (showUserPrivileges && authRequired)
		{
			for (Iterator iter = getCurrentUserRights().iterator(); iter.hasNext();)
			{
				FormRights element = (FormRights) iter.next();
				element.setPublishRight(false);
			}
		}
		if (adminView)
		{
			sharing = false;
			authRequired = false;
			lockProtection = false;
		}
	}

	/**
	 * Returns false for the listed actions so validation is skipped; a null or empty action is
	 * validated.
	 */
	protected boolean beforeValidation()
	{
		// Validation is skipped for the 'delete', 'cancel', 'reset', 'reload' and 'sort' actions.
		return !((getAction() != null)
			&& getAction().length() > 0
			&& (getAction().equals("delete")
				|| getAction().equals("cancel")
				|| getAction().equals("reset")
				|| getAction().equals("reload")
				|| getAction().equals("sort")));
	}

	/**
	 * Sorts the shared backup list with this form's comparator and drops backups of other projects
	 * in place, so the data object's list is changed too. Needs a prior init with a non-null
	 * backup source.
	 */
	public synchronized List getProjectBackups()
	{
		Comparator c = projectBackups.getComparator();
		UISortedList list = (UISortedList) dataProjectBackup.getProjectBackupList();
		list.setComparator(c);
		//loop projectBackup and remove all the backup for other project
		for (Iterator it = list.iterator(); it.hasNext();) {
			FormProjectBackup formBackup = (FormProjectBackup)it.next();
			if(!formBackup.getProjectName().equals(this.getName()))
			{
				it.remove();
			}
		}
		
		projectBackups = list;
		return projectBackups;
	}
	
	public List getCurrentProjectBackups()
	{
		return projectBackups;
	}

	/**
	 * Returns a sorted clone with all current Users and Users from Userlist
	 * @return a sorted clone of the user rights
	 */
	public synchronized List getUserRights()
	{
		// Without init there are no rights to merge, and an empty list is returned.
		if (dataProject == null) {
			return new ArrayList(0); 
		}
		Comparator defaultComp = null;
		UISortedList tempList;
		try {
			// If introspection fails the comparator stays null, and the lists fall back to their
			// own null handling.
			defaultComp = new GenericComparator(
				 formUserRightsClass==null ? ( formUserRightsClass=loadClass("com.adobe.bauhaus.ui.forms.FormUserRights")) : formUserRightsClass, DEFAULT_COMPAREFIELD);
		} catch (IntrospectionException e) {
		}
		
		tempList = new UISortedList( defaultComp);
		tempList.addAll( userRights);
		
		UISortedList newList = new UISortedList(defaultComp);
		
		// Rights already held count first; a stored entry is added only when no equal entry is
		// present yet.
		List currentUserRights = dataProject.getUserRights(null,this); 

		//		add all currentUserRights to the temp sortedlist 'take over old current rights'
		for (Iterator iter = currentUserRights.iterator(); iter.hasNext();)
		{
			FormUserRights element = (FormUserRights) iter.next();
			int pos = Collections.binarySearch(tempList, element, tempList.getComparator()); // O(log(n))
			if (pos < 0)
				tempList.add(element);
		}
		
		//		 add all 'new', unknown Users to the current list
		List userList = dataUser.getUserList(); // List of all FormUser objects
		// The result holds one entry per known user: existing rights are kept, and unknown users
		// get fresh rights.
		for (Iterator iter = userList.iterator(); iter.hasNext();)
		{
			FormUserRights rights = new FormUserRights((FormUser) iter.next());
			
			int pos = Collections.binarySearch(tempList, rights, tempList.getComparator()); // O(log(n))
			if (pos >= 0) { // found?
				rights = (FormUserRights) tempList.get(pos); // Yes, so take over existing rights
				newList.add(rights);
			} else { // nope, to be created
				if ( isNew)
				{
					// New projects give unknown users privilege level 2, while existing projects
					// keep the constructor default.
					rights.setPrivileges( 2); // rights to set as default for new entries here
				}
				if ( newList.contains( rights) == false) { // safeguard against duplicates in userlist
					newList.add( rights);
				}
			}
		}

		// The merge sorts by display name, but the result keeps the sort field the user chose
		// last.
		newList.setComparator(userRights.getComparator());
		userRights = newList;
		// return a clone so callers cannot modify 'userRights' directly
		return (UISortedList) userRights.clone();
	}

	public synchronized List getCurrentUserRights()
	{
		return userRights;
	}

	public synchronized FormUserRights getFormUserRights( int index)
	{
		// An index past the end returns a new empty rights entry with privilege 0 rather than
		// throwing; a negative index is not checked.
		if (index < userRights.size()) {
			return (FormUserRights) userRights.get(index);
		}
		return new FormUserRights( 0/*defaultprivileges*/, null, null, null, false);
	}

	/**
	 * Gets the current compare field used to sort the project rights list.
	 * @return the current compare field
	 */
	public String getSortField()
	{
		if(userRights.getComparator() instanceof GenericComparator)
		{
			GenericComparator comparator = (GenericComparator) userRights.getComparator();
			return comparator.getCompareField();
		}
		else
			return null;
	}
	
	public Comparator getRightsComparator()
	{
		return userRights.getComparator();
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
	 * Gets the diskUsage
	 * @return Returns a long
	 */
	public long getDiskUsage()
	{
		return diskUsage;
	}

	/**
	 * Gets the diskUsage formatted in a human readable
	 * form, based on the current locale.
	 * @return Returns a String.
	 */
	public String getDiskUsageHR()
	{
		// Without init there is no locale, so an empty string is shown.
		if ( dataInfo != null)
			return Helper.getHRFileSize(dataInfo.getLocale(), diskUsage);
		return "";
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
	 * Gets the modDate
	 * @return Returns a Date
	 */
	public Date getModDate()
	{
		return modDate;
	}
	/**
	 * Gets the modUser
	 * @return Returns a String
	 */
	public String getModUser()
	{
		return modUser;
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
	 * Gets the owner
	 * @return Returns a String
	 */
	public String getOwner()
	{
		return owner;
	}

	
	/**
	 * Gets the sharing
	 * @return Returns a boolean
	 */
	public boolean isSharing()
	{
		return sharing;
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
	 * Sets the modDate
	 * @param modDate The modDate to set
	 */
	public void setModDate(Date modDate)
	{
		this.modDate = modDate;
	}
	/**
	 * Sets the modUser
	 * @param modUser The modUser to set
	 */
	public void setModUser(String modUser)
	{
		this.modUser = modUser;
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
	 * Sets the owner
	 * @param owner The owner to set
	 */
	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	/**
	 * Sets the sharing
	 * @param sharing The sharing to set
	 */
	public void setSharing(boolean sharing)
	{
		this.sharing = sharing;
	}


	/**
	 * Gets the isNew
	 * @return Returns a boolean
	 */
	public boolean isNew()
	{
		return isNew;
	}
	/**
	 * Sets the isNew
	 * @param isNew The isNew to set
	 */
	public void setIsNew(boolean isNew)
	{
		this.isNew = isNew;
	}

	/**
	 * Returns the checked.
	 * @return boolean
	 */
	public boolean isChecked()
	{
		return checked;
	}

	/**
	 * Sets the checked.
	 * @param checked The checked to set
	 */
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	/**
	 * Returns 'true', if authentication is required
	 * @return boolean
	 */
	public boolean isAuthRequired()
	{
		return authRequired;
	}

	/**
	 * Enable authentication handling.  
	 * @param authRequired 'True' enables authentication, 'false disables it.
	 */
	public void setAuthRequired(boolean authRequired)
	{
		this.authRequired = authRequired;
	}
	
	/**
	 * Returns 'true', if lock protection needed for project.
	 * @return boolean
	 */
	public boolean isLockProtection()
	{
		return lockProtection;
	}

	/**
	 * Sets lock protection as 'true' or 'false'.  
	 * @param lockProtection 'True' means that lock protection is needed for project.
	 */
	public void setLockProtection(boolean lockProtection)
	{
		this.lockProtection = lockProtection;
	}
	
	/**
	 * Returns the showProjectBackups.
	 * @return boolean
	 */
	public boolean isShowProjectBackups()
	{
		return showProjectBackups;
	}

	/**
	 * Returns the showUserPrivileges.
	 * @return boolean
	 */
	public boolean isShowUserPrivileges()
	{
		return showUserPrivileges;
	}

	/**
	 * Sets the showProjectBackups.
	 * @param showProjectBackups The showProjectBackups to set
	 */
	public void setShowProjectBackups(boolean showProjectBackups)
	{
		this.showProjectBackups = showProjectBackups;
	}

	/**
	 * Sets the showUserPrivileges.
	 * @param showUserPrivileges The showUserPrivileges to set
	 */
	public void setShowUserPrivileges(boolean showUserPrivileges)
	{
		this.showUserPrivileges = showUserPrivileges;
	}

    /**
     * Gets the internal ID.
     * @return int
     */
    public int getId()
    {
        return id;
    }

    /**
     * Sets the internal ID.
     * @param id The id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * Returns the duplicate.
     * @return boolean
     */
    public boolean isDuplicate()
    {
        return duplicate;
    }

    /**
     * Sets the duplicate.
     * @param duplicate The duplicate to set
     */
    public void setDuplicate(boolean duplicate)
    {
        this.duplicate = duplicate;
    }

	/**
	 * Returns the dataUser.
	 * @return DataUser
	 */
	public DataUser getDataUser()
	{
		return dataUser;
	}

	/**
	 * Returns the dataInfo.
	 * @return DataInfo
	 */
	public DataInfo getDataInfo()
	{
		return dataInfo;
	}

	/**
	 * Returns the relative server path to project action URL,
	 * depending on duplication mode.
	 * @return String 
	 */
	public String getActionUrl()
	{
		if(duplicate)
		  return "/projects/actionDuplicate";
		else
		  return "/projects/actionSave";
	}
	
	/**
	 * @param adminView The adminView to set.
	 */
	public void setAdminView(boolean adminView)
	{
		this.adminView = adminView;
	}
	
	// Cached class lookups
	static Class formUserRightsClass;
	static Class formProjectBackupClass;
	static Class loadClass( String name){
		try {
			return Class.forName( name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage());
		}
	}
}
