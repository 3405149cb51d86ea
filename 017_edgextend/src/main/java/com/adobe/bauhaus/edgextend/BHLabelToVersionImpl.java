/*
 * Entity for one label-to-version link, wrapping a native persistent object that holds the label
 * id and version id (together the key) and links to the related label and asset-version instances.
 * Each public accessor opens a connection from ConnectionFactoryHolder, delegates to its
 * underscore twin and closes the connection in finally. The underscore methods leave the
 * connection to the caller and read directly from m_nativeObj using attribute descriptors from
 * BHLabelToVersionMDO. Every underscore method first calls verifyInit, so use before metadata
 * initialization fails with IllegalStateException. Commit and rollback callbacks are forwarded to
 * the HookManager singleton.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLabelToVersionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHLabelToVersionImpl extends PDOImpl
    implements BHLabelToVersion
{
    /**
     * Forwards this entity and the change type to HookManager; onPostCommit and onRollback follow
     * the same pattern.
     */
    public void onPreCommit(int changeType)
    {
        HookManager.getInstance().onPreCommit(this, changeType);
    }

    public void onPostCommit(int changeType)
    {
        HookManager.getInstance().onPostCommit(this, changeType);
    }

    public void onRollback(int changeType)
    {
        HookManager.getInstance().onRollback(this, changeType);
    }

    public BHLabelToVersionImpl()
    {
    }

    public BHLabelToVersionImpl(NativePObject nobj)
    {
        super(nobj);
    }

    /**
     * Public form of _getLabelId. A PDOException leaves through the RuntimeException branch
     * unwrapped: it must be unchecked, since BHLabelToVersionState.getStateCollection throws it
     * without declaring it. Only other checked exceptions are wrapped.
     */
    public int getLabelId()
        throws PDOException
    {
        Object con = null;
        try
        {
            con = ConnectionFactoryHolder.getConnection();
            int labelId = _getLabelId();
            return labelId;
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            // Runs on success and on every exception path, so the connection opened above is
            // released even when the read fails.
            ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public int _getLabelId()
        throws PDOException
    {
        verifyInit();
        // m_nativeObj is inherited from PDOImpl; when it is null the entity has no backing data,
        // and every read is refused with a PDOException.
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getInt(BHLabelToVersionMDO.m_labelId);
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    public int getVersionId()
        throws PDOException
    {
        Object con = null;
        try
        {
            con = ConnectionFactoryHolder.getConnection();
            int versionId = _getVersionId();
            return versionId;
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public int _getVersionId()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getInt(BHLabelToVersionMDO.m_versionId);
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    public BHLabel getLabel()
        throws PDOException
    {
        Object con = null;
        try
        {
            con = ConnectionFactoryHolder.getConnection();
            BHLabel label = _getLabel();
            return label;
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public BHLabel _getLabel()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Follows the label relationship to the related native object and converts it into its
            // PDO wrapper; the cast assumes the converter yields a BHLabel for this relation.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHLabelToVersionMDO.m_label);
            return (BHLabel)PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    public BHAssetVersion getVersion()
        throws PDOException
    {
        Object con = null;
        try
        {
            con = ConnectionFactoryHolder.getConnection();
            BHAssetVersion version = _getVersion();
            return version;
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public BHAssetVersion _getVersion()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHLabelToVersionMDO.m_version);
            return (BHAssetVersion)PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Builds the key through the public getters, so reading the two ids opens and closes two
     * separate connections.
     */
    public Object getPrimaryKey()
        throws PDOException
    {
        verifyInit();
        return new BHLabelToVersionKey(getLabelId(), getVersionId());
    }

    public EntityState getState(int stateFlag)
        throws PDOException
    {
        Object con = null;
        try
        {
            con = ConnectionFactoryHolder.getConnection();
            EntityState state = _getState(stateFlag);
            return state;
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(con);
        }
    }

    /**
     * Only flags 0 and 1 are accepted; the new state reads both ids from this entity.
     */
    public EntityState _getState(int stateFlag)
        throws PDOException
    {
        verifyInit();
        if(stateFlag < 0 || stateFlag > 1)
            throw new PDOException("Invalid state stateFlag");
        else
            return new BHLabelToVersionState(this, stateFlag);
    }

    public void setState(EntityState state)
        throws PDOException
    {
        Object con = null;
        try
        {
            con = ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();
        // Accepts only this entity's own state type, so a state built for another entity type
        // fails here before any key check.
        if(!(state instanceof BHLabelToVersionState))
            throw new PDOException("State object mismatch");
        try
        {
            int useDefault = 0;
            boolean checkNull = false;
            BHLabelToVersionState st = (BHLabelToVersionState)state;
            // A null id in the state means "not given" and passes; a non-null id must match the
            // stored one, because key attributes are only compared here and never written.
            // Example: stored labelId 7 and state labelId 8 give a mismatch.
            if(st.getLabelId() != null && st.getLabelId().intValue() != _getLabelId())
                throw new PDOException("Primary Key attribute mismatch");
            if(st.getVersionId() != null && st.getVersionId().intValue() != _getVersionId())
                throw new PDOException("Primary Key attribute mismatch");
            // Only key attributes exist, so nothing is written back
            ArrayList attrList = new ArrayList();
            ArrayList nullList = new ArrayList();
            // With empty lists, the native setState call receives no attributes to update.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(attrList), StateUtil.toBooleanArray(nullList));
        }
        catch(RuntimeException rte)
        {
            throw rte;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Does nothing once the metadata is initialized. Otherwise it always throws, choosing the
     * message by whether the DDC service manager exists and reports state 1; an exception raised
     * while asking is wrapped, so the caller still gets an IllegalStateException.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if(!BHLabelToVersionMDO.m_initialized)
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if(ddcServiceMgr == null || ddcServiceMgr.getState() != 1)
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                else
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            }
            catch(IllegalStateException ise)
            {
                // Rethrown as is, so the messages chosen above are not replaced by the generic one
                // below.
                throw ise;
            }
            catch(Exception e)
            {
                throw new IllegalStateException((new StringBuffer("EdgeXtend unable to determine initialization state: ")).append(e.getMessage()).toString());
            }
    }
}
