/*
 * Implements the persisted schema entity as a wrapper over a native persistent object, exposing
 * its default-data link, its mappings collection and bulk get and set of its state. Each public
 * accessor opens a connection through ConnectionFactoryHolder, hands off to an underscore-prefixed
 * twin that does the work, and closes the connection in a finally block. Each twin first runs
 * verifyInit against the shared BHXMPSchemaMDO initialization flag; the relation twins also refuse
 * to run once m_nativeObj is null. Runtime exceptions pass through untouched, while any other
 * exception is wrapped in a PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPSchemaMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;

public class BHXMPSchemaImpl extends BHXMPElementImpl implements BHXMPSchema {
   /**
    * The three transaction callbacks add nothing of their own; each passes the operation code
    * unchanged to the parent's handler.
    */
   public void onPreCommit(int operation)
   {
       super.onPreCommit(operation);
   }

   public void onPostCommit(int operation)
   {
       super.onPostCommit(operation);
   }

   public void onRollback(int operation)
   {
       super.onRollback(operation);
   }

    /**
     * default constructor
     */
    public BHXMPSchemaImpl() { }

    /** create instance from native persistent object */
    public BHXMPSchemaImpl(NativePObject pobj) {
        // Binds this wrapper to an existing native object through the parent constructor; the
        // relation methods below read and write through that object.
        super(pobj);
    }

    /**
     * @see com.adobe.bauhaus.edgextend.BHXMPSchema#getDefaultData()
     */
    public BHXMPDefaultData getDefaultData() throws PDOException {
        // conn starts as null so the finally block can still call closeConnection when
        // getConnection itself throws; in that case null is what gets passed.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getDefaultData();
        } catch (RuntimeException re) {
            // Runtime exceptions are rethrown as they are, so the next catch sees only other
            // exceptions, which it wraps in a new PDOException; every method below uses the same
            // pattern.
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    public BHXMPDefaultData _getDefaultData() throws PDOException {
        // Initialization is checked before validity, so a missing metadata setup surfaces as an
        // IllegalStateException, which as a runtime exception also passes through the public
        // wrapper unchanged.
        this.verifyInit();
        // A null native object is reported as an invalid object here instead of failing later with
        // a NullPointerException.
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Follows the single-valued relation named by BHXMPSchemaMDO.m_defaultData and turns
            // the native result into its PDO wrapper through the PDOConverter singleton; the cast
            // expects a BHXMPDefaultData back.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHXMPSchemaMDO.m_defaultData);
            return (BHXMPDefaultData)PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * @see com.adobe.bauhaus.edgextend.BHXMPSchema#setDefaultData(com.adobe.bauhaus.edgextend.BHXMPDefaultData)
     */
    public void setDefaultData(BHXMPDefaultData pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setDefaultData(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setDefaultData(BHXMPDefaultData pdo) throws PDOException {
        this.verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            NativePObject pobj = null;
            // A null argument leaves pobj null, so passing null clears the default-data link
            // instead of failing.
            if (pdo != null) {
               // Only BHXMPDefaultDataImpl instances are accepted; another implementation of the
               // interface fails here with a ClassCastException, which passes through unchanged as
               // a runtime exception.
               pobj = ((BHXMPDefaultDataImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHXMPSchemaMDO.m_defaultData, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * @see com.adobe.bauhaus.edgextend.BHXMPSchema#getMappings()
     */
    public Collection getMappings() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getMappings();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _getMappings() throws PDOException {
        this.verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Reads the many-valued mappings relation as a native enumeration and converts it in
            // one step to a collection of PDO wrappers.
            NativeEnumeration enm = m_nativeObj.getRelatedCollection(BHXMPSchemaMDO.m_mappings);
            return PDOConverter.getInstance().convertToPDOCollection(enm);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * @see com.adobe.bauhaus.edgextend.BHXMPSchema#setMappings(java.util.Collection)
     */
    public void setMappings(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setMappings(relCltn);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setMappings(Collection relCltn) throws PDOException {
        this.verifyInit();
        // Unlike _setDefaultData, a null argument is rejected here, and that happens before the
        // object-validity test.
        if (relCltn == null) {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The whole collection becomes one native array handed over in a single call, so the
            // relation is set as a whole, unlike addToMappings and removeFromMappings, which
            // change one member at a time.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHXMPSchemaMDO.m_mappings, pobjs);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * @see com.adobe.bauhaus.edgextend.BHXMPSchema#addToMappings(com.adobe.bauhaus.edgextend.BHXMPMapping)
     */
    public void addToMappings(BHXMPMapping pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._addToMappings(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _addToMappings(BHXMPMapping pdo) throws PDOException {
        this.verifyInit();
        // Null is rejected before the validity test, so a null mapping always yields this message
        // even on an invalid object.
        if (pdo == null) {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The cast requires a BHXMPMappingImpl; the native object it wraps is what gets linked
            // into the mappings relation.
            NativePObject pobj = ((BHXMPMappingImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHXMPSchemaMDO.m_mappings, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * @see com.adobe.bauhaus.edgextend.BHXMPSchema#removeFromMappings(com.adobe.bauhaus.edgextend.BHXMPMapping)
     */
    public void removeFromMappings(BHXMPMapping pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._removeFromMappings(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _removeFromMappings(BHXMPMapping pdo) throws PDOException {
        this.verifyInit();
        if (pdo == null) {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Same cast rule as _addToMappings; the wrapped native object is what gets unlinked
            // from the relation.
            NativePObject pobj = ((BHXMPMappingImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHXMPSchemaMDO.m_mappings, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Unlike the other public methods, no connection is opened here; the key is built from getId
     * once the initialization check passes.
     */
    public Object getPrimaryKey() throws PDOException {
        this.verifyInit();
        return new BHXMPSchemaKey(this.getId());
    }

    /**
     * @see com.adobe.bauhaus.edgextend.BHXMPSchema#getState(int)
     */
    public EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getState(stateFlag);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public EntityState _getState(int stateFlag) throws PDOException {
        this.verifyInit();
        // Only flags 0 and 1 are accepted; any other value, such as 2 or -1, is rejected before a
        // snapshot is built.
        if (stateFlag < 0 || stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        // The snapshot constructor copies this entity's current attributes, id and generation; see
        // BHXMPSchemaState.
        return new BHXMPSchemaState(this, stateFlag);
    }

    /**
     * @see com.adobe.bauhaus.edgextend.BHXMPSchema#setState(com.persistence.ddc.state.EntityState)
     */
    public void setState(EntityState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setState(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setState(EntityState state) throws PDOException {
        this.verifyInit();
        // The instanceof test also rejects null, so a null state yields a PDOException rather than
        // a NullPointerException.
        if (!(state instanceof BHXMPSchemaState)) {
            throw new PDOException("State object mismatch");
        }
        try {
            BHXMPSchemaState st = (BHXMPSchemaState)state;

            // check primary key
            if (st.getId() != null && st.getId().intValue() != this._getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }

            // check version
            if (st.getGeneration() != null && st.getGeneration().intValue() != this._getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // nodeArray holds one node per written attribute and nullArray the matching null flag
            // at the same index; every branch below adds to both or to neither, which keeps them
            // aligned for the conversion at the end. Id and generation are never written.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int attr = 0;
            boolean isNull = false;

            // handle name attribute
            if (st.getName() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_name, st.getName()));
                nullArray.add(StateUtil.FALSE);
            } else {
                // null value, unless nulls are ignored
                if(!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_name, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // handle prefix attribute
            if (st.getPrefix() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_prefix, st.getPrefix()));
                nullArray.add(StateUtil.FALSE);
            } else {
                // null value, unless nulls are ignored
                if(!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_prefix, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // handle namespace attribute
            if (st.getNamespace() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_namespace, st.getNamespace()));
                nullArray.add(StateUtil.FALSE);
            } else {
                // null value, unless nulls are ignored
                if(!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_namespace, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // handle description attribute
            if (st.getDescription() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_description, st.getDescription()));
                nullArray.add(StateUtil.FALSE);
            } else {
                // null value, unless nulls are ignored
                if(!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_description, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // handle inhtype attribute
            if (st.getInhtype() != null) {
                // inhtype is unboxed with intValue here, the only attribute passed as an int
                // rather than as its object value.
                nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_inhtype, st.getInhtype().intValue()));
                nullArray.add(StateUtil.FALSE);
            } else {
                // null value, unless nulls are ignored
                if(!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_inhtype, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // handle modificationDate attribute
            if (st.getModificationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            } else {
                // null value, unless nulls are ignored
                if(!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPSchemaMDO.m_modificationDate, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // Worked example: name "x" and all other attributes null. With ignoreNulls false both
            // arrays have six entries and the flags read FALSE, TRUE, TRUE, TRUE, TRUE, TRUE; with
            // ignoreNulls true each array has one entry, FALSE for name.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Does nothing once BHXMPSchemaMDO.m_initialized is true. Otherwise it always throws
     * IllegalStateException, choosing the message by probing DDCServiceMgr: a missing manager or a
     * state other than 1 gives the not-initialized message, while any other state gives the
     * metadata-access message.
     */
    private void verifyInit() throws IllegalStateException {
        /* if not yet initialized, attempt to determine what happened */
        if (!BHXMPSchemaMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1) {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                } else {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
            } catch (IllegalStateException ise) {
                // The two messages thrown above are caught and rethrown unchanged, so the generic
                // handler below covers only failures of the probe itself, such as getInstance or
                // getState throwing.
                throw ise;
            } catch (Exception e) {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }

    }

}
