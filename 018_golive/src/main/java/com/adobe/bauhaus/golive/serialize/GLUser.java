package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.Date;

import org.apache.axis.description.TypeDesc;

/**
 * Serializable user view. The getters delegate to the wrapped model object when one is present;
 * otherwise they use the fields filled in by the setters.
 */
public class GLUser  extends GLModelObject implements IUser {

	private String info, displayname, name;
	/**
	 * The primitive ids default to 0, so an unset creator or modifier serializes as 0 rather than
	 * being omitted.
	 */
	private int creUserId = 0, modUserId = 0;
	private String  email;
	private Date creationDate, modificationDate;
	private boolean readonly = false;
	/* Exposed to the serializer through getEnabledGL()/setEnabledGL(). */
	private Boolean enabled;

	/**
	 * The wire element names are prefixed "user." Primitive-typed entries (Integer.TYPE,
	 * Boolean.TYPE) are paired with the int/boolean GL accessors. enabledGL is declared as
	 * Boolean.TYPE although its accessors use Boolean.
	 */
	public static final TypeDesc getTypeDesc() {
		TypeDesc s_BauhausTypeDesc = new BauhausTypeDesc( GLUser.class );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "info", String.class, "user.info" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "creationDateGL", Date.class, "user.credate" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "id", Integer.TYPE, "user.id" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "readonlyGL", Boolean.TYPE, "user.readonly" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "email", String.class, "user.email" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "creuserGL", Integer.TYPE, "user.creuser" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "enabledGL", Boolean.TYPE, "user.enabled" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "displayname", String.class, "user.displayname" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "moddateGL", Date.class, "user.moddate" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "moduserGL", Integer.TYPE, "user.moduser" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "name", String.class, "user.name" ) );
		return s_BauhausTypeDesc;
	}
	
	
	/**
	 * Creates new instance of GLUser
	 */
	public  GLUser()
	{}
	
	/**
	 * Creates new instance of GLUser
	 * @param modelObject modelobject
	 */
	public GLUser( IModelObject modelObject ){
		super(modelObject);
	}

	/**
	 * Set the creation date
	 * @param creDate Creation date of this user
	 */
	public void setCreationDateGL( Date creDate ) {
		// The creation and modification dates are stored locally only. The IUser
		// getCreationDate()/getModificationDate() methods do not read them.
		this.creationDate = creDate;
	}
	
	/**
	 * Get the creation date
	 * @return Date 
	 */
	public Date getCreationDateGL() {
		return this.creationDate;
	}
	
	/**
	 * Set the property readonly
	 * @param readonly read-only property
	 */
	public void setReadonlyGL( boolean readonly ) {
		this.readonly = readonly;
	}
	
	/**
	 * Get the property readonly 
	 * @return read-only property
	 */
	public boolean getReadonlyGL() {
		return this.readonly;
	}
	
	/**
	 * Set creUserId
	 * @param creuserId User identifier that created this user
	 */
	public void setCreuserGL( int creuserId ) {
		this.creUserId = creuserId;
	}
	
	/**
	 * Get creUserId
	 * @return UserId
	 */
	public int getCreuserGL() {
		return this.creUserId;
	}
	
	/**
	 * Set the enabled property 
	 * @param enabled enabled property
	 */
	public void setEnabledGL( Boolean enabled ) 
	{
		// Only the local field is set. When a model object is wrapped, isEnabled() reads that
		// object and ignores this value.
		super.assertModelObjectExist();
		this.enabled = enabled;
	}
	
	/**
	 * Get enabled property
	 * @return enabled property
	 */
	public Boolean getEnabledGL() {
		// The result is always non-null because it is boxed from isEnabled(). Without a model
		// object, enabled must already have been set, or the unboxing in isEnabled() throws a
		// NullPointerException.
		return new Boolean(isEnabled());
	}
	
	/**
	 * Set moduserId
	 * @param moduserId
	 */
	public void setModuserGL( int moduserId ) 
	{
		// Unlike setCreuserGL(), this setter checks the model object first. The two user id
		// setters therefore behave differently when a model object is wrapped.
		super.assertModelObjectExist();
		this.modUserId = moduserId;
	}
	
	/**
	 * Get moduserId 
	 * @return moduserId
	 */
	public int getModuserGL() {
		return this.modUserId;
	}
	
	/**
	 * Set last modification date
	 * @param modDate The last modification date
	 */
	public void setModDateGL( Date modDate ) {
		this.modificationDate = modDate;
	}
	
	/**
	 * Get last modification date
	 * @return moddate 
	 */
	public Date getModDateGL() {
		return this.modificationDate;
	}

	
	/*
	 * Implementation of IUser
	 */
	
	public void addRole(IProject project, IRole role)
	{
		// The role and group management members are not served by this class. They call
		// assertUnsafe() and return null or false.
		super.assertUnsafe();
		return;
	}	
	
	public ProjectUserRole removeRole(IProject project, IRole role)
	{
		super.assertUnsafe();
		return null;
	}
	
	public String getDisplayname() {
		// The displayname, email, info and name properties follow one pattern: the model object
		// wins if present, otherwise the local field is used.
		return ( getModelObject() != null?((IUser)getModelObject()).getDisplayname():displayname);
	}
	
	public String getEmail() {
		return ( getModelObject() != null?((IUser)getModelObject()).getEmail():email);
	}
	
	public Date getExpirationDate() {
		super.assertUnsafe();
		return null;
	}
	
	/**
	 * Get the user who created this user
	 * @return creation user
	 */
	public IUser getCreationUser() {
		super.assertUnsafe();
		return null;
	}
	
	/**
	 * Get creation date for user
	 * @return date
	 */
	public Date getCreationDate() {
		// This getter calls assertUnsafe() rather than returning the local field. The serializer
		// reads the creation date through getCreationDateGL() instead.
		super.assertUnsafe();
		return null;
	}
	
	/**
	 * Get the user who last modified this user
	 * @return modification user
	 */
	public IUser getModificationUser() {
		super.assertUnsafe();
		return null;
	}
	
	/** 
	 * Get modification date for user
	 * @return user modification date
	 */
	public Date getModificationDate() {
		super.assertUnsafe();
		return null;
	}
	
	/** 
	 * Get Groups for user
	 * @return all groups that this user is assign to
	 */
	public IGroup[] getGroups() {
		super.assertUnsafe();
		return null;
	}
	
	/** 
	 * Get information for this user
	 * @return information for this user
	 */
	public String getInfo() {
		return ( getModelObject() != null?((IUser)getModelObject()).getInfo():info);
	}
	
	/** 
	 * Get the name for this user
	 * @return username
	 */
	public String getName() {
		return ( getModelObject() != null?((IUser)getModelObject()).getName():name);
	}
	
	/** 
	 * Get password for this user
	 * @return password
	 */
	public String getPassword() {
		super.assertUnsafe();
		return null;
	}
	
	/** 
	 * Get phone number for this user
	 * @return phone number
	 */
	public String getPhone() {
		super.assertUnsafe();
		return null;
	}
	
	/** 
	 * Get roles for a certain project
	 * @param project Project asset
	 * @return An Array of the associated roles
	 */
	public IRole[] getRoles(IProject project) {
		super.assertUnsafe();
		return null;
	}
	
	/** 
	 * Get a list of assigned projects
	 * @return list of projects
	 */
	public IProject[] getAssignedProjects() {
		super.assertUnsafe();
		return null;		
	}
	
	/**
	 * Get the system role of this user
	 * @return system role
	 */
	public IRole getSystemRole()
	{
		super.assertUnsafe();
		return null;
	}	
	
	/**
	 * Is this user enabled for login?
	 * @return True if yes
	 */
	public boolean isEnabled()
	{	
		// Without a model object this unboxes the enabled field. A null field, as on a fresh
		// GLUser(), throws a NullPointerException.
		return ( getModelObject() != null?((IUser)getModelObject()).isEnabled():enabled.booleanValue());		
	}
	
	/**
	 * Is this user visible to other users
	 * @return True if yes
	 */
	public boolean isVisible()
	{
		super.assertUnsafe();
		return false;
	}
	
	/**
	 * Has the users expiry date been passed?
	 * @return true/false
	 */
	public boolean isExpired()
	{
		super.assertUnsafe();
		return false;
	}
	
	/** 
	 * Is this user a member of a certain group
	 * @param group group name
	 * @return True if yes else False
	 */
	public  boolean isMemberOf(String group) {
		super.assertUnsafe();
		return false;
	}
	
	/** 
	 * Set the name for user for a representation that can be displayed in the UI
	 * @param name user name for a representation that can be displayed in the UI
	 */
	public void setDisplayname(String name) {
		super.assertModelObjectExist();
		this.displayname = name;		
	}
	
	/** 
	 * Set a valid email address for this user
	 * @param email A valid email address for this user
	 */
	public void setEmail(String email) {
		super.assertModelObjectExist();
		this.email = email;		
	}
	
	/**
	 * A user that is set to disabled cannot login.
	 * @param enabled True if enable
	 */
	public void setEnabled(boolean enabled)
	{
		// This is the IUser setter and is not served here. The serializer uses setEnabledGL() to
		// fill the local flag.
		super.assertUnsafe();
	}
	
	/**
	 * A user that is set to not visible cannot be selected as 
	 * assignee and should not be visible for display
	 * in related lists.
	 * @param visible True if visible
	 */
	public void setVisible(boolean visible)
	{
		super.assertUnsafe();
	}
	
	/**
	 * Set the expiration date
	 * @param expires
	 */
	public void setExpirationDate(Date expires)
	{
		super.assertUnsafe();
	}
	
	/**
	 * Sets the extra user object, presumably XML Data
	 * @param info Extra info to associate with this user
	 */
	public void setInfo(String info) {
		// Like the other model-backed setters, this one calls assertModelObjectExist() before
		// storing locally. The stored value is only returned while no model object is wrapped.
		super.assertModelObjectExist();
		this.info = info;
	}
	
	/** 
	 * Set the name of user
	 * @param name username
	 */
	public void setName(String name) {
		super.assertModelObjectExist();
		this.name = name;		
	}
	
	/**
	 * Set a user password.
	 * @param password new password
	 */
	public void setPassword(String password)
	{
		// Password and phone values are never stored or returned by this class. Both setters only
		// call assertUnsafe().
		super.assertUnsafe();
	}
	
	/** 
	 * Set phone number
	 * @param phone phone number
	 */
	public void setPhone(String phone) {
		super.assertUnsafe();
	}	
	
	/** 
	 * Set the system role for this user
	 * @param systemRole A system role
	 */
	public void setSystemRole(IRole systemRole) {
		super.assertUnsafe();
	}
	
	/** 
	 * Set the user who last modified this user
	 * @param modIUser entity that did modify this user
	 */
	public void setModificationUser(IUser modIUser) {
		super.assertUnsafe();
	}
	
	/**
	 * Verify a user-supplied password
	 * @param password password to check
	 * @return True on success/false on failure
	 */
	public boolean verifyPassword(String password)
	{
		super.assertUnsafe();
		return false;
	}
	
	/**
	 * Add a user to a project group.
	 * @param group Group to add
	 */
	public void addGroup(IGroup group) {
		super.assertUnsafe();
	}
	
	/**
	 * Removes a user from a project group.
	 * @param group Group to remove
	 */
	public void removeGroup(IGroup group) {
		super.assertUnsafe();
	}
}
