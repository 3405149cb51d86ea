/*
 * Adapts a site for SOAP transfer in one of two modes: it either wraps a model object and reads
 * name, dates and info from it, or it stays detached and keeps values that setters store during
 * deserialization. getTypeDesc ties each bean property to a "site."-prefixed element name, so
 * those getters and setters are the path data takes on and off the wire. The user ids, protection
 * and root path are always kept locally, even when a model object is wrapped. Most other IWebSite
 * and IAsset members call assertUnsafe and then return a null, false, zero or Integer.MIN_VALUE
 * placeholder.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.generic.IGenericItemRef;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.apache.axis.description.TypeDesc;

/**
 * GoLive version of a site model objects
 */
public class GLSite extends GLModelObject implements IWebSite {
	/**
	 * The site name, if the model object has not yet been associated
	 * with this object
	 */
	private String name;

	/**
	 * The site creation date, if the model object has not yet been associated
	 * with this object
	 */
	private Date creationDate;
	
	/**
	 * The site modification date, if the model object has not yet been associated
	 * with this object
	 */
	private Date modificationDate;
	
	/**
	 * The site creation userid
	 */
	private Integer creationUserId;

	/**
	 * The site modification userid
	 */
	private Integer modificationUserId;

	/** The site protection value */
	private Integer siteProt;
	
	/** The root path of the site */
	private String rootPath;	
	
	/** The info text of the site */
	private String infoText;
	
	/**
	 * Builds a new descriptor on each call. Each property name picks its getter and setter pair,
	 * so "infoGL" binds to getInfoGL/setInfoGL and "creUserIdGL" to the GL accessors, not to the
	 * similarly named private fields. "id" uses the inherited id accessors that the int
	 * constructor fills through setId.
	 */
	public static final TypeDesc getTypeDesc() {
		TypeDesc s_BauhausTypeDesc = new BauhausTypeDesc( GLSite.class );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "id", Integer.class, "site.id" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "name", String.class, "site.name" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "infoGL", String.class, "site.info" ) );
		// These two properties go through getCreationDate and getModificationDate, which read the
		// wrapped site when one is present. A wrapped site therefore serializes its own dates, not
		// the local fields.
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "creationDate", Date.class, "site.credate" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "modificationDate", Date.class, "site.moddate" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "creUserIdGL", Integer.class, "site.creuser" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "modUserIdGL", Integer.class, "site.moduser" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "siteProtGL", Integer.class, "site.prot" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "rootPathGL", String.class, "site.rootpath" ) );
		return s_BauhausTypeDesc;
	}

	public GLSite() {
	}
	
	/**
	 * Boxes the primitive id for the inherited setId. Name, dates and the other fields stay null
	 * until their setters run.
	 */
	public GLSite( int id ) {
		super.setId( new Integer( id ) );
	}

 	/**
 	 * With a model object set, getName, getInfoGL and both date getters delegate to it.
 	 * getCreUserIdGL, getModUserIdGL, getSiteProtGL and getRootPathGL still return the local
 	 * fields, which this constructor leaves null.
 	 */
 	public GLSite( IModelObject model ) {
 		super( model );
 	}

 	public void setInfoGL( String info ) {
 		infoText = info;
 	}
 	public String getInfoGL() {
 		String info = null;

 		// For a wrapped site the info text is taken from the site's project, not from the site
 		// itself. infoText is ignored in this case even if setInfoGL was called.
 		if ( getModelObject() != null )
 			info = ((IWebSite) getModelObject()).getProject().getInfoText();
 		else
 			info = infoText;
 		
 		// A missing value becomes an empty string, so callers never get null. For example, a
 		// detached GLSite with no setInfoGL call returns "".
 		if ( info == null )
 			return "";
 		return info;
 	}
 	public void setCreationDate( Date date ) {
		// Every setter in this group calls assertModelObjectExist before it stores the value in
		// the local field.
		super.assertModelObjectExist();
		this.creationDate = date;
	}
 	public void setModificationDate( Date date ) {
		super.assertModelObjectExist();
		this.modificationDate = date;
	}
	
	public void setCreUserIdGL( Integer id ) {
		super.assertModelObjectExist();
		this.creationUserId = id;
	}
	public Integer getCreUserIdGL() {
		return creationUserId;
	}
	public void setModUserIdGL( Integer id ) {
		super.assertModelObjectExist();
		this.modificationUserId = id;
	}
	public Integer getModUserIdGL( ) {
		return modificationUserId;
	}
	
 	public void setSiteProtGL( Integer prot ) {
 		// Unlike the other setters, this check is a Java assert statement. It runs only when
 		// assertions are enabled with -ea; otherwise the value is stored even if a model object is
 		// attached.
 		assert getModelObject() == null : "ModelObject != null";
		this.siteProt = prot;
 	}
 	public Integer getSiteProtGL( ) {
 		return siteProt;
 	}
 	public void setRootPathGL( String rootPath ) {
 		super.assertModelObjectExist();
		this.rootPath = rootPath;
 	}
 	public String getRootPathGL( ) {
 		return rootPath;
 	}
 	public Date getCreationDate () {
		// The local creationDate is returned only for a detached object; with a wrapped site, a
		// value from setCreationDate is never returned here.
		return getModelObject() != null ? ((IWebSite) getModelObject()) . getCreationDate()	: creationDate ;
 	}

 	public Date getModificationDate () {
		return getModelObject() != null ? ((IWebSite) getModelObject()) . getModificationDate()	: modificationDate ;
 	}

	public int getGeneration() {
		// Integer.MIN_VALUE is the placeholder returned after assertUnsafe.
		super.assertUnsafe(); return Integer.MIN_VALUE;
	}

	/**
	 * Get the name
	 * @return The name
	 */
	public String getName() {
		// The same fallback applies as for the dates: the wrapped site's name if present, else the
		// field that setName filled.
		return getModelObject() != null ? ((IWebSite)getModelObject()).getName() : name;
	}

	/**
	 * Set the name
	 * @param name The new name
	 */
	public void setName(String name) {
		super.assertModelObjectExist();
		this.name = name;
	}

	/**
	 * Compares nothing; always reports an empty status.
	 */
	public IStatus equals(IProcessContext context, IAsset asset, String[] attrs) {
	    // The status is built only with this plugin id and gets no entries, so each call returns a
	    // new status whatever asset or attrs are passed.
	    IStatus errors = new Status("com.adobe.bauhaus.golive");
		return errors;
	}

	/**
	 * From here on, each IWebSite, IAssetContainer and IAsset member calls assertUnsafe and then
	 * returns a placeholder; getURI is the only one that skips the call.
	 */
	public void changeURLEncoding(String newEncoding) {
		super.assertUnsafe();
	}

	public IFileItemRef getContent() {
		super.assertUnsafe(); return null;
	}

	public IFileItemRef getData() {
		super.assertUnsafe(); return null;
	}

	public IFile getHomepage() {
		super.assertUnsafe(); return null;
	}

	public ISettings getSettings() {
		super.assertUnsafe(); return null;
	}

	public void reassignURLEncoding(String oldEncoding) {
		super.assertUnsafe();
	}

	public IFileItemRef setHomepage(IFile homepage, IUser userOwner) {
		super.assertUnsafe(); return null;
	}

	public void setSettings(ISettings settings) {
		super.assertUnsafe();
	}

	public void add(IAsset newChild) {
		super.assertUnsafe();
	}

	public IAsset[] assets() {
		super.assertUnsafe(); return null;
	}

	public boolean exists(String name) {
		super.assertUnsafe(); return false;
	}

	public IAsset find(Path path) {
		super.assertUnsafe(); return null;
	}

	public IAsset find(String path) {
		super.assertUnsafe(); return null;
	}

	public IAsset getChildByName(String name) {
		super.assertUnsafe(); return null;
	}

	public void remove(IAsset child) {
		super.assertUnsafe();
	}

	public void accept(IAssetVisitor visitor, boolean inclPhantoms) throws InvocationTargetException {
		super.assertUnsafe();
	}

	public void accept(IAssetVisitor visitor) throws InvocationTargetException {
		super.assertUnsafe();
	}

	public IStatus cancelLock(String lockID) {
		super.assertUnsafe(); return null;
	}

	/**
	 * The ModelException in the signature comes from the interface; this body never throws it
	 * itself.
	 */
	public IAsset copy(String name, IAssetContainer newParent, IUser owner, IAssetCopyHook hook) throws ModelException {
		super.assertUnsafe(); return null;
	}

	public void delete() {
		super.assertUnsafe();
	}

	public int getAccessRight() {
		super.assertUnsafe(); return 0;
	}

	public void setAccessRight(int accessRight) {
		super.assertUnsafe();
	}

	public IGroup getGroup() {
		super.assertUnsafe(); return null;
	}

	public ILock getLock() {
		super.assertUnsafe(); return null;
	}

	public IUser getOwner() {
		super.assertUnsafe(); return null;
	}

	public IAssetContainer getParent() {
		super.assertUnsafe(); return null;
	}

	public IAssetProperty[] getPersistentProperties() {
		super.assertUnsafe(); return null;
	}

	public IAssetProperty getPersistentProperty(String key) {
		super.assertUnsafe(); return null;
	}

	public IProject getProject() {
		super.assertUnsafe(); return null;
	}

	public Integer getType() {
		super.assertUnsafe(); return null;
	}

	/**
	 * Unlike its neighbours, this method skips assertUnsafe and just returns null.
	 */
	public URI getURI() {
		return null;
	}

	public boolean isContainer() {
		super.assertUnsafe(); return false;
	}

	public boolean isDeleted() {
		super.assertUnsafe(); return false;
	}

	public boolean isNew() {
		super.assertUnsafe(); return false;
	}

	public boolean isPhantom() {
		super.assertUnsafe(); return false;
	}

	public boolean isReference() {
		super.assertUnsafe(); return false;
	}

	public IStatus lock(ILock lock) {
		super.assertUnsafe(); return null;
	}

	public void removeLock(ILock lock) {
		super.assertUnsafe();
	}

	public IAssetProperty removePersistentProperty(String key) {
		super.assertUnsafe(); return null;
	}

	public void setLock(ILock lock) {
		super.assertUnsafe();
	}

	public void setParent(IAssetContainer parent) {
		super.assertUnsafe();
	}

	public void setPersistentProperty(String key, Object value) {
		super.assertUnsafe();
	}

	public void undelete() {
		super.assertUnsafe();
	}

	public void undeleteParent(IAsset child) {
		super.assertUnsafe();
	}

	public IStatus unlock(IUser user, String identifier, String checkinComment) {
		super.assertUnsafe(); return null;
	}

	public void addXMPDefaultData(IXMPDefaultData data)
	{
		super.assertUnsafe();
	}

	public IGenericItemRef getAbstractHierarchy() {
		super.assertUnsafe();
		return null;
	}
}
