/*
 * Asset is the model-side wrapper around one persistent BHAsset PDO, reached through _getPDO() and
 * the typed accessor _getAsset(). Getters read fields from the PDO and wrap related PDOs into
 * model interfaces through WrapManager. Setters first call assertWriteInvariant(), then unwrap
 * their arguments and write them back. Persistent properties are served from a lazily built
 * AssetPropertyMap that the commit, rollback and invalidate hooks discard. Locking goes through
 * the LockHandler singleton under its monitor, and the persistence hooks stamp dates and a default
 * owner before commit.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHGroup;
import com.adobe.bauhaus.edgextend.BHLock;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.edgextend.BHXMPDefaultData;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.Helper;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.IPersistenceHook;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.lock.LockHandler;
import com.adobe.bauhaus.model.internal.lock.LockStatusPayload;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.urlvalidation.ValidateOSURL;
import com.persistence.ddc.pdo.PDO;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class Asset extends ModelObject
	implements IAsset, IValidatable, IPersistenceHook {

	/**
	 * validate() rejects only names longer than this, so a name of exactly 240 characters passes.
	 */
	public static final int MAX_ASSET_NAME_LEN = 240;
	public static final int DEFAULT_ACCESS_RIGHT = 0x1FC;



	/**
	 * Built on first use by getPersistentPropertyMap() and set back to null after commit, rollback
	 * or invalidation, so the next access rebuilds it from the PDO.
	 */
	private PDOMap persistentProperties;
	/**
	 * Only setIsNew() changes this flag; it is transient, so it starts as false again after
	 * deserialisation.
	 */
	transient private boolean isNewAsset = false;

	public Asset(PDO pdo) {
		super(pdo);
	}

	@Override
	public Integer getId() {
		// A new Integer is boxed on every call, so callers should compare ids with equals() rather
		// than ==.
		return new Integer(_getAsset().getId());
	}

	@Override
	public Integer getType() {
		return new Integer(_getAsset().getType());
	}

	@Override
	public String getName() {
		return _getAsset().getName();
	}

	@Override
	public void setName(String name) {
		// The assertions only run when the JVM has assertions enabled.
		assertWriteInvariant();
		assert name != null : "name != null";
		assert name.indexOf('/') == -1 : "name.indexOf('/') == -1";
		// Normalize the name string
		_getAsset().setName( Unicode.normalized(name) );

		ValidateOSURL validator = ValidateOSURL.getInstance();
		// The normalized name is already stored when validation runs, so the validator sees the
		// new value through this asset.
		validator.validate(this, true);
	}

	@Override
	public void addXMPDefaultData(IXMPDefaultData data) {
		assertWriteInvariant();
		BHXMPDefaultData pdo = (BHXMPDefaultData) WrapManager.getInstance().unwrapObject(data);
		_getAsset().setXmpDefaultData(pdo);
	}

	@Override
	public IAssetContainer getParent() {
		return (IAssetContainer) WrapManager.getInstance().wrapObject(_getAsset().getParent());
	}

	@Override
	public void setParent(IAssetContainer parent) {
		assertWriteInvariant();
		BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(parent);
		HookManager instance = HookManager.getInstance();
		// register the old parent for invalidation explicitly
		instance.addToInvalidationMap(_getAsset().getParent(), 1);
		_getAsset().setParent(pdo);
		// With a null parent, as when a container removes a child, the project and group keep
		// their previous values.
		if (parent != null) {
			setProject(parent.getProject()); // project of child must be relative to the
												// parents project
			setGroup(parent.getGroup());
		}
	}

	@Override
	public IProject getProject() {
		return (IProject) WrapManager.getInstance().wrapObject(
				_getAsset().getProject());
	}

	public void setProject(IProject project) {
		assertWriteInvariant();
		BHProject pdo = (BHProject) WrapManager.getInstance().unwrapObject(
				project);
		_getAsset().setProject(pdo);
	}

	@Override
	public Date getCreationDate() {
		return _getAsset().getCreationDate();
	}

	@Override
	public Date getModificationDate() {
		return _getAsset().getModificationDate();
	}

	@Override
	public int getGeneration() {
		return _getAsset().getGeneration();
	}

	@Override
	public URI getURI() {
		// The URI is built from the parent's URI, so it recurses up the parent chain. For example,
		// a parent path /p/docs and the name a.txt give /p/docs/a.txt, with the parent's other URI
		// parts kept.
		URI parentUri = getParent().getURI();
		Path path = parentUri.getPath().append(Path.newInstance(getName(), false));
		return parentUri.replacePath(path);
	}

	@Override
	public boolean isDeleted() {
		// The deleted flag is stored as a short in the PDO, and ConversionManager maps it to a
		// boolean.
		boolean deleted = ConversionManager.getInstance().shortValueToBooleanValue(
				_getAsset().getDeleted());
		return deleted;
	}

	@Override
	public IUser getOwner() {
		BHUser pdo = _getAsset().getOwner();
		return (IUser) WrapManager.getInstance().wrapObject(pdo);
	}

	@Override
	public IGroup getGroup() {
		BHGroup pdo = _getAsset().getGroup();
		return (IGroup) WrapManager.getInstance().wrapObject(pdo);
	}

	public void setGroup(IGroup group) {
		assertWriteInvariant();
		BHGroup pdo = (BHGroup) WrapManager.getInstance().unwrapObject(group);
		_getAsset().setGroup(pdo);
	}

	public void setOwner(IUser owner) {
		assertWriteInvariant();
		BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(owner);
		_getAsset().setOwner(pdo);
	}

	// == persistable properties methods ==

	@Override
	public void setPersistentProperty(String key, Object value) {
		assertWriteInvariant();
		// An existing property is updated in place. Otherwise a new one is created and stored
		// under its own name. If creation fails with a ModelException, the error is logged and
		// swallowed, so the caller sees no failure and the value is not stored.
		Map properties = getPersistentPropertyMap();
		AssetProperty property = (AssetProperty) properties.get(key);
		if (property != null) {
			property.setValue(value);
		} else {
			try {
				property = AssetFactory.createAssetProperty(null, this, key);
				property.setValue(value);
				properties.put(property.getName(), property);
			} catch (ModelException e) {
				ILog log = Model.getInstance().getLog();
				log.error(this, "Asset.setPersistentProperty() unexpectedly failed.", e);
			}
		}
	}

	// use this method instead of calling getPersistentPropertyMap().put() directly.
	public void addPersistentProperty(AssetProperty property) {
		// Duplicate names are caught only by the assertion. With assertions disabled, put()
		// silently replaces the earlier entry.
		Map properties = getPersistentPropertyMap();
		assertWriteInvariant();
		assert !properties.containsKey(property.getName()) : "!properties.containsKey(property.getName()"; //property already contained!
		properties.put(property.getName(), property);
	}

	@Override
	public IAssetProperty getPersistentProperty(String key) {
		// Reads go through the same cached map as the writers, creating it on first use.
		Map properties = getPersistentPropertyMap();
		return (IAssetProperty) properties.get(key);
	}

	@Override
	public IAssetProperty[] getPersistentProperties() {
		// Reads the PDO's property collection directly rather than the cached map, wrapping each
		// element before copying it into an array.
		Collection tempResult = _getAsset().getAssetProperties();
		tempResult = WrapManager.getInstance().wrapCollection(tempResult);
		return (IAssetProperty[]) tempResult.toArray(new IAssetProperty[tempResult.size()]);
	}

	@Override
	public IAssetProperty removePersistentProperty(String key) {
		assertWriteInvariant();
		Map properties = getPersistentPropertyMap();
		// Returns whatever the map removed for this key.
		return (IAssetProperty) properties.remove(key);
	}

	// == other methods ==
	@Override
	public boolean isContainer() {
		// These defaults describe a plain leaf; subclasses override them, and accept() consults
		// isPhantom().
		return false;
	}

	@Override
	public boolean isReference() {
		return false;
	}

	@Override
	public boolean isPhantom() {
		return false;
	}

	// == internal methods ==

	public void setDeleted(Boolean deleted) {
		assertWriteInvariant();
		assert deleted != null : "deleted != null";
		// Deletion only sets a flag on the PDO; AssetContainer extends delete() to flag its
		// children as well.
		short shortValue = ConversionManager.getInstance().booleanValueToShortValue(
				deleted);
		_getAsset().setDeleted(shortValue);
	}

	@Override
	public void delete() {
		assertWriteInvariant();
		setDeleted(Boolean.TRUE);
	}

	@Override
	public void undelete() {
		assertWriteInvariant();
		setDeleted(Boolean.FALSE);

		IAssetContainer parent = getParent();
		// Restoring the parent first keeps an undeleted asset from sitting under a deleted
		// container; parent.undelete() repeats this check for each deleted ancestor.
		if (parent.isDeleted()) {
			parent.undelete();
		}
	}

	public boolean isNew() {
		return this.isNewAsset;
	}

	public void setIsNew(boolean value) {
		this.isNewAsset = value;
	}

	@Override
	public void accept(IAssetVisitor visitor) throws InvocationTargetException {
		accept(visitor, false); // don't include phantoms by default
	}

	@Override
	public void accept(IAssetVisitor visitor, boolean inclPhantoms) throws InvocationTargetException {
		// visit only if inclPhantoms is true or if this is not a phantom, ie.
		// we don't include phantoms in traversal unless told to
		if(inclPhantoms || !isPhantom()){
			// A leaf is visited once; AssetContainer overrides this to recurse into its children.
			visitor.visitAsset(this);
		}
	}

	@Override
	public IStatus lock(ILock lockRequest) {
		assertWriteInvariant();
		IStatus status = null;
		LockHandler lh = LockHandler.getInstance();

		// Lock, unlock and cancel all synchronize on the same LockHandler instance, so their
		// handler calls and the asset/lock relinking do not interleave with each other.
		synchronized (lh) {
			status = lh.lock(this, lockRequest);
			assert ( ! status.isCompositeStatus() ) : "!status.isCompositeStatus()";
			// The payload carries the requested lock and any timed-out locks that blocked the
			// request.
			LockStatusPayload payload = (LockStatusPayload) status.getPayload();

			// check status
			if (!status.isOK()) {
				// we retry if we ran into locktimeouts
				int cnt = 2;
				// cnt-- > 0 allows at most two retry rounds: cnt goes 2→1, then 1→0, and the third
				// check fails. Each round takes its timeout list from the latest payload.
				while (!status.isOK() && (cnt-- > 0)) {
					List timedOutLock = payload.getTimeoutLocks();
					if (timedOutLock != null) {
						int size = timedOutLock.size();

						for (int index = 0; index < size; index++) {
							ILock lock = (ILock) timedOutLock.get(index);
							// unlock with user who is holding the lock
							lock.getAsset().unlock(lock.getOwner(), lock.getIdent(), "revision created due to locktimeout");
							status = lh.lock(this, lockRequest);
							assert ( ! status.isCompositeStatus() ) : "!status.isCompositeStatus()";
							payload = (LockStatusPayload) status.getPayload();

							if (status.isOK()) {
								setLock(payload.getRequestedLock());
								break;
							}
						}
					} else {
						// no further locktimeouts
						break;
					}
				}
			} else {
				// status is OK. make sure lock is hooked up with asset
				setLock(payload.getRequestedLock());
			}
		}

		// On failure no lock is attached, and the last handler status is returned.
		return status;
	}

	@Override
	public IStatus unlock(IUser user, String lockIdent, String checkinComment) {
		assertWriteInvariant();
		IStatus status = null;
		LockHandler lh = LockHandler.getInstance();

		synchronized (lh) {
			status = lh.unlock(this, lockIdent);
			assert ( ! status.isCompositeStatus() ) : "!status.isCompositeStatus()";
			LockStatusPayload payload = (LockStatusPayload) status.getPayload();

			if (status.isOK()) {
				// Only a successful handler unlock detaches the lock from this asset.
				removeLock(payload.getRequestedLock());
			}
		}
		return status;
	}

	@Override
	public IStatus cancelLock(String lockIdent) {
		assertWriteInvariant();
		LockHandler lh = LockHandler.getInstance();
		synchronized (lh) {
			// Same as unlock() but without a user or comment.
			IStatus status = lh.unlock(this, lockIdent);
			assert ( ! status.isCompositeStatus() ) : "!status.isCompositeStatus()";
			LockStatusPayload payload = (LockStatusPayload) status.getPayload();
			//if the lock was still managed by the handler, then both ends have to
			//be unlinked.
			if (status.isOK()) {
				removeLock(payload.getRequestedLock());
			}
			return status;
		}
	}

	@Override
	public ILock getLock() {
		BHLock pdo = _getAsset().getLock();
		return (ILock) WrapManager.getInstance().wrapObject(pdo);
	}

	@Override
	public void setLock(ILock lock) {
		assertWriteInvariant();		// removeLock will do some writing
		assert lock != null : "lock != null";
		// Any previous lock is detached first. lock.setAsset(this) then links the other side, so
		// both directions point at each other.
		removeLock(getLock()); // remove any previous lock

		BHLock pdo = (BHLock) WrapManager.getInstance().unwrapObject(lock);
		_getAsset().setLock(pdo);
		lock.setAsset(this);
	}

	@Override
	public void removeLock(ILock lock) {
		assertWriteInvariant();
		// A null lock is a no-op, which lets setLock() call this when the asset has no lock yet.
		if (lock != null) {
			// Clearing the asset side also clears the lock side: both are the lock's assetId column.
			_getAsset().setLock(null);
		}
	}

	@Override
	public String toString() {
		StringWriter result = new StringWriter();
		PrintWriter writer = new PrintWriter(result);

		// With id 5 and name a.txt this prints the class name followed by " { Id = 5, Name = a.txt
		// }".
		writer.print(Helper.getClassName(getClass()) + " { ");
		writer.print("Id = " + getId());
		writer.print(", Name = " + getName());
		writer.print(" }");

		return result.toString();
	}

	@Override
	public int getAccessRight() {
		return _getAsset().getAccessRight();
	}

	@Override
	public void setAccessRight(int accessRight) {
		_getAsset().setAccessRight(accessRight);
	}


	@Override
	public IStatus equals(IProcessContext context, IAsset asset, String[] filter) {
		// For internal assets, Object equality decides: it yields an OK status or an ERROR status
		// with code 4 and an empty message. For any other asset, the comparison is delegated to
		// that asset with the two roles swapped.
		if ( asset.isInternal() ) {
			if ( equals(asset) )
				return new Status("com.adobe.bauhaus.model");
			else
				return new Status("com.adobe.bauhaus.model", IStatus.ERROR, 4, "");
		}
		else {
			return asset.equals(context,this, filter);
		}
	}


	@Override
	public void validate() {
		// The checks run in order: name length, then parent, then owner. The first failure throws
		// a ValidationException with code 0.
		if (getName().length() > MAX_ASSET_NAME_LEN)
			throw new ValidationException(0,
					"name too long: " + Integer.toString(getName().length()) + ">" +  Integer.toString(MAX_ASSET_NAME_LEN));

		// assets of type 3 need no parent
		if (!(getType().intValue() == ITypes.TYPE_PROJECT)) {
			if (getParent() == null)
				throw new ValidationException(0,
					"Asset does not have a parent.");
		}

		if (getOwner() == null)
			throw new ValidationException(0,
					"Asset does not have an owner assigned.");
	}

	@Override
	public void onPreCommit(int changeType) {
		// Change types other than CREATE and UPDATE leave the PDO untouched.
		switch (changeType) {
		case IPersistenceHook.CREATE:
			Date now = new Date();
			// A new asset gets one instant as both its creation and its modification date.
			_getAsset().setCreationDate(now);
			_getAsset().setModificationDate(now);
			break;
		case IPersistenceHook.UPDATE:
			// if owner is not set we force ownership of
			// asset to 'system'.
			if (getOwner() == null) {
				try {
					// If the lookup throws, the error is logged and the owner stays null. The
					// modification date is still updated.
					IUser system = UserFactory.findByName(null,"system");
					setOwner(system);
				} catch (ModelException e) {
					ILog log = Model.getInstance().getLog();
					log.error(this, "Caught exception.", e);
				}
			}
			now = new Date();
			_getAsset().setModificationDate(now);
			break;
		}
	}

	@Override
	public void onPostCommit(int changeType) {
		// The cached property map is dropped, so the next access rebuilds it from the committed
		// PDO state.
		persistentProperties = null;
	}

	@Override
	public void onRollback(int changeType) {
		persistentProperties = null;
	}

	@Override
	public void onInvalidate(int changeType) {
		if (persistentProperties != null) {
			// The change type is forwarded to the map before the cache is dropped.
			persistentProperties.invalidate(changeType);
			persistentProperties = null;
		}
	}

	/**
	 * typed accessor for rawPDO
	 */
	private final BHAsset _getAsset() {
		return (BHAsset) _getPDO();
	}

	private Map getPersistentPropertyMap() {
		// Created on first access from this asset's PDO, and reused until one of the hooks resets
		// it.
		if (persistentProperties == null)
			persistentProperties = new AssetPropertyMap(_getAsset());

		return persistentProperties;
	}

    /**
     * Returns unique identifier for asset, combined with the project id of the asset.
     */
    @Override
    public String getGlobalID() {
       // The base global id is combined with the PDO's project id through UUIDconcatenate, so the
       // result depends on the project as well as the asset.
       String globalId = super.getGlobalID();
       return UUIDconcatenate.projectId(globalId, _getAsset().getProjectId());
    }

}
