package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.UISortedList;

import java.beans.IntrospectionException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Describes the parameters for a user
 */
public class FormUser
	extends AbstractValidatorForm
	implements Constants, Cloneable
{
	private static final String PROJECTRIGHTS_COMPAREFIELD =
		"name"; //$NON-NLS-1$

	private int id = 0;
	private String name;
	private String password;
	private String verifyPassword;
	private String displayName;
	private String phone;
	private String email;
	private String info;
	private Date creationDate;
	private String creationUser;
	private Date modDate;
	private String modUser;
	private String systemRole = "User";
	private boolean checked = false;
	
	private boolean isNew = true;
	private boolean existing = false; // true if user is already existing
	private boolean duplicate = false; // true if user has been duplicated recently
	private boolean showSysaccount = false;

	private UISortedList projectRights;
	private DataUser dataUser = null;
	private DataProject dataProject = null;
	
    static Class formUserClass;
    static Class formProjectRightsClass;

	/**
	 * The project-rights list starts empty and is kept sorted by the "name" property through a
	 * GenericComparator bound to this class.
	 */
	public FormUser() throws IntrospectionException
	{
		Class clazz = ( formUserClass == null ) ? (formUserClass = loadClass( "com.adobe.bauhaus.ui.forms.FormUser" )) : formUserClass;//$NON-NLS-1$
		this.projectRights = new UISortedList( new GenericComparator(clazz, PROJECTRIGHTS_COMPAREFIELD));
	}	

	public void init(DataProject dataProject, DataUser dataUser) throws Exception
	{
		this.dataProject = dataProject;
		this.dataUser = dataUser;
	}
	
  
  public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
	{
		// Both passwords must be set here; a null password throws a NullPointerException before
		// any error is recorded.
		if (!getPassword().equals(getVerifyPassword()))
  		{
			errors.add("verifyPassword", new ActionError("formUser.verifyPassword.error2"));
  		}
  		else
		if ( ("sysaccount".equals(getPageid())) && getPassword().equals("system") ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			errors.add("password", new ActionError("formUser.password.error"));
		}
	}
  
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		// Only the publish right of each entry is cleared, so edits to other rights and the list
		// itself survive a form reset.
		super.reset(mapping, request);
		// only the publish rights are reset, the project list itself is kept
		if(projectRights != null)
		{
			Iterator it = projectRights.iterator();
			while(it.hasNext())
			{
				FormRights rights = (FormRights)it.next();
				rights.setPublishRight( false );
			}
		}
    	setShowSysaccount(false);
	}   

	protected boolean beforeValidation()
	{
		// Validation is skipped for close, delete, cancel, reload, reset and sort; a null or empty
		// action is always validated.
		return(getAction() == null || getAction().length() <= 0 ||
					!((getAction().equals("close") || //$NON-NLS-1$
					getAction().equals("delete") || //$NON-NLS-1$
					getAction().equals("cancel") || //$NON-NLS-1$
					getAction().equals("reload") || //$NON-NLS-1$    					
					getAction().equals("reset") || //$NON-NLS-1$     
          getAction().equals("sort")))); //$NON-NLS-1$
	}

	/**
	 * Rebuilds the rights list from the stored rights and the full project list, keeping unsaved
	 * edits already held in the form, and returns a copy.
	 */
	public synchronized UISortedList getProjectRights() throws Exception
	{
		// Without a DataUser nothing is rebuilt and the current list is copied as it stands.
		if(dataUser != null)	// otherwise just return the list stored in this formUser
		{
			Class clazz = ( formProjectRightsClass == null ) ? (formProjectRightsClass = loadClass( "com.adobe.bauhaus.ui.forms.FormProjectRights" )) : formProjectRightsClass;//$NON-NLS-1$
			Comparator defaultComp = new GenericComparator(clazz, PROJECTRIGHTS_COMPAREFIELD);
			UISortedList tempList = new UISortedList(defaultComp);
			// Existing entries go in first, so their edits win over stored rights with the same
			// name.
			tempList.addAll( this.projectRights ); // keep the changes already made in this.projectRights
			UISortedList newList = new UISortedList(defaultComp);

			List currentProjectRights = dataUser.getProjectRights(null, this);

			// add the rights stored for the user which are not yet in tempList
			for (Iterator iter = currentProjectRights.iterator(); iter.hasNext();)
			{
				FormProjectRights newRights = (FormProjectRights) iter.next();
				// The binary search depends on tempList staying sorted by name, which UISortedList
				// keeps under its comparator.
				int pos = Collections.binarySearch(tempList, newRights, tempList.getComparator());
				if (pos < 0)
				{ // project not found -> add it to list
					tempList.add(newRights);
				}
			}

			// Only projects in this list end up in the result; rights for projects no longer
			// listed are dropped.
			List projectList = dataProject.getProjectList();

			for (Iterator iterator = projectList.iterator(); iterator.hasNext();)
			{
				FormProject formProject = (FormProject) iterator.next();

				FormProjectRights rights = new FormProjectRights(formProject.getId(), formProject.getName(), formProject.getCreationDate(), isRootAdministrator());
				int pos = Collections.binarySearch(tempList, rights, tempList.getComparator());
				if (pos >= 0)
				{
					rights = (FormProjectRights) tempList.get(pos);
						// project exists -> check permission
					if ( systemRole.equals("None") && (rights.getPrivileges() == 3))
					{ 
						// user is of type none -> no edit permission for projects allowed
						rights.setPrivileges( 2 );
					}
					else if ( systemRole.equals( "System Administrator" ))
		  			{
						rights.setPrivileges( 3 ); // System Administrator has always edit permission
		  			}
					newList.add(rights);
				}
				else
				{  // project does not exist in tmpList
					// For an existing user a project without stored rights keeps whatever the new
					// FormProjectRights starts with.
					if ( isNew && systemRole.equals( "System Administrator" ))
		  			{
						rights.setPrivileges( 3 ); // User is new -> System Administrator has always edit permission for all projects
		  			}
					else if(isNew) // any other user is new -> read permission for all projects
					{
						rights.setPrivileges( 2 );
					}
					if(!newList.contains(rights)) // avoid duplicate entries
						newList.add(rights);
				}
			}

			// keep the current sort order
			newList.setComparator(this.projectRights.getComparator()); 
			
			this.projectRights = newList;
		}
		// Callers get a clone, so changes to the returned list do not affect the form; use
		// getCurrentProjectRights for the live list.
		return (UISortedList)this.projectRights.clone(); // return an independent copy
	}

	/**
	 * Returns the live list, not a copy, unlike getProjectRights.
	 */
	public synchronized List getCurrentProjectRights()
	{
		return this.projectRights;
	}
  
	public synchronized FormProjectRights getFormProjectRights(int index)
	{
		// An out-of-range index yields an empty placeholder instead of throwing; a negative index
		// still throws.
		if (index < projectRights.size())
		{
			return (FormProjectRights) projectRights.get(index);
		}
		return new FormProjectRights(0, null, null, false);
	}

  public void clearProjectRights() 
  {
    this.projectRights.clear();
  }
  
	/**
	 * @return Returns the displayName.
	 */
	public String getDisplayName()
	{
		return displayName;
	}
	/**
	 * @return Returns the email.
	 */
	public String getEmail()
	{
		return email;
	}
	/**
	 * @return Returns the id.
	 */
	public int getId()
	{
		return id;
	}
	/**
	 * @return Returns the info.
	 */
	public String getInfo()
	{
		return info;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword()
	{
		return password;
	}
	
	/**
	 * @return Returns the phone.
	 */
	public String getPhone()
	{
		return phone;
	}
	/**
	 * @return Returns the verifyPassword.
	 */
	public String getVerifyPassword()
	{
		return verifyPassword;
	}

	/**
	 * @param displayName The displayName to set.
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	/**
	 * @param email The email to set.
	 */
	public void setEmail(String email)
	{
		this.email = email;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(int id)
	{
		this.id = id;
	}
	/**
	 * @param info The info to set.
	 */
	public void setInfo(String info)
	{
		this.info = info;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	/**
	 * @param phone The phone to set.
	 */
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	/**
	 * @param verifyPassword The verifyPassword to set.
	 */
	public void setVerifyPassword(String verifyPassword)
	{
		this.verifyPassword = verifyPassword;
	}
	public String getSystemRole()
	{
		return systemRole;
	}
	
	public String getSystemRoleAsKey()
	{
		// Any role not matched here, including null, maps to "Pop.None".
		if("System Administrator".equals(systemRole)) return "Pop.SystemAdmin";
		else if ("Project Administrator".equals(systemRole)) return "Pop.ProjectCreator";
		else if ("User".equals(systemRole)) return "Pop.User";
		else return "Pop.None";
	}
 
	public void setSystemRole(String systemRole)
	{ 
		this.systemRole = systemRole;
	}
	
	public Date getModDate()
	{
		return modDate;
	}
	/**
	 * @param modDate The modDate to set.
	 */
	public void setModDate(Date modDate)
	{
		this.modDate = modDate;
	}
	/**
	 * @return Returns the modUser.
	 */
	public String getModUser()
	{
		return modUser;
	}
	/**
	 * @param modUser The modUser to set.
	 */
	public void setModUser(String modUser)
	{
		this.modUser = modUser;
	}
  
  public boolean isChecked()
  {
    return checked;
  }
  
  public void setChecked(boolean checked)
  {
    this.checked = checked;
  }
  
  public boolean isNew()
  {
    return isNew;
  }

  
  public void setIsNew(boolean isNew)
  {
    this.isNew = isNew;
  }

	public boolean isRootAdministrator()
	{
		// True only for the "system" account with the System Administrator role.
		return systemRole.equals("System Administrator") && name != null && name.equals("system");
	}

	/**
	 * The copy is shallow: it shares the project-rights list and the Date objects with the
	 * original.
	 */
	public Object clone() throws CloneNotSupportedException 
	{		
		return super.clone();
	}

	public boolean isShowSysaccount() {
		return showSysaccount;
	}

	public void setShowSysaccount(boolean showSysaccount) {
		this.showSysaccount = showSysaccount;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getCreationUser() {
		return creationUser;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public void setCreationUser(String creationUser) {
		this.creationUser = creationUser;
	}
	

	/**
	 * true if user is already existing
	 */
	public boolean isExisting() {
		return existing;
	}

	public void setExisting(boolean existing) {
		this.existing = existing;
	}

	/**
	 * true if user has been duplicated recently
	 */
	public boolean isDuplicate() {
		return duplicate;
	}

	public void setDuplicate(boolean duplicate) {
		this.duplicate = duplicate;
	}

	public void setProjectRights(UISortedList projectRights) {
		this.projectRights = projectRights;
	}
    /**
     * Turns a missing class into an error instead of a checked exception, so field initialisers
     * and constructors need no try block.
     */
    static Class loadClass(String pClass) 
    {
        try 
        {
            return Class.forName(pClass);
        } 
        catch (ClassNotFoundException ex) 
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
