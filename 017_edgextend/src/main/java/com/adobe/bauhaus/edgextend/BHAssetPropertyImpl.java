/*
 * Wraps one persistent native object as an asset-property entity and gives typed access to its
 * sticky flag, owning asset id, related asset and whole-attribute state. Each public accessor
 * takes a connection from ConnectionFactoryHolder, delegates to its underscore-prefixed twin and
 * closes the connection in a finally block. The underscore methods first check that the
 * BHAssetPropertyMDO metadata is initialized and that the inherited native object still exists.
 * They then read or write attributes through the MDO descriptors. Checked exceptions come out as
 * PDOException, and runtime exceptions pass through unchanged. A BHAssetPropertyState snapshot is
 * taken with getState and written back in one batch with setState.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetPropertyMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * The native object m_nativeObj is inherited rather than declared here, and every accessor below
 * works on it.
 */
@SuppressWarnings("all")
public class BHAssetPropertyImpl extends com.adobe.bauhaus.edgextend.BHModelObjectPropertyImpl implements BHAssetProperty {

	
	// Callback hooks.

	
	public void onPreCommit(int __commitType) {
		// Each commit-lifecycle callback hands this entity and the commit type to the HookManager
		// singleton and does nothing else here.
		HookManager.getInstance().onPreCommit(this, __commitType);
	}
	
	
	public void onPostCommit(int __commitType) {
		HookManager.getInstance().onPostCommit(this, __commitType);
	}
	
	
	public void onRollback(int __commitType) {
		HookManager.getInstance().onRollback(this, __commitType);
	}
	
	
	// Constructors.

	
	public BHAssetPropertyImpl() {
	}

	
	public BHAssetPropertyImpl(com.persistence.container.internal.NativePObject pobj) {
		// The native object is passed to the superclass constructor, which makes it the target of
		// every accessor.
		super(pobj);
	}

		
	// Accessor methods.

	
	public short getIsSticky() throws com.persistence.ddc.pdo.PDOException {
		// If getConnection throws, __connection stays null, so the finally block calls
		// closeConnection with null; otherwise the connection is closed even when the delegate
		// throws.
		Object __connection = null;
		try {
            __connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			{
				return _getIsSticky();
			}
		} catch(RuntimeException e) {
			// Runtime exceptions are rethrown as they are; only checked exceptions are wrapped, so
			// callers see a PDOException only for non-runtime failures.
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(__connection);
		}
	}
	
	
	public short _getIsSticky() throws com.persistence.ddc.pdo.PDOException {
		// Metadata is checked before the native object, so an uninitialized runtime fails with
		// IllegalStateException rather than with the "no longer valid" PDOException.
		verifyInit();
		if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
		
		try {
		 	// The MDO field acts as the attribute descriptor that picks which stored column to
		 	// read.
		 	return m_nativeObj.getShort(BHAssetPropertyMDO.m_isSticky);
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}
	
	
	public void setIsSticky(short val) throws com.persistence.ddc.pdo.PDOException {
		Object __connection = null;
		try {
            __connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			{
				_setIsSticky(val);
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(__connection);
		}
	}
	
	
	public void _setIsSticky(short val) throws com.persistence.ddc.pdo.PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
		
		try {
		 	m_nativeObj.setShort(BHAssetPropertyMDO.m_isSticky, val);
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}
	
	
	public Integer getAssetId() throws com.persistence.ddc.pdo.PDOException {
		Object __connection = null;
		try {
            __connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			{
				return _getAssetId();
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(__connection);
		}
	}
	
	
	public Integer _getAssetId() throws com.persistence.ddc.pdo.PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
		
		try {
			// getInt returns a primitive, so the null flag is tested first; a null column then
			// yields null rather than whatever number getInt would produce.
			if (m_nativeObj.getNull(BHAssetPropertyMDO.m_assetId)) {
				return null;
			}
			return new Integer(m_nativeObj.getInt(BHAssetPropertyMDO.m_assetId));
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}
	
	
	public com.adobe.bauhaus.edgextend.BHAsset getAsset() throws com.persistence.ddc.pdo.PDOException {
		Object __connection = null;
		try {
            __connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			{
				return _getAsset();
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(__connection);
		}
	}
	
	
	public com.adobe.bauhaus.edgextend.BHAsset _getAsset() throws com.persistence.ddc.pdo.PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
		
		try {
			// The related native object is turned into an entity by PDOConverter, and the cast
			// assumes the converter returns a BHAsset for this relation.
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetPropertyMDO.m_asset);
			return (com.adobe.bauhaus.edgextend.BHAsset)PDOConverter.getInstance().convertToPDO(pobj);
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}
	
	
	public void setAsset(com.adobe.bauhaus.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException {
		Object __connection = null;
		try {
            __connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			{
				_setAsset(pdo);
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(__connection);
		}
	}

	
	public void _setAsset(com.adobe.bauhaus.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
	
		try {
			NativePObject v = null;
			// A null asset passes a null native object to setRelatedInstance, which clears the
			// relation.
			if (pdo != null) {
				// The cast reaches the native object behind the entity; a BHAsset of another class
				// throws ClassCastException, which the runtime catch rethrows unchanged.
				v = ((BHAssetImpl)pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHAssetPropertyMDO.m_asset, v);
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}
	
	
	// Other pdo methods.

	
	public Object getPrimaryKey() throws com.persistence.ddc.pdo.PDOException {
	    verifyInit();
		// The key wraps the id from the connection-wrapping getId, not _getId, so this call opens
		// and closes its own connection.
		return new BHAssetPropertyKey(getId());
	}
	
	
	public EntityState getState(int s) throws com.persistence.ddc.pdo.PDOException {
		Object __connection = null;
		try {
            __connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			{
				return _getState(s);
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(__connection);
		}
	}
			
	
	public EntityState _getState(int s) throws com.persistence.ddc.pdo.PDOException {
		verifyInit();
		// Only flags 0 and 1 are accepted; with 1 the state constructor also loads the large
		// binary value, and with 0 it skips it.
		if (s < 0 || s > 1) {
			throw new com.persistence.ddc.pdo.PDOException("Invalid state stateFlag");	
		}
		// The state constructor reads every attribute of this entity through the underscore
		// getters while this method's connection is open.
		return new BHAssetPropertyState(this, s);
	}
	
	
	public void setState(EntityState s) throws com.persistence.ddc.pdo.PDOException {
		Object __connection = null;
		try {
            __connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			{
				_setState(s);
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		} finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(__connection);
		}
	}
	
	
	public void _setState(EntityState s) throws com.persistence.ddc.pdo.PDOException {
		verifyInit();
		// Only a state built for this entity type is accepted, because the code below reads fields
		// that only BHAssetPropertyState declares.
		if (!(s instanceof BHAssetPropertyState)) {
			throw new com.persistence.ddc.pdo.PDOException("State object mismatch");
		}
	
		try {
			BHAssetPropertyState ns = (BHAssetPropertyState)s;
			// A null id in the state skips this check; a state with id 7 applied to an entity with
			// id 8 throws.
			if (ns.getId() != null && ns.getId().intValue() != this._getId()) {
				throw new com.persistence.ddc.pdo.PDOException("Primary Key attribute mismatch");
			}
			// A stale generation fails here before any attribute is written; a null generation
			// skips the check.
			if (ns.getGeneration() != null && ns.getGeneration().intValue() != this._getGeneration()) {
				throw new com.persistence.ddc.pdo.PDOException("Optimistic control attribute mismatch");
			}
			
			// The two lists run in parallel: entry i of nullArray says whether node i sets the
			// column to null, so each branch below must add to both lists.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			
			// Name has no else branch, so a null name is never written, even when nulls are not
			// ignored.
			if (ns.getName() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_name, ns.getName()));
				nullArray.add(StateUtil.FALSE);
			}
			
			// When a field is null and nulls are not ignored, a placeholder 0 is written with the
			// null flag TRUE. When nulls are ignored, the field is left out and keeps its stored
			// value; for example, a null type gives the node (m_type, 0) plus TRUE, or no node at
			// all.
			if (ns.getType() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_type, ns.getType().intValue()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_type, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			if (ns.getModificationDate() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_modificationDate, ns.getModificationDate()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_modificationDate, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			if (ns.getIntValue() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_intValue, ns.getIntValue().intValue()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_intValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			if (ns.getStringValue() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_stringValue, ns.getStringValue()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_stringValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			if (ns.getMd5sum() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_md5sum, ns.getMd5sum()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_md5sum, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			if (ns.getDateValue() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_dateValue, ns.getDateValue()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_dateValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			if (ns.getBooleanValue() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_booleanValue, ns.getBooleanValue().shortValue()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_booleanValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			if (ns.getFloatValue() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_floatValue, ns.getFloatValue().floatValue()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_floatValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			if (ns.getSmallBinValue() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_smallBinValue, ns.getSmallBinValue()));
				nullArray.add(StateUtil.FALSE);
			} else if (!ns.getIgnoreNulls()) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_smallBinValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			
			// Like name, a null sticky flag is never written.
			if (ns.getIsSticky() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetPropertyMDO.m_isSticky, ns.getIsSticky().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}
	
			// All scalar attributes collected above are applied in a single setState call on the
			// native object.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
			
			// The large binary value is written after the batch and outside it, through the
			// inherited _setBinValue, and follows the same ignore-nulls rule.
			if (ns.getBinValue() != null) {
				_setBinValue(ns.getBinValue());
			} else if (!ns.getIgnoreNulls()) {
				_setBinValue(null);
			}
			
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new com.persistence.ddc.pdo.PDOException(e);
		}
	}
	
	
	private void verifyInit() throws IllegalStateException {
		// The method returns quietly once the metadata is initialized; otherwise it always throws.
		if (!BHAssetPropertyMDO.m_initialized)
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A service manager reporting state 1 gets the class-loader message; a missing
				// manager or any other state gets the failed-initialization message.
				if ( ddcServiceMgr != null && ddcServiceMgr.getState() == 1 )
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			} catch (IllegalStateException ise) {
				// The IllegalStateException thrown just above is rethrown here so the catch-all
				// below does not rewrap it.
				throw ise;
			} catch(Exception e) {
				// Any other failure while querying the service manager becomes an
				// IllegalStateException that carries the cause's message.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
	}
	

}
