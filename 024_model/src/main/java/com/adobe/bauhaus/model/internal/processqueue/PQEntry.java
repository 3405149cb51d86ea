/*
 * Wraps a persistent process-queue entry record (a BHPQEntry PDO held by ModelObject) and exposes
 * its fields as model types. Each PDOException raised by the record is rethrown as a
 * ModelException. The related asset version is wrapped and unwrapped through WrapManager, so
 * callers only see model objects. Properties live in a name-keyed PQPropertyMap that is built
 * lazily over the record's property collection, and that map's add and remove hooks register the
 * entry with HookManager. As an IPersistenceHook the entry fires a queue-entry commit event when a
 * delete invalidates it, and it also carries a transient process status that is never written to
 * the record.
 */
package com.adobe.bauhaus.model.internal.processqueue;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHPQEntry;
import com.adobe.bauhaus.edgextend.BHPQProperty;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.internal.Helper;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.IPersistenceHook;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.model.processqueue.IPQProperty;
import com.adobe.bauhaus.model.processqueue.PQFactory;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class PQEntry extends ModelObject implements IPQEntry,
		IPersistenceHook {
	
	public PQEntry(PDO pdo) {
		super(pdo);
		// The id is read from the record once and cached, so getId returns it without touching the
		// PDO again.
		if (id == null) {
			id = new Integer(_getPQEntry().getId());
		}
	}

	public Integer getId() {
		return id;
	}

	public IAssetVersion getAssetVersion() throws ModelException {
		try {
			BHAssetVersion pdo = _getPQEntry().getAssetVersion();
			// WrapManager turns the raw BHAssetVersion PDO into its model wrapper, which is why
			// the result can be cast to IAssetVersion.
			return (IAssetVersion) WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}
	
	public Integer getAssetVersionId() throws ModelException {
		try {
			return new Integer(_getPQEntry().getAssetVersionId());
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}		
	}

	public void setAssetVersion(IAssetVersion version) throws ModelException {
        assertWriteInvariant();
		try {
			// The model object is unwrapped back to its PDO so that the persistent relation links
			// records rather than wrappers.
			BHAssetVersion pdo = (BHAssetVersion) WrapManager.getInstance().unwrapObject(version);
			_getPQEntry().setAssetVersion(pdo);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}		
	}

	public Date getScheduledDate() throws ModelException {
		try {
			return _getPQEntry().getScheduledDate();
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	public void setScheduledDate(Date scheduleDate) throws ModelException {
		// This assert is only checked when assertions are enabled, so a null date reaches the PDO
		// otherwise.
		assert scheduleDate != null : "scheduleDate != null";
		try {
			_getPQEntry().setScheduledDate(scheduleDate);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	public Date getCreationDate() throws ModelException {
		try {
			return _getPQEntry().getCreationDate();
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	public IPQProperty[] getPQProperties() throws ModelException {
		// The array is copied from the map's values and is empty when the entry has no properties.
		Collection col = getPropertyMap().values();
		return (IPQProperty[]) col.toArray(new IPQProperty[col.size()]);
	}
	
	public IPQProperty getPQProperty(String key) throws ModelException {
		// Returns null when no property has this name.
		return (IPQProperty) getPropertyMap().get(key);
	}

	public Integer getPriority() throws ModelException {
		try {
			return new Integer(_getPQEntry().getPriority());
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	public void setPriority(int priority) throws ModelException {
        assertWriteInvariant();
		try {
			_getPQEntry().setPriority(priority);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	public String getStatus() throws ModelException {
		try {
			return _getPQEntry().getStatus();
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	public Integer getType() throws ModelException {
		try {
			return new Integer(_getPQEntry().getType());
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}
	
	public String getTypeDescription() throws ModelException {
		try {
			return _getPQEntry().getTypeDesc();
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

	public IPQProperty removePQProperty(String key) throws ModelException {
        assertWriteInvariant();
		// Returns the removed property, or null if the key was absent.
		return (IPQProperty) getPropertyMap().remove(key);
	}

	public void setPQProperty(String key, Object value) throws ModelException {
        assertWriteInvariant();
		Map properties = getPropertyMap();
		// An existing property is updated in place, so the map keeps the same object and only its
		// value changes.
		PQProperty property = (PQProperty) properties.get(key);
		if (property != null) {
			property.setValue(value);
		} else {
			try {
				// If creating or filling the new property throws ModelException, the error is
				// logged and rethrown, so the caller sees the failure and no property is added.
				property = (PQProperty) PQFactory.createProperty(null, this, key);
				property.setValue(value);
				// The new property is stored under its own name, the same key createKey derives
				// for properties loaded from the record.
				properties.put(property.getName(), property);
			} catch (ModelException e) {
				ILog log = Model.getInstance().getLog();
				log.error(this, "PQEntry.setPQProperty() failed.", e);
				throw e;
			}
		}
	}

	/**
	 * A ModelException is turned into a message string so that toString can still be used in
	 * logging without throwing.
	 */
	public String toString() {
		try {
			StringBuffer b = new StringBuffer();
			b.append(Helper.getClassName(getClass())).append(" { ");
			b.append(", type = ").append(getType());
			b.append(" (").append(getTypeDescription()).append(")");
			b.append(", status = ").append(getStatus());
			b.append(" }");
			return b.toString();
		} catch (ModelException e) {
			return "Exception during toString(): " + e.getMessage();
		}
	}
	
	public String getOwner() throws ModelException {
		try {
			return _getPQEntry().getOwner();
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}
	
	public void setOwner(String owner) throws ModelException {
		try {
			_getPQEntry().setOwner(owner);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}
	
    //-------------------------------------------------------------------------
    // private methods

    private BHPQEntry _getPQEntry() {
        // The cast holds only if the PDO given to the constructor is a BHPQEntry.
        return (BHPQEntry) _getPDO();
    }
    
    private Map getPropertyMap() {
		// The map is created on first use and then kept for the lifetime of this wrapper.
		if (propertyMap == null) {
			propertyMap = new PQPropertyMap(_getPQEntry());
		}
		return propertyMap;
	}

    //-------------------------------------------------------------------------
    // IPersistenceHook methods

	public void onInvalidate(int changeType) {
		// Only a delete fires the queue-entry commit event, and the other change types are
		// ignored.
		if (changeType == IPersistenceHook.DELETE) {
			AssetChangeSource.fireQueueEntryCommit(this);
		}
	}

	public void onPostCommit(int changeType) {
	}

	public void onPreCommit(int changeType) {
	}

	public void onRollback(int changeType) {
	}

	//-------------------------------------------------------------------------
	// public methods

	public void setProcessStatus(IStatus status) {
		// The status is kept only in memory and is marked transient, so it is not serialized with
		// the object.
		processStatus = status;
	}
	
	public IStatus getProcessStatus() {
		return processStatus;
	}

	//-------------------------------------------------------------------------
	// fields

	private Integer id;
	
    private Map propertyMap;
	
	private transient IStatus processStatus = null;

	//-------------------------------------------------------------------------
	// inner classes

	private static class PQPropertyMap extends PDOMap {
		
		public PQPropertyMap(PDO pdo) {
			super(pdo);
		}

		protected Object createKey(PDO pdo) {
			// Map keys are the property names read from each BHPQProperty record.
			return ((BHPQProperty) pdo).getName();
		}

		protected Collection getCollection() {
			return ((BHPQEntry) getPDO()).getProperties();
		}

		protected void addToCollection(PDO pdo) {
            // The owning entry is registered with the HookManager invalidation map before the
            // property is added to its collection.
            HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
			((BHPQEntry) getPDO()).addToProperties((BHPQProperty) pdo);
		}

		protected void removeFromCollection(PDO pdo) {
            // As in addToCollection, the entry is registered for invalidation before the property
            // leaves the collection.
            HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
			((BHPQEntry) getPDO()).removeFromProperties((BHPQProperty) pdo);
		}
	}

}
