package com.adobe.bauhaus.ui.forms;

/**
 * 
 * FormUserRights describes rights for a user.
 *
 */
public class FormUserRights extends FormRights
{
  private String name;
  private String displayName;
  private String systemRole;
  
  public FormUserRights(int id, String name, String displayName, String systemRole, boolean isRootAdmin)
  {
    super(id, isRootAdmin);
    this.name = name;
    this.displayName = displayName;
    this.systemRole = systemRole;
  }
  
  public FormUserRights(FormUser user)
  {
    // Same root-administrator rule as FormUser.isRootAdministrator, but a null name throws here.
    super(user.getId(), user.getSystemRole().equals( "System Administrator" ) && user.getName().equals( "system" ) );
    this.name = user.getName();
    this.displayName = user.getDisplayName();
    this.systemRole = user.getSystemRole();
  }
  
  /**
   * @return Returns the displayName.
   */
  public String getDisplayName()
  {
    return displayName;
  }
  
  /**
   * @return Returns the name.
   */
  public String getName()
  {
    return name;
  }
  
  /**
   * @param displayName The displayName to set.
   */
  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }
  
  /**
   * @param name The name to set.
   */
  public void setName(String name)
  {
    this.name = name;
  }

	public String getSystemRole()
	{
		return systemRole;
	}

	/**
	 * Two instances of this class are equal as soon as they refer to the same user.
	 * @param obj Second instance
	 * @return boolean True / False
	 */
	public boolean equals(Object obj)
	{
		return getName().equals(((FormUserRights)obj).getName());
	}
	
	public int hashCode() 
	{
		// Kept in line with equals, so hashed collections treat entries with the same name as one
		// user.
		return getName().hashCode();
	}
}
