package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSettingsMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Persistent object for a settings record, backed by a native PObject. Each public accessor opens
 * a connection, delegates to its underscore twin, and closes the connection in a finally block;
 * the underscore methods assume the caller already holds one.
 */
public class BHSettingsImpl extends PDOImpl implements BHSettings {

    /**
     * Commit and rollback callbacks are all passed to the shared HookManager with this object and
     * the state code unchanged.
     */
    public void onPreCommit(int state) {
        HookManager.getInstance().onPreCommit(this, state);
    }

    public void onPostCommit(int state) {
        HookManager.getInstance().onPostCommit(this, state);
    }

    public void onRollback(int state) {
        HookManager.getInstance().onRollback(this, state);
    }

    /**
     * Constructor for this implementation class
     */
    public BHSettingsImpl() {
        super();
    }

    /**
     * Constructor for this implementation class
     *
     * @param nativeObj the native PObject from which to initialized this
     *   instance.
     */
    public BHSettingsImpl(NativePObject nativeObj) {
        super(nativeObj);
    }

    /**
     * Returns the primitive value of property
     * <code>BHSettings.id</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public int getId()
        throws PDOException
    {
        Object conn = null;
        try {
            // The connection is acquired before the read and released in finally, so it is closed
            // whether the read returns or throws.
            conn = ConnectionFactoryHolder.getConnection();
            return ( _getId());
        } catch (RuntimeException re) {
            // Runtime exceptions pass through unwrapped; only checked exceptions are wrapped in
            // PDOException.
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            // closeConnection is also reached when getConnection itself failed, in which case conn
            // is still null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Returns the primitive value of property
     * <code>BHSettings.id</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public int _getId()
        throws PDOException
    {
        // Fails with IllegalStateException before touching m_nativeObj if the metadata was never
        // initialized.
        verifyInit();
        // A null native object means this instance has been detached from its store, so every
        // accessor refuses to run.
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHSettingsMDO.m_id);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Returns the value of property
     * <code>BHSettings.modificationDate</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public Date getModificationDate()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return ( _getModificationDate());
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Returns the value of property
     * <code>BHSettings.modificationDate</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public Date _getModificationDate()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // A null column is tested first so the caller receives null rather than whatever
            // getTime yields for a null column.
            if (m_nativeObj.getNull(BHSettingsMDO.m_modificationDate)) {
                return null;
            } else {
                return m_nativeObj.getTime(BHSettingsMDO.m_modificationDate);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the value of property
     * <code>BHSettings.modificationDate</code>.
     *
     * @param modificationDate
     *        The new value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setModificationDate(Date modificationDate)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(modificationDate);
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Sets the value of property
     * <code>BHSettings.modificationDate</code>.
     *
     * @param modificationDate
     *        The new value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void _setModificationDate(Date modificationDate)
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Passing null clears the column through setNull instead of writing a time value.
            if (modificationDate==null) {
                m_nativeObj.setNull(BHSettingsMDO.m_modificationDate);
            } else {
                m_nativeObj.setTime(BHSettingsMDO.m_modificationDate, modificationDate);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Returns the primitive value of property
     * <code>BHSettings.generation</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public int getGeneration()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return ( _getGeneration());
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Returns the primitive value of property
     * <code>BHSettings.generation</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public int _getGeneration()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Generation is read-only here; _setState compares it against the incoming state for
            // optimistic concurrency checks.
            return m_nativeObj.getInt(BHSettingsMDO.m_generation);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Retrieves the Collection for the
     * <code>BHSettings.settingsSections</code>
     * to-many relationship.
     *
     * @return All PDO objects related by this relationship.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public Collection getSettingsSections()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return ( _getSettingsSections());
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Retrieves the Collection for the
     * <code>BHSettings.settingsSections</code>
     * to-many relationship.
     *
     * @return All PDO objects related by this relationship.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public Collection _getSettingsSections()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The related native rows are converted to PDO objects on each call, so the returned
            // collection reflects the store at the time of the call.
            NativeEnumeration nE = m_nativeObj.getRelatedCollection(BHSettingsMDO.m_settingsSections);
            return PDOConverter.getInstance().convertToPDOCollection(nE);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Sets the entire Collection for the
     * <code>BHSettings.settingsSections</code>
     * to-many relationship.
     *
     * @param relCltn
     *        The new collection for this relationship.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setSettingsSections(Collection relCltn)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setSettingsSections(relCltn);
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Sets the entire Collection for the
     * <code>BHSettings.settingsSections</code>
     * to-many relationship.
     *
     * @param relCltn
     *        The new collection for this relationship.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void _setSettingsSections(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        // An empty collection is accepted and replaces the relationship; null is rejected rather
        // than treated as empty.
        if(relCltn == null) {
            throw new PDOException("Null Collection parameter");
        }
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Every element must be convertible to a native PObject; the whole relationship is
            // replaced with the converted array.
            NativePObject[] nA = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHSettingsMDO.m_settingsSections, nA);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Adds a <code>BHSettingsSection</code> object to the
     * <code>BHSettings.settingsSections</code>
     * to-many relationship.
     *
     * @param pdo
     *        A PDO object as defined by the specified interface.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void addToSettingsSections(BHSettingsSection pdo)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToSettingsSections(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Adds a <code>BHSettingsSection</code> object to the
     * <code>BHSettings.settingsSections</code>
     * to-many relationship.
     *
     * @param pdo
     *        A PDO object as defined by the specified interface.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void _addToSettingsSections(BHSettingsSection pdo)
        throws PDOException
    {
        verifyInit();
        if(pdo == null) {
            throw new PDOException("Null pdo parameter");
        }
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // The cast requires the concrete BHSettingsSectionImpl; any other BHSettingsSection
            // implementation fails with ClassCastException, which is rethrown unwrapped.
            NativePObject np = ((BHSettingsSectionImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHSettingsMDO.m_settingsSections, np);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Removes a BHSettingsSection object from the
     * <code>BHSettings.settingsSections</code>
     * to-many relationship.
     *
     * @param pdo
     *        A PDO object as defined by the specified interface.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void removeFromSettingsSections(BHSettingsSection pdo)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromSettingsSections(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Removes a BHSettingsSection object from the
     * <code>BHSettings.settingsSections</code>
     * to-many relationship.
     *
     * @param pdo
     *        A PDO object as defined by the specified interface.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void _removeFromSettingsSections(BHSettingsSection pdo)
        throws PDOException
    {
        verifyInit();
        if(pdo == null) {
            throw new PDOException("Null pdo parameter");
        }
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Same concrete-class requirement as adding; removal is matched through the underlying
            // native object.
            NativePObject np = ((BHSettingsSectionImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHSettingsMDO.m_settingsSections, np);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Retrieves the object for the
     * <code>BHSettings.asset</code>
     * to-one relationship.
     *
     * @return The entity object related by this relationship.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public BHAsset getAsset()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return ( _getAsset());
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Retrieves the object for the
     * <code>BHSettings.asset</code>
     * to-one relationship.
     *
     * @return The entity object related by this relationship.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public BHAsset _getAsset()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The related native instance is converted and cast to BHAsset; the cast fails if the
            // converter yields another type.
            NativePObject np = m_nativeObj.getRelatedInstance(BHSettingsMDO.m_asset);
            return (BHAsset)PDOConverter.getInstance().convertToPDO(np) ;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the object for the
     * <code>BHSettings.asset</code>
     * to-one relationship.
     *
     * @param pdo
     *        A PDO object as defined by the specified interface.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setAsset(BHAsset pdo)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAsset(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Sets the object for the
     * <code>BHSettings.asset</code>
     * to-one relationship.
     *
     * @param pdo
     *        A PDO object as defined by the specified interface.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void _setAsset(BHAsset pdo)
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj ==null) {
            throw new PDOException("Object is no longer valid");
       }

        try {
            // A null pdo leaves np null, which is passed on to clear the to-one link instead of
            // being rejected.
            NativePObject np = null;
            if(pdo !=null) {
                // Requires the concrete BHAssetImpl class, as with the section relationship.
                np = ((BHAssetImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHSettingsMDO.m_asset, np);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Returns an object that uniquely identifies this object instance.
     *
     * @return The primary key object.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *         refer to the linked cause for details.
     */

    public Object getPrimaryKey()
        throws PDOException
    {
        // The key is built from getId, which opens its own connection, so this method needs no
        // connection of its own.
        verifyInit();
        return new BHSettingsKey(getId());
    }

    /**
     * Gets the entire state object for the non-relationship
     * properties the PDO.
     *
     * @param allFlag the state flag, 0 or 1
     *
     * @return the state
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public EntityState getState(int allFlag)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return ( _getState(allFlag));
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Gets the entire state object for the non-relationship
     * properties the PDO.
     *
     * @param allFlag the state flag, 0 or 1
     *
     * @return the state
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public EntityState _getState(int allFlag)
        throws PDOException
    {
        verifyInit();
        // Only 0 and 1 are valid flags; anything else is rejected before a state object is built.
        if (allFlag < 0 || allFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        EntityState reState = new BHSettingsState(this, allFlag);
        return reState;
    }


    /**
     * Sets the state for the non-relationship properties for this
     * PDO.
     *
     * @param state the state to set
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setState(EntityState state)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        } catch (RuntimeException re) {
            throw re;
        } catch(Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For internal use only.
     * Sets the state for the non-relationship properties for this
     * PDO.
     *
     * @param state the state to set
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();
        // Also rejects null, since instanceof is false for null.
        if (!(state instanceof BHSettingsState)) {
            throw new PDOException("State object mismatch");
        }
        try {
            BHSettingsState st = (BHSettingsState)state;
            // A null id in the state skips the check; a non-null id must equal this object's id,
            // so state cannot be copied across records.
            if (st.getId() != null &&
                st.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }
            // A non-null generation must match the current one; a stale state fails here before
            // any attribute is written.
            if (st.getGeneration() != null &&
                st.getGeneration().intValue() != _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // nA holds the attribute nodes and bA the parallel null flags; the two lists must stay
            // the same length and order.
            ArrayList nA = new ArrayList();
            ArrayList bA = new ArrayList();
            // iA and bN are declared but not read in this method.
            int iA = 0;

            boolean bN = false;
            if (st.getModificationDate() != null) {
                nA.add(new NativeAttrNode(BHSettingsMDO.m_modificationDate,
                        st.getModificationDate()));
                bA.add(StateUtil.FALSE);
            } else {
                // With ignoreNulls set, a null date is left out entirely, so the stored value
                // stays unchanged; otherwise it is written as null.
                if (!st.getIgnoreNulls()) {
                    // The 0 is only a placeholder value; the TRUE flag added next marks the
                    // attribute as null.
                    nA.add(new NativeAttrNode(BHSettingsMDO.m_modificationDate,
                            0));
                    bA.add(StateUtil.TRUE);
                }
            }

            // All collected attributes are applied in a single setState call on the native object.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nA), StateUtil.toBooleanArray(bA));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Throws only IllegalStateException; the message tells a missing initialization apart from
     * metadata that another class loader cannot see.
     */
    private void verifyInit() throws IllegalStateException {
    	if(!BHSettingsMDO.m_initialized) {
    		try {
    			DDCServiceMgr mgr = DDCServiceMgr.getInstance();
    			// Manager state 1 combined with uninitialized metadata is reported as a class
    			// loader problem.
    			if(mgr != null && mgr.getState() == 1) {
    				throw new IllegalStateException ("EdgeXtend unable to access initialized metadata: check class loader configuration");
    			} else {
    				throw new IllegalStateException ("EdgeXtend has not been initialized or initialization has failed");
    			}
    		} catch (IllegalStateException ise) {
    			// Rethrown as is so the specific messages above are not wrapped by the generic
    			// catch below.
    			throw ise;
    		} catch (Exception e) {
    			// Any other failure while querying the manager is reported as an undeterminable
    			// initialization state.
    			throw new IllegalStateException ("EdgeXtend unable to determine initialization state: " + e.getMessage());
    		}
    	}
    }
}
