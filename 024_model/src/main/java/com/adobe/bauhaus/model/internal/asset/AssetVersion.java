/*
 * Represents one version of a versioned asset as a model object over a BHAssetVersion persistence
 * record. Asset-level reads and changes such as name, parent, locks, access rights and asset
 * properties are forwarded to the owning asset, reached through WrapManager. Version number,
 * changelist, dates, deleted flag, XMP metadata, physical location and content size live on the
 * version record itself. Content bytes are written and read through SystemContentHandler, and the
 * location and size it reports are stored back here. Version properties go through a lazily built
 * map that the persistence hooks discard after commit, rollback or invalidation.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHChangelist;
import com.adobe.bauhaus.edgextend.BHLabelToVersion;
import com.adobe.bauhaus.edgextend.BHXMPMetadata;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVersionProperty;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.filetransaction.FileActionFactory;
import com.adobe.bauhaus.model.filetransaction.FileActionWriteContent;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.Helper;
import com.adobe.bauhaus.model.internal.IPersistenceHook;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class AssetVersion
      extends ModelObject
      implements IAssetVersion, IAdaptable, IPersistenceHook, IValidatable {

   ////////////////////////////////////////////////////////////////////////////
   // member variables

   private PDOMap versionPropertyMap;

   /**
    * Constructor for AssetVersion.
    * @param pdo
    */
   public AssetVersion(PDO pdo) {
      super(pdo);
   }

   /////////////////////////////////////////////////////////////////////////////
   // implementation of IAssetVersion

   /**
    * @see IAssetVersion#getVersionId()
    */
   public Integer getVersionId() {
      // This is the version record's own id, not the asset id returned by getId(); equals and
      // hashCode depend on it.
      return new Integer(_getAssetVersion().getId());
   }

   /**
    * @see IAssetVersion#getVersionGeneration()
    */
   public int getVersionGeneration() {
      return _getAssetVersion().getGeneration();
   }

   ////////////////////////////////////////////////////////////////////////////
   // implementation of IAsset

   /**
    * @see IAsset#getId()
    */
   public Integer getId() {
      // Identity and general attributes come from the owning versioned asset, so versions sharing
      // that asset report the same id, type and name.
      return getAsset().getId();
   }

   /**
    * @see IAsset#getType()
    */
   public Integer getType() {
      return getAsset().getType();
   }

   /**
    * @see IAsset#getName()
    */
   public String getName() {
      return getAsset().getName();
   }

   /**
    * @see IAsset#setName(String)
    */
   public void setName(String name) {
      // Renaming changes the shared asset, so it is visible through any version of that asset; no
      // write-invariant check is made here.
      getAsset().setName(name);
   }

   /**
    * ** NOTE **
    * this is the one thing that is non-delegated on
    * {@link BHVersionedAsset} since this only deals with the
    * persistent backing for the {@link AssetVersion} objects, which is the
    * {@link BHAssetVersion}
    *
    * @see com.adobe.bauhaus.model.asset.IAssetVersion#getPhysicalLocation()
    */
   public String getPhysicalLocation() {
      return _getAssetVersion().getPhysicalLoc();
   }

   /**
    * @see com.adobe.bauhaus.model.asset.IAssetVersion#setPhysicalLocation(String)
    */
   public void setPhysicalLocation(String location) {
   	// removeContent later appends this location to the content handler's root path to find the
   	// file.
   	assertWriteInvariant();
   	_getAssetVersion().setPhysicalLoc(location);
   }

   /**
    * @see IAsset#getParent()
    */
   public IAssetContainer getParent() {
      return getAsset().getParent();
   }

   /**
    * @see IAsset#setParent(IAssetContainer)
    */
   public void setParent(IAssetContainer parent) {
      getAsset().setParent(parent);
   }

   /**
    * @see IAsset#getProject()
    */
   public IProject getProject() {
      return getAsset().getProject();
   }

   /**
    * @see IAsset#getCreationDate()
    */
   public Date getCreationDate() {
      // Dates belong to the version record, not the asset; onPreCommit fills them in at commit
      // time.
      return _getAssetVersion().getCreationDate();
   }

   /**
    * @see IAsset#getModificationDate()
    */
   public Date getModificationDate() {
      return _getAssetVersion().getModificationDate();
   }

   /**
    * @see IAsset#getGeneration()
    */
   public int getGeneration() {
      return getAsset().getGeneration();
   }

   /**
    * @see IAsset#getURI()
    */
   public URI getURI() {
      return getAsset().getURI();
   }

   /**
    * @see IAssetVersion#isDeleted()
    */
   public boolean isDeleted() {
      // The flag is persisted as a short and decoded to a boolean by ConversionManager.
      short shortValue = _getAssetVersion().getDeleted();
      
      return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
   }

   /**
    * @see IAssetVersion#delete()
    */
   public void delete() {
      // Deletion state is changed through setDeleted instead; this entry point always throws.
      throw new UnsupportedOperationException();
   }

   /**
    * @see IAssetVersion#undelete()
    */
   public void undelete() {
      throw new UnsupportedOperationException();
   }

   /* (non-Javadoc)
    * @see com.adobe.bauhaus.model.asset.IAsset#getOwner()
    */
   public IUser getOwner() {
      // The owner is that of the changelist this version was committed with, not the asset's
      // owner.
      return getChangelist().getOwner();
   }

   /**
    * @see IAsset#getGroup()
    */
   public IGroup getGroup() {
      return getAsset().getGroup();
   }

   /**
    * @see IAsset#setPersistentProperty(String, Object)
    */
   public void setPersistentProperty(String key, Object value) {
      getAsset().setPersistentProperty(key, value);
   }

   /**
    * @see IAsset#getPersistentProperty(String)
    */
   public IAssetProperty getPersistentProperty(String key) {
      return getAsset().getPersistentProperty(key);
   }

   /**
    * @see IAsset#getPersistentProperties()
    */
   public IAssetProperty[] getPersistentProperties() {
      return getAsset().getPersistentProperties();
   }

   /**
    * @see IAsset#removePersistentProperty(String)
    */
   public IAssetProperty removePersistentProperty(String key) {
      return getAsset().removePersistentProperty(key);
   }

   /**
    * @see IAsset#isContainer()
    */
   public boolean isContainer() {
   		// A version never reports itself as a container, reference or phantom, whatever its owning
   		// asset is.
   		return false;
   }

   /**
    * @see IAsset#isReference()
    */
   public boolean isReference() {
   		return false;
   }

   /**
    * @see IAsset#isPhantom()
    */
   public boolean isPhantom() {
   	  return false;
   }

   /**
    * 
    * @see com.adobe.bauhaus.model.asset.IAsset#accept(IAssetVisitor)
    */
   public void accept(IAssetVisitor visitor) throws InvocationTargetException {
      getAsset().accept(visitor);
   }

   /**
    * 
    * @see com.adobe.bauhaus.model.asset.IAsset#accept(IAssetVisitor, boolean)
    */
   public void accept(IAssetVisitor visitor, boolean inclPhantoms)
         throws InvocationTargetException {
      getAsset().accept(visitor, inclPhantoms);
   }

   /**
    * @see com.adobe.bauhaus.model.asset.IAsset#copy(String, IAssetContainer, IUser, IAssetCopyHook)
    */
   public IAsset copy(String name,
      IAssetContainer destination,
      IUser owner,
      IAssetCopyHook hook)
      throws ModelException {
   	  // Copying works on the whole owning asset, not just this version.
   	  return getAsset().copy(name, destination, owner, hook);
   }

   /**
    * @see IAsset#getAccessRight()
    */
   public int getAccessRight() {
      return getAsset().getAccessRight();
   }

   /**
    * @see IAsset#setAccessRight(int)
    */
   public void setAccessRight(int accessRight) {
      getAsset().setAccessRight(accessRight);
   }

   /**
    * @see IAsset#isNew()
    */
   public boolean isNew() {
      return getAsset().isNew();
   }

   /**
    * @see IAsset#lock(ILock)
    */
   public IStatus lock(ILock lockInfo) {
      return getAsset().lock(lockInfo);
   }

   /**
    * @see IAsset#unlock(IUser, String, String)
    */
   public IStatus unlock(IUser user, String lockIdent, String comment) {
      return getAsset().unlock(user, lockIdent, comment);
   }
   
   /**
    * @see com.adobe.bauhaus.model.asset.IAssetVersion#unlockVersion(com.adobe.bauhaus.model.accesscontrol.IUser, java.lang.String)
    */
   public void unlockVersion(IUser user, String comment) {
      assertWriteInvariant();
      // Only a working copy is committed here; a version already in a changelist is left as it is.
      // Creating a one-version changelist is what releases it, and a ModelException is only
      // logged, so the caller gets no sign of failure.
      if (isWorkingCopy() == true) {
         try {
            ChangelistFactory.create(comment, user, new IAssetVersion[] { this });
         } catch (ModelException e) {
            Model.getInstance().getLog().error(this, "AssetVersion#unlock, can't create changelist");
         }
      }
   }

   /**
    * @see IAsset#cancelLock(String)
    */
   public IStatus cancelLock(String identifier) {
      return getAsset().cancelLock(identifier);
   }

   /**
    * @see IAsset#getLock()
    */
   public ILock getLock() {
      return getAsset().getLock();
   }

   /**
    * @see IAsset#removeLock(ILock)
    */
   public void removeLock(ILock lock) {
      getAsset().removeLock(lock);
   }

   /**
    * @see IAsset#setLock(ILock)
    */
   public void setLock(ILock lock) {
      getAsset().setLock(lock);
   }

   ////////////////////////////////////////////////////////////////////////////
   // implementation of IAssetVersion

   /**
    * @see IAssetVersion#getAsset()
    */
   public IVersionedAsset getAsset() {
      // The owning asset is stored as a BHAsset on the version record and wrapped on each call;
      // the cast expects the wrapper to be an IVersionedAsset.
      BHAsset pdo = _getAssetVersion().getAsset();

      return (IVersionedAsset)WrapManager.getInstance().wrapObject(pdo);
   }

   /**
    * @see IAssetVersion#setAsset(IVersionedAsset)
    */
   public void setAsset(IVersionedAsset asset) {
      assertWriteInvariant();
      assert (asset != null) : "asset != null";

      BHAsset pdo =
         (BHAsset)WrapManager.getInstance().unwrapObject(asset);

      // Makes sure the wrapper really had a persistence record behind it before linking.
      assert (pdo != null) : "pdo != null";

      _getAssetVersion().setAsset(pdo);
   }

   /**
    * @see IAssetVersion#getVersion()
    */
   public Integer getVersion() {
      return new Integer(_getAssetVersion().getVersion());
   }

   /**
    * @see IAssetVersion#setVersion(Integer)
    */
   public void setVersion(Integer version) {
      assertWriteInvariant();
      assert (version != null) : "version != null";

      Integer value = version;

      _getAssetVersion().setVersion(value);
   }

   /**
    * @see IAssetVersion#isWorkingCopy()
    */
   public boolean isWorkingCopy() {
      // A version counts as a working copy exactly while it has no changelist id; setChangelist
      // moves it out of that state.
      return (_getAssetVersion().getChangelistId() == null);
   }

   /**
    * @see IAssetVersion#getChangelist()
    */
   public IChangelist getChangelist() {
      BHChangelist pdo = _getAssetVersion().getChangelist();

      return (IChangelist)WrapManager.getInstance().wrapObject(pdo);
   }

   /**
    * @see IAssetVersion#getLabels()
    */
   public ILabel[] getLabels() {
      // Labels are reached through link records joining labels to versions, so each link is
      // unwrapped to its label; order follows the link collection.
      Collection temp = _getAssetVersion().getLabelToVersions();
      ArrayList result = new ArrayList(temp.size());
      for (Iterator it = temp.iterator(); it.hasNext(); ) {
         BHLabelToVersion pdo = (BHLabelToVersion)it.next();
         result.add(WrapManager.getInstance().wrapObject(pdo.getLabel()));
      }
      return (ILabel[])result.toArray(new ILabel[result.size()]);
   }

   /**
    * @see IAssetVersion#setChangelist(IChangelist)
    */
   public void setChangelist(IChangelist changelist) {
      assertWriteInvariant();
      // Only a working copy may be assigned to a changelist; checked only when assertions are
      // enabled.
      assert isWorkingCopy() : "isWorkingCopy()";

      // After linking, this version becomes head of its asset; that step casts the owner to
      // VersionedAsset, so the owner must be that class.
      BHChangelist pdo =
         (BHChangelist)WrapManager.getInstance().unwrapObject(changelist);

      // update
      _getAssetVersion().setChangelist(pdo);

      // set me as the head of the asset
      ((VersionedAsset)getAsset()).setHead(this);
   }

   /**
    * @see IAssetVersion#getMetadata()
    */
   public IXMPMetadata getMetadata() {
      BHXMPMetadata pdo = _getAssetVersion().getXmpMetadata();

      // & return
      return (IXMPMetadata)WrapManager.getInstance().wrapObject(pdo);
   }

   /**
    * @see IAssetVersion#setMetadata(IXMPMetadata)
    */
   public IXMPMetadata setMetadata(IXMPMetadata metadata) {
      assertWriteInvariant();
      assert (metadata != null) : "metadata != null";

      // The previous metadata is read before replacement so it can be returned, wrapped, to the
      // caller.
      BHXMPMetadata result = _getAssetVersion().getXmpMetadata();
      BHXMPMetadata pdo = (BHXMPMetadata)WrapManager.getInstance().unwrapObject(metadata);

      _getAssetVersion().setXmpMetadata(pdo);

      return (IXMPMetadata)WrapManager.getInstance().wrapObject(result);
   }
   
   /**
    * 
    * @see com.adobe.bauhaus.model.asset.IAssetVersion#addXMPDefaultData(com.adobe.bauhaus.model.metadata.IXMPDefaultData)
    */
   public void addXMPDefaultData(IXMPDefaultData data) {
      assertWriteInvariant();
      
      // When the version has no asset, the default data is dropped without error.
      if (getAsset() != null)
      	getAsset().addXMPDefaultData(data);
   }

   ////////////////////////////////////////////////////////////////////////////
   // properties on AssetVersion

   /**
    * @see IAssetVersion#getVersionPersistentProperties()
    */
   public IAssetVersionProperty[] getVersionPersistentProperties() {
      // Built from the record's collection directly, not from the cached property map.
      Collection tempResult = _getAssetVersion().getVersionProperties();
      
      tempResult = WrapManager.getInstance().wrapCollection(tempResult);
      
      IAssetVersionProperty[] result = new IAssetVersionProperty[tempResult.size()];

      return (IAssetVersionProperty[]) tempResult.toArray(result);
   }

   /**
    * @see IAssetVersion#setVersionPersistentProperty(String, Object)
    */
   public void setVersionPersistentProperty(String key, Object value) {
      assertWriteInvariant();
      assert (key != null) : "key != null";

      // The map is keyed by property name: an existing entry is updated in place, otherwise a new
      // property is created for this version and stored under its name.
      Map properties = getVersionPropertyMap();
      AssetVersionProperty property =
         (AssetVersionProperty)properties.get(key);

      if (property != null)
      {
         property.setValue(value);
      }
      else
      {
         try
         {
            // The key becomes the new property's name, which is then used as its map key.
            property =
               AssetFactory.createAssetVersionProperty(null,
                  this,
                  key);

            property.setValue(value);

            properties.put(property.getName(), property);
         }
         catch (ModelException e)
         {
            // A failed creation is only logged, so the value is not stored and the caller is not
            // told.
            ILog log = Model.getInstance().getLog();

            log.error(this,
               "AssetVersion.setVersionPersistentProperty() unexpectedly failed.",
               e);
         }
      }
   }

   /**
    * Adds the IAssetVersionProperty to the propertymap of this IAssetVersion
    * 
    * @param property
    */
   public void addVersionPersistentProperty(AssetVersionProperty property) {
      Map properties = getVersionPropertyMap();
      
      assertWriteInvariant();
      
      // Duplicate names are rejected only when assertions are enabled; without them put replaces
      // the existing entry.
      assert (!properties.containsKey(property.getName())) : "!properties.containsKey(property.getName()";
      
      properties.put(property.getName(), property);
   }

   /**
    * Returns the value of the version property with the given key, or null.
    */
   public Object getVersionPersistentPropertyValue(String key) {
      assert (key != null) : "key != null";

      AssetVersionProperty property =
         (AssetVersionProperty)getVersionPropertyMap().get(key);
      // Null means either no such property or a property whose value is null; the two are not told
      // apart.
      if (property == null)
         return null;
      else
         return property.getValue();

   }

   /**
    * @see IAssetVersion#removeVersionPersistentProperty(String)
    */
   public Object removeVersionPersistentProperty(String key) {
      assertWriteInvariant();
      assert (key != null) : "key != null";

      // Returns the removed property object, or null when absent, not its value.
      return getVersionPropertyMap().remove(key);
   }
   
   /**
    * Returns all version properties held in the property map.
    */
   public AssetVersionProperty[] getAssetVersionProperties() {
   	// Unlike getVersionPersistentProperties, this reads the cached map, building it on first use.
   	Collection col = getVersionPropertyMap().values();
   	
   	return (AssetVersionProperty[]) col.toArray(new AssetVersionProperty[col.size()]);
   }

   /////////////////////////////////////////////////////////////////////////////
   // extended tBauhaus Model API

   /**
    * @see Object#equals(Object)
    */
   public boolean equals(Object other) {
      if (other == this)
         return true;
      if (!(other instanceof AssetVersion))
         return false;

      // Equal means same version id and exactly the same runtime class, so a subclass instance
      // with the same id is not equal; a PDOException while reading ids gives false.
      try
      {
         Integer id1 = getVersionId();
         Integer id2 = ((IAssetVersion)other).getVersionId();

         return id1.equals(id2) && getClass().equals(other.getClass());
      }
      catch (PDOException e)
      {
         return false;
      }
   }

   /**
    * @see Object#hashCode()
    */
   public int hashCode() {
      // Hashes only the version id, which equal objects share.
      return getVersionId().hashCode();
   }

   /**
    * Returns a string representation of this object.
    */
   public String toString() {
      StringWriter result = new StringWriter();
      PrintWriter writer = new PrintWriter(result);

      // The asset may be missing, in which case its id and name print as null.
      IVersionedAsset asset = getAsset();

      writer.print(Helper.getClassName(getClass()) + " { ");
      writer.print("Id = " + ((asset != null) ? asset.getId() : null));
      writer.print(", Name = " + ((asset != null) ? asset.getName() : null));
      writer.print(", Version = " + getVersion());
      writer.print(" }");

      return result.toString();
   }

   /**
    * 
    * @see com.adobe.bauhaus.model.asset.IAssetVersion#setCreationDate(java.util.Date)
    */
   public void setCreationDate(Date creationDate) {
      assertWriteInvariant();
      _getAssetVersion().setCreationDate(creationDate);
   }

   /**
    * @see IAssetVersion#saveContent(InputStream, Long)
    */
   public IWriteInfo saveContent(InputStream data, Long dataSize) throws ModelException, IOException
   {
   	// The content-saved event fires from finally, so listeners hear about it even when writing
   	// throws.
   	assertWriteInvariant();
   	try {
   		return internalSaveContent(data, dataSize);
   	} finally {
      	AssetChangeSource.fireContentSaved("com.adobe.bauhaus.model", "saveContent", this);
   	}
   }

   /**
    * @see IAssetVersion#duplicateContent(IAssetVersion)
    */
   public IWriteInfo duplicateContent(IAssetVersion version) throws ModelException, IOException {
   	// Streams the other version's content and stored size into this version's storage; the
   	// write-invariant check happens inside internalSaveContent, and the event fires even on
   	// failure.
   	try {
		   InputStream data = version.getContent();
		   long dataSize = version.getContentSize();
		   
		   return internalSaveContent(data, new Long(dataSize));
   	} finally {
   		AssetChangeSource.fireContentSaved("com.adobe.bauhaus.model", "duplicateContent", this);
   	}
   }
   
   /**
	 * @see com.adobe.bauhaus.model.asset.IAssetVersion#removeContent()
    *
    */
   public void removeContent() {

      assertWriteInvariant();
      assert (!isDeleted()) : "!isDeleted()";

      // get the content handler
      String physicalLocation = getPhysicalLocation();
      // A version without a physical location has no file, so nothing is deleted.
      if(physicalLocation != null)
      {
	      IContentHandler contentHandler = getContentHandler();
	
	      // compute the complete file name
	      Path filePath = contentHandler.getRootPath();
	      filePath = filePath.append(Path.newInstance(physicalLocation));
	
	      // access the file respresenting the content of an asset
	      File content = new File(filePath.toString());
	
	      // physical delete
	      boolean succeeded = content.delete();
	      // A failed delete is only logged as a warning; the physical location and size on the
	      // record are left unchanged.
	      if (!succeeded)
	      {
	         Model.getInstance().getLog().warning(this, "physically deleting asset failed: " + content.getPath());
	      }
      }
   }

   /**
    * @see IAsset#getContent()
    */
   public InputStream getContent() throws IOException {
      try
      {
         // Listeners are told before the read; a ModelException from them is logged and the read
         // still goes ahead.
         AssetChangeSource.fireAboutToRead("com.adobe.bauhaus.model", "getContent", this);
      }
      catch (ModelException e)
      {
         ILog log = Model.getInstance().getLog();
         log.error(this, "Caught exception", e);
      }
      IContentHandler ch = getContentHandler();

      // Null is returned when no content handler could be obtained.
      return  (ch != null ? ch.getContent(this) : null);
   }

   /**
    * @see IAsset#getContentSize()
    */
   public long getContentSize() {
   	Integer contentSize = _getAssetVersion().getContentSize();
   	// A missing size on the record reads as 0.
   	return (contentSize != null ? contentSize.longValue() : 0);
   }

   /**
    * @see IAssetVersion#setContentSize(long)
    */
   public void setContentSize(long size) {
   	assertWriteInvariant();
   	// The record stores an Integer, so the long is narrowed with an int cast; for example
   	// 2147483648 (2^31) becomes -2147483648.
   	_getAssetVersion().setContentSize(new Integer((int) size));
   }

   /**
    * Marks this version as deleted or undeleted.
    *
    * @param deleted  true to mark as deleted
    */
   public void setDeleted(boolean deleted) {
        assertWriteInvariant();
        // true goes to markAsDeleted and false to markAsUndeleted, each of which checks the write
        // invariant again.
        if (deleted) {
        	markAsDeleted();
        } else {
        	markAsUndeleted();
        }
   }

   /**
    * @see IAssetVersion#getVersionPersistentProperty(String)
    */
   public IAssetVersionProperty getVersionPersistentProperty(String key) {
      assert (key != null) : "key != null";
      return (IAssetVersionProperty)getVersionPropertyMap().get(key);
   }

   ////////////////////////////////////////////////////////////////////////////
   // implementation of IAdaptable

   /**
    * @see IAdaptable#equals(IProcessContext, IAsset, String[])
    */
   public IStatus equals(
      IProcessContext context,
      IAsset asset,
      String[] filter) {

      // if the other data is an internal asset, we can use equals(Object), so
      // that we'll detect asset-ids and would not execute the (costy) equals
      // method
      IStatus status;
      // For internal assets the result comes from equals(Object), which compares version ids; a
      // mismatch gives an ERROR status with code 4 and an empty message.
      if (asset.isInternal())
      {
         if (this.equals(asset))
            status = new Status("com.adobe.bauhaus.model");
         else
            status =
               new Status(
                  "com.adobe.bauhaus.model",
                  IStatus.ERROR,
                  4,
                  "");
      }

      // otherwise invoke the method of the provided context
      else
      {
         // The comparison is handed to the other asset with this version as argument, so its logic
         // decides the status.
         status = asset.equals(context, this, filter);
      }

      return status;
   }

    public void validate() throws ValidationException {

        // The only validation rule is that the version is linked to an asset.
        if (getAsset() == null)
           throw new ValidationException(0, "AssetVersion does not have an asset.");
    }

	/**
	 * @see com.adobe.bauhaus.model.asset.IAssetVersion#touch()
	 */
	public void touch() {
		assertWriteInvariant();
		// Sets the modification date to now; a later UPDATE commit sets it again in onPreCommit.
		_getAssetVersion().setModificationDate(new Date());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.internal.IModelObject#getGlobalID()
	 */
	public String getGlobalID() {
		String globalId = super.getGlobalID();
		// The base global id is qualified with the project id, which is reached through the owning
		// asset.
		return UUIDconcatenate.projectId(globalId, getProject().getId());
	}
	
    /////////////////////////////////////////////////////////////////////////////
    // implementation of IPersistenceHook

   public void onPreCommit(int changeType) {
      // On CREATE both dates get one shared timestamp; on UPDATE only the modification date
      // changes; other change types leave dates alone.
      switch (changeType)
      {
         case IPersistenceHook.CREATE :
         {
            Date now = new Date();
            _getAssetVersion().setCreationDate(now);
            _getAssetVersion().setModificationDate(now);
            break;
         }

         case IPersistenceHook.UPDATE :
         {
            Date now = new Date();
            _getAssetVersion().setModificationDate(now);
            break;
         }

         default :
            {
            // nothing;
         }
      }
   }

   public void onPostCommit(int changeType) {
   	// don't keep stale map
   	versionPropertyMap = null;
   }

   public void onRollback(int changeType) {
   	// don't keep stale map
      versionPropertyMap = null;
   }

   public void onInvalidate(int changeType) {
      // invalidate own map.
      if (versionPropertyMap != null)
      {
         // The map is told about the change before being dropped, so getVersionPropertyMap
         // rebuilds it from the record on next use.
         versionPropertyMap.invalidate(changeType);
         
         versionPropertyMap = null;
      }
   }

   /////////////////////////////////////////////////////////////////////////////
   // private helpers

   /**
	 * Sets the deleted flag of this version.
	 */
   void markAsDeleted() {
      assertWriteInvariant();
      // Encodes the flag as a short with ConversionManager, matching how isDeleted decodes it.
      short shortValue = ConversionManager.getInstance().booleanValueToShortValue(true);
      _getAssetVersion().setDeleted(shortValue);
   }

   /**
	 * Clears the deleted flag of this version.
	 */
   void markAsUndeleted() {
      assertWriteInvariant();
      short shortValue = ConversionManager.getInstance().booleanValueToShortValue(false);
      _getAssetVersion().setDeleted(shortValue);
   }
   
   private IWriteInfo internalSaveContent(InputStream data, Long dataSize) throws IOException, ModelException {
   	assertWriteInvariant();
   	
   	
      // Stays null when no content handler is available, so nothing is written and null is
      // returned.
      IWriteInfo writeInfo = null;
   	
      // write the content data
      IContentHandler ch = getContentHandler();
      if (ch != null) {
      	// The file action supplies the target to create; the handler writes the stream there and
      	// reports an access URI and byte count, which become this version's physical location and
      	// content size.
      	FileActionWriteContent fileAction = (FileActionWriteContent)FileActionFactory.newFileActionNewFile(ch, this, data);
         
      	// either write blob <dataStream> or write <file>
         writeInfo = ch.saveContent(fileAction.getToCreate(), data, dataSize);
         
         setPhysicalLocation(writeInfo.getAccessURI());
         setContentSize(writeInfo.getWrittenBytes());
      }
	   
	   return writeInfo;

   }

   private IContentHandler getContentHandler() {
      try
      {
         // A RuntimeException while obtaining the handler is logged as fatal and turned into a
         // null result.
         return SystemContentHandler.getInstance();
      }
      catch (RuntimeException e)
      {
         Model.getInstance().getLog().fatal(
            this,
            "Unable to retrieve SystemContentHandler.", e);

         return null;
      }
   }

   ////////////////////////////////////////////////////////////////////////////
   // accessor

   private BHAssetVersion _getAssetVersion() {
      PDO pdo = _getPDO();
      // Every version-level accessor goes through here; the null check applies only with
      // assertions enabled.
      assert( pdo != null ) : "pdo != null";
      return (BHAssetVersion)pdo;
   }

   private Map getVersionPropertyMap() {
      // Built lazily over the version record and cached until a commit, rollback or invalidation
      // hook clears the field.
      if (versionPropertyMap == null)
         versionPropertyMap = new AssetVersionPropertyMap(_getAssetVersion());

      return versionPropertyMap;
   }


}
