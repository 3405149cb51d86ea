/*
 * Holds one user's attributes as read during an import, mostly as plain strings, and presents them
 * through IUser so import code can treat it like a stored user. Dates and the system role stay as
 * text until a getter converts them: dates are parsed with DATE_FORMAT_ISO on each call, and the
 * role is looked up by name through RoleFactory. The password is stored as given, and
 * getPasswordDecrypt decodes it with the user name as key, so setName must be called before it.
 * Callers fill the object through the String setters, because setExpirationDate, setSystemRole and
 * setModificationUser throw UnsupportedOperationException, as do all group, project role, id and
 * creation members.
 */
package com.adobe.bauhaus.controller.userexport.internal;

import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole;
import com.adobe.bauhaus.utils.uuid.SimpleEncryption;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An User as it is imported. Only a subset of the {@link IUser} methods is
 * supported; the others throw {@link UnsupportedOperationException}.
 */
public class ImportUser implements IUser {

  /**
   * Also used by ImportUserList.getDate, so export dates and user dates share one pattern; the Z
   * part reads a numeric offset such as +0100.
   */
  public static final DateFormat DATE_FORMAT_ISO = new SimpleDateFormat(
    "yyyy-MM-dd'T'HH:mm:ss.sssZ", Locale.ENGLISH);;

  /**
   * Role name as text, resolved to an IRole only when getSystemRole is called.
   */
  private String systemroleStr;
  private String name;
  /**
   * Kept in the form it was imported in; getPassword returns it unchanged and getPasswordDecrypt
   * decodes it.
   */
  private String password;
  private String displayname;
  private String phone;
  private String email;
  private boolean enabled;
  private boolean visible;
  /**
   * Raw date text; no Date is cached, so every getExpirationDate call parses it again.
   */
  private String expirationDateStr;
  private String info;
  private String modificationDateStr;
  /**
   * Name of the modifying user; getModificationUser hands it back as the display name of a
   * SimpleUser.
   */
  private String modificationUserStr;


  public String getDisplayname()
  {
    return displayname;
  }

  public String getEmail()
  {
    return email;
  }

  public boolean getEnabled()
  {
    return enabled;
  }

  public Date getExpirationDate()
  {
    // A date that was never set gives null.
    if (expirationDateStr == null)
      return null;

    try
    {
      return DATE_FORMAT_ISO.parse(expirationDateStr);
    }
    catch (ParseException pe)
    {
      // Text that does not match the pattern also gives null, so callers cannot tell an unparsable
      // date from a missing one.
      return null;
    }
  }

  public String getInfo()
  {
    return info;
  }

  public String getName()
  {
    return name;
  }

  public String getPassword()
  {
    return password;
  }

  /**
   * Decodes the stored password using the user name as key, so a changed or missing name changes
   * the result; with no name it returns null without calling SimpleEncryption.
   */
  public String getPasswordDecrypt()
  {
    if (name != null)
      return SimpleEncryption.decrypt(password, name);  
    else
      return null;
  }

  public String getPhone()
  {
    return phone;
  }

  public boolean isVisible()
  {
    return true;
  }

  public void setDisplayname(String displayname)
  {
    this.displayname = displayname;
  }

  public void setEmail(String email)
  {
    this.email = email;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * Sets the date text read by getExpirationDate; setExpirationDate takes a Date and throws.
   */
  public void setExpirationDateStr(String expirationDate)
  {
    this.expirationDateStr = expirationDate;
  }

  public void setInfo(String info)
  {
    this.info = info;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setPhone(String phone)
  {
    this.phone = phone;
  }

  /**
   * Sets the role name that getSystemRole looks up; setSystemRole throws.
   */
  public void setSystemroleStr(String systemrole)
  {
    this.systemroleStr = systemrole;
  }

  public String getSystemroleStr()
  {
    return systemroleStr;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  /**
   * Imported users are reported as not internal and as modifiable, whatever the source data held.
   */
  public boolean isInternal()
  {
    return false;
  }

  public boolean isModifiable()
  {
    return true;
  }

  /**
   * Runs a new RoleFactory.findByName lookup on every call, so the result follows the roles
   * present at call time; a ModelException from the lookup gives null instead of propagating.
   */
  public IRole getSystemRole() {
    try {
      return RoleFactory.findByName(getSystemroleStr());
    }
    catch(ModelException e) {
     return null;
    }
  }

  // don't use, use setModificationUserStr instead
  public void setModificationUser(IUser user)  {
    throw new UnsupportedOperationException();
  }

  /**
   * Raw date text read back by getModificationDate; setModificationUser takes an IUser and throws,
   * so only this string form is stored.
   */
  public void setModificationDateStr(String modificationDate) {
    this.modificationDateStr = modificationDate;
  }

  /**
   * Same parsing rules as getExpirationDate: null when unset or when the text does not match
   * DATE_FORMAT_ISO.
   */
  public Date getModificationDate() {
    if (modificationDateStr == null)
      return null;

    try
    {
      return DATE_FORMAT_ISO.parse(modificationDateStr);
    }
    catch (ParseException pe)
    {
      return null;
    }
  }

  public void setModificationUserStr(String name) {
    this.modificationUserStr = name;
  }

  /**
   * Returns a new wrapper on each call, even when no name was set; only getDisplayname works on
   * it, every other method throws.
   */
  public IUser getModificationUser() {
    return new SimpleUser(this.modificationUserStr);
  }

  
  /** User implementation forwarding only getDisplayname() */
  private class SimpleUser implements IUser {
    
    /**
     * Only state of the wrapper; it holds whatever was passed to setModificationUserStr, possibly
     * null.
     */
    private String dispName = null;

    /**
     * Create a user 
     */
    public SimpleUser(String dispName) {
      this.dispName = dispName;
    }

    public String getDisplayname() {
      return this.dispName;
    }

    /**
     * From here on every IUser member of SimpleUser throws UnsupportedOperationException, so it
     * can be passed only where the display name is read.
     */
    public String getName() {
      throw new UnsupportedOperationException();
    }

    public void setName(String name) {
      throw new UnsupportedOperationException();
    }

    public boolean verifyPassword(String password) {
      throw new UnsupportedOperationException();
    }

    public String getPassword() {
      throw new UnsupportedOperationException();
    }

    public void setPassword(String password) {
      throw new UnsupportedOperationException();
    }

    public void setDisplayname(String name) {
      throw new UnsupportedOperationException();
    }

    public String getEmail() {
      throw new UnsupportedOperationException();
    }

    public void setEmail(String email) {
      throw new UnsupportedOperationException();
    }

    public boolean isEnabled() {
      throw new UnsupportedOperationException();
    }

    public void setEnabled(boolean enabled) {
      throw new UnsupportedOperationException();
    }

    public boolean isVisible() {
      throw new UnsupportedOperationException();
    }

    public void setVisible(boolean visible) {
      throw new UnsupportedOperationException();
    }

    public Date getExpirationDate() {
      throw new UnsupportedOperationException();
    }

    public void setExpirationDate(Date expires) {
      throw new UnsupportedOperationException();
    }

    public boolean isExpired() {
      throw new UnsupportedOperationException();
    }

    public String getInfo() {
      throw new UnsupportedOperationException();
    }

    public void setInfo(String info) {
      throw new UnsupportedOperationException();
    }

    public String getPhone() {
      throw new UnsupportedOperationException();
    }

    public void setPhone(String phone) {
      throw new UnsupportedOperationException();
    }

    public IGroup[] getGroups() {
      throw new UnsupportedOperationException();
    }

    public boolean isMemberOf(String group) {
      throw new UnsupportedOperationException();
    }

    public void addGroup(IGroup group) {
      throw new UnsupportedOperationException();
    }

    public void removeGroup(IGroup group) {
      throw new UnsupportedOperationException();
    }

    public IRole[] getRoles(IProject project) {
      throw new UnsupportedOperationException();
    }

    public IProject[] getAssignedProjects() {
      throw new UnsupportedOperationException();
    }
    
    public void addRole(IProject project, IRole role) {
      throw new UnsupportedOperationException();
    }

    public ProjectUserRole removeRole(IProject project, IRole role) {
      throw new UnsupportedOperationException();
    }
    
    public IRole getSystemRole() {
      throw new UnsupportedOperationException();
    }
    
    public void setSystemRole(IRole role) {
      throw new UnsupportedOperationException();
    }
    
    public IUser getCreationUser() {
      throw new UnsupportedOperationException();
    }
    
    public Date getCreationDate() {
      throw new UnsupportedOperationException();
    }
    
    public IUser getModificationUser() {
      throw new UnsupportedOperationException();
    }
    
    public void setModificationUser(IUser user) {
      throw new UnsupportedOperationException();
    }
    
    public Date getModificationDate() {
      throw new UnsupportedOperationException();
    }

    public boolean isModifiable()  {
      throw new UnsupportedOperationException();
    }

    public void setModifiable(boolean modifiable) {
      throw new UnsupportedOperationException();
    }

    public boolean isInternal()  {
      throw new UnsupportedOperationException();
    }

    public String getGlobalID()  {
      throw new UnsupportedOperationException();
    }

    public Integer getId()  {
      throw new UnsupportedOperationException();
    }

  }// end class SimpleUser


  /*
   * not supported for imports
   */
  public void addGroup(IGroup group)
  {
    throw new UnsupportedOperationException();
  }

  public void addRole(IProject project, IRole role)
  {
    throw new UnsupportedOperationException();
  }

  public IGroup[] getGroups()
  {
    throw new UnsupportedOperationException();
  }

  public Integer getId()
  {
    throw new UnsupportedOperationException();
  }

  public IRole[] getRoles(IProject project)
  {
    throw new UnsupportedOperationException();
  }

  public IProject[] getAssignedProjects()
  {
    throw new UnsupportedOperationException();
  }

  
  /**
   * Reads the same field as getEnabled, so both report the value given to setEnabled, which is
   * false when it was never called.
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  public boolean isExpired()
  {
    throw new UnsupportedOperationException();
  }

  public boolean isMemberOf(String group)
  {
    throw new UnsupportedOperationException();
  }

  public void removeGroup(IGroup group)
  {
    throw new UnsupportedOperationException();
  }

  public ProjectUserRole removeRole(IProject project, IRole role)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Expiration dates come in only as text through setExpirationDateStr.
   */
  public void setExpirationDate(Date expires)
  {
    throw new UnsupportedOperationException();
  }

  public void setSystemRole(IRole systemRole)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Cannot check passwords; only the stored text and its decrypted form are available.
   */
  public boolean verifyPassword(String password) {
    throw new UnsupportedOperationException();
    
  }

  /*
   * these are not imported
   */
  public void setModifiable(boolean modifiable)  {
    throw new UnsupportedOperationException();
  }

  /**
   * Creation data is not carried in an import, so these getters throw rather than return null.
   */
  public IUser getCreationUser()  {
    throw new UnsupportedOperationException();
  }

  public Date getCreationDate()  {
    throw new UnsupportedOperationException();
  }

  public String getGlobalID()  {
    throw new UnsupportedOperationException();
  }

}
