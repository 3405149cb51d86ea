/*
 * Persistent-object implementation for one asset-version property: the public getters, setters and
 * state methods each obtain a connection from ConnectionFactoryHolder, delegate to an
 * underscore-prefixed twin that does the real work, and close the connection in a finally block.
 * The underscore methods call verifyInit first, then (except the state methods) reject a null
 * native object, and read or write the inherited m_nativeObj through attribute handles held in
 * BHAssetVersionPropertyMDO. Runtime exceptions pass through unchanged while checked ones are
 * wrapped in PDOException. _setState gathers attribute values and null flags into parallel lists,
 * applies them in one native call, then sets the binary value separately.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetVersionPropertyMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Relies on the inherited m_nativeObj field and the inherited id, generation and binary-value
 * accessors; only the sticky flag, the asset-version relation and the state handling are defined
 * here.
 */
public class BHAssetVersionPropertyImpl extends BHModelObjectPropertyImpl implements BHAssetVersionProperty
{
    /**
     * The three lifecycle hooks add no behaviour of their own and forward changeType to the
     * superclass unchanged, so per-type commit or rollback work would go around these super calls.
     */
    public void onPreCommit(int changeType)
    {
        super.onPreCommit(changeType);
    }


    public void onPostCommit(int changeType)
    {
        super.onPostCommit(changeType);
    }


    public void onRollback(int changeType)
    {
        super.onRollback(changeType);
    }
    

    // Default constructor
    public BHAssetVersionPropertyImpl()
    {
        super();
    }
    

    // Constructor wrapping an existing native persistent object.
    public BHAssetVersionPropertyImpl(NativePObject npo)
    {
        // The native persistent object is handed to the superclass constructor; this class adds
        // nothing to its setup.
        super(npo);
    }
    
    
    /*****
    * PDOImpl method:  gets the isSticky attribute
    * @return short value of attribute
    *
    */
    public short getIsSticky() throws PDOException 
    {
        // conn is declared outside the try so the finally block can always hand it back; if
        // getConnection itself throws, closeConnection is called with null.
        Object conn = null;
        try
        {
            // The connection is not used directly; it only brackets the underscore call so the
            // read happens while a connection is held, and it is released as soon as the value is
            // returned.
            conn = ConnectionFactoryHolder.getConnection(); 
            short result = _getIsSticky();
            return result;
        }
        catch(RuntimeException re)
        {
            // Runtime exceptions, including the IllegalStateException from verifyInit, are
            // rethrown as is so the next catch does not wrap them.
            throw re;
        }
        catch(Exception e)
        {
            // Only checked exceptions reach this point and are wrapped, so callers see a single
            // checked type, PDOException.
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /*****
    * PDOImpl method:  gets the isSticky attribute
    * @return short value of attribute
    *
    */
    public short _getIsSticky() throws PDOException 
    {
        // Checks that the metadata class is initialized before any MDO attribute handle is used,
        // throwing an unchecked IllegalStateException if it is not.
        verifyInit();
        // A cleared native object is reported as an invalid instance through PDOException rather
        // than surfacing as a NullPointerException on the next line.
        if (m_nativeObj == null)
           {throw new PDOException("Object is no longer valid");}
        try 
        {
            // Read as a primitive short with no null check, unlike the asset-version id, so a
            // caller cannot tell a stored null apart from whatever getShort returns for it.
            short result = (short)this.m_nativeObj.getShort(BHAssetVersionPropertyMDO.m_isSticky);
            return result;
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }
    
    
    /*****
    * PDOImpl method:  sets the isSticky attribute
    * @param resultIsSticky short new value for attribute
    *
    */
    public void setIsSticky(short resultIsSticky) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection(); 
            _setIsSticky(resultIsSticky);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
        
        
    /*****
    * PDOImpl method:  sets the isSticky attribute
    * @param resultIsSticky short new value for attribute
    *
    */
    public void _setIsSticky(short resultIsSticky) throws PDOException 
    {
        verifyInit();
        if (m_nativeObj == null)
           {throw new PDOException("Object is no longer valid");}
        try
        {
            // Writes the new value through the m_isSticky handle; this method never writes a null
            // flag for this attribute.
            this.m_nativeObj.setShort(BHAssetVersionPropertyMDO.m_isSticky, resultIsSticky);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }
    
    
    /*****
    * PDOImpl method:  gets the assetVersionId attribute of the many-to-one relation to BHAssetVersion
    * @return Integer id of the related asset version, or null.
    *
    */
    public Integer getAssetVersionId() throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection(); 
            Integer result = _getAssetVersionId();
            return result;
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /*****
    * PDOImpl method:  gets the assetVersionId attribute of the many-to-one relation to BHAssetVersion
    * @return Integer id of the related asset version, or null.
    *
    */
    public Integer _getAssetVersionId() throws PDOException 
    {
        verifyInit();
        if (m_nativeObj == null)
           {throw new PDOException("Object is no longer valid");}
        try 
        {
            // The null test must come before getInt because a primitive int cannot express a
            // missing value; for example, an unset foreign key yields null here instead of an
            // Integer wrapping 0.
            if (this.m_nativeObj.getNull(BHAssetVersionPropertyMDO.m_assetVersionId))
            {
                return null;
            }
            Integer result = new Integer(this.m_nativeObj.getInt(BHAssetVersionPropertyMDO.m_assetVersionId));
            return result;
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }
    
        
    
    /*****
    * PDOImpl method:  gets the BHAssetVersion instance of the many-to-one relation
    * @return BHAssetVersion related assetVersion.
    *
    */
    public BHAssetVersion getAssetVersion() throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection(); 
            BHAssetVersion result = _getAssetVersion();
            return result;
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /*****
    * PDOImpl method:  gets the BHAssetVersion instance of the many-to-one relation
    * @return BHAssetVersion related assetVersion.
    *
    */
    public BHAssetVersion _getAssetVersion() throws PDOException 
    {
        verifyInit();
        if (m_nativeObj == null)
           {throw new PDOException("Object is no longer valid");}
        try 
        {
            // Follows the many-to-one relation described by the m_assetVersion handle to the
            // related native object.
            NativePObject relpobj = this.m_nativeObj.getRelatedInstance(BHAssetVersionPropertyMDO.m_assetVersion);
            // PDOConverter turns the native object into its PDO wrapper, which is then cast to
            // BHAssetVersion; a cast failure would propagate as a runtime exception.
            BHAssetVersion result = (BHAssetVersion)PDOConverter.getInstance().convertToPDO(relpobj);
            return result;
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }
    
    
    /*****
    * PDOImpl method:  sets the BHAssetVersion instance of the many-to-one relation
    * @param pdo com.adobe.bauhaus.edgextend.BHAssetVersion new related instance, or null
    *
    */
    public void setAssetVersion(BHAssetVersion pdo) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection(); 
            _setAssetVersion(pdo);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
        
        
    /*****
    * PDOImpl method:  sets the BHAssetVersion instance of the many-to-one relation
    * @param pdo com.adobe.bauhaus.edgextend.BHAssetVersion new related instance, or null
    *
    */
    public void _setAssetVersion(BHAssetVersion pdo) throws PDOException 
    {
        verifyInit();
        if (m_nativeObj == null)
           {throw new PDOException("Object is no longer valid");}
        try
        {
            NativePObject pobj = null;
            // A null pdo leaves pobj null, so the relation is cleared; a non-null pdo must be a
            // BHAssetVersionImpl, otherwise the cast throws ClassCastException, which the runtime
            // catch passes through unwrapped.
            if (pdo != null)
                 {pobj = ((BHAssetVersionImpl)pdo).getPObject();}
            this.m_nativeObj.setRelatedInstance(BHAssetVersionPropertyMDO.m_assetVersion, pobj);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }
    
    
    /*****
    * PDOImpl method:  return primary key of persistent instance of this class
    * @return java.lang.Object primary key value.
    *
    */
    public Object getPrimaryKey() throws PDOException 
    {
        // Unlike the other accessors, this opens no connection itself; it builds the key from the
        // inherited getId.
        verifyInit();
        return new BHAssetVersionPropertyKey(getId());
    }
    
    
    /*****
    * PDOImpl method:  return state of persistent instance of this class
    * @return EntityState state of persistent instance of this class
    *
    */
    public EntityState getState(int stateFlag) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection(); 
            EntityState result = _getState(stateFlag);
            return result;
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /*****
    * PDOImpl method:  return state of persistent instance of this class
    * @return EntityState state of persistent instance of this class
    *
    */
    public EntityState _getState(int stateFlag) throws PDOException 
    {
        verifyInit();
        // Only flags 0 and 1 are accepted; for example, a stateFlag of 2 or -1 fails here before
        // any state object is built.
        if((stateFlag < 0) || (stateFlag > 1))
            {throw new PDOException("Invalid state stateFlag");}
        // The flag is passed on unchanged; the state object reads its values from this instance.
        return new BHAssetVersionPropertyState(this, stateFlag);
    }
    
    
    /*****
    * PDOImpl method:  set the state of persistent instance of this class using supplied state.
    * @param state EntityState new state for persistent instance of this class
    *
    */
    public void setState(EntityState state) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection(); 
            _setState(state);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /*****
    * PDOImpl method:  set the state of persistent instance of this class using supplied state.
    * @param state EntityState new state for persistent instance of this class
    *
    */
    public void _setState(EntityState state) throws PDOException 
    {
        verifyInit();
        // The instanceof test also rejects a null state, since instanceof is false for null.
        if(state instanceof BHAssetVersionPropertyState == false)
            {throw new PDOException("State object mismatch");}
        try
        {
            BHAssetVersionPropertyState pstate = (BHAssetVersionPropertyState)state;
            // The primary key check runs only when the state carries an id; for example, a state
            // id of 7 applied to an instance whose id is 8 is rejected, while a null id skips the
            // check.
            if((pstate.getId() != null) && (pstate.getId().intValue() != _getId()))
                {throw new PDOException("Primary Key attribute mismatch");}
            // The generation is compared the same way for optimistic control: a stale generation
            // in the state rejects the whole update before any attribute is written.
            if((pstate.getGeneration() != null) && (pstate.getGeneration().intValue() != _getGeneration()))
                {throw new PDOException("Optimistic control attribute mismatch");}
            // attrs and isNull are parallel lists, so every add to attrs must be matched by one
            // add to isNull at the same index, or the arrays passed to the native call fall out of
            // step.
            ArrayList attrs = new ArrayList();
            ArrayList isNull = new ArrayList();
            int ifalse = 0;
            boolean bfalse = false;
            // name has no else branch, so a null name is never written or cleared, whatever
            // getIgnoreNulls returns.
            if(pstate.getName() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_name, pstate.getName()));
                isNull.add(StateUtil.FALSE);
            }
            if(pstate.getType() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_type, pstate.getType().intValue()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                // When nulls are not ignored, a missing value is sent as a placeholder 0 paired
                // with a TRUE null flag, so the native attribute is set to null; when nulls are
                // ignored the attribute is left out and keeps its current value.
                if(pstate.getIgnoreNulls() == false)
                {
                    // Trace for a state with type null and ignoreNulls false: attrs gains a node
                    // for m_type with value 0, and isNull gains TRUE at the same index.
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_type, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            if(pstate.getModificationDate() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_modificationDate, pstate.getModificationDate()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_modificationDate, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            if(pstate.getIntValue() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_intValue, pstate.getIntValue().intValue()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_intValue, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            if(pstate.getStringValue() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_stringValue, pstate.getStringValue()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_stringValue, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            if(pstate.getMd5sum() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_md5sum, pstate.getMd5sum()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_md5sum, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            if(pstate.getDateValue() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_dateValue, pstate.getDateValue()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_dateValue, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            if(pstate.getBooleanValue() != null)
            {
                // The boolean value is passed to the native node as a short through shortValue.
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_booleanValue, pstate.getBooleanValue().shortValue()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_booleanValue, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            if(pstate.getFloatValue() != null)
            {
                // The float is unboxed with floatValue; its null case follows the same
                // placeholder-and-flag pattern as the other attributes.
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_floatValue, pstate.getFloatValue().floatValue()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_floatValue, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            if(pstate.getSmallBinValue() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_smallBinValue, pstate.getSmallBinValue()));
                isNull.add(StateUtil.FALSE);
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_smallBinValue, 0));
                    isNull.add(StateUtil.TRUE);
                }
            }
            // Like name, isSticky has no else branch, so a null isSticky leaves the stored flag
            // unchanged even when nulls are not ignored.
            if(pstate.getIsSticky() != null)
            {
                attrs.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_isSticky, pstate.getIsSticky().shortValue()));
                isNull.add(StateUtil.FALSE);
            }
            // All collected attributes are applied in one native setState call after the lists are
            // converted to arrays; if no attribute was added, both arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(attrs), StateUtil.toBooleanArray(isNull));
            // The binary value is set through _setBinValue after the batched call rather than as a
            // node, so a failure here comes after the other attributes have already been passed to
            // the native object.
            if(pstate.getBinValue() != null)
            {
                _setBinValue(pstate.getBinValue());
            }
            else
            {
                if(pstate.getIgnoreNulls() == false)
                {
                    _setBinValue(null);
                }
            }
        }
        catch(RuntimeException re)
        {
            // Mismatch PDOExceptions thrown above are checked and land in the next catch, where
            // they are wrapped in a new PDOException.
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }
    
    
    // Ensures the MDO metadata is initialized, reporting the likely cause if it is not.
    private void verifyInit() throws IllegalStateException
    {
        // The check reads only the static m_initialized flag, so once initialization has completed
        // this method does nothing and costs one field read.
        if(BHAssetVersionPropertyMDO.m_initialized == false)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr;
                ddcServiceMgr = DDCServiceMgr.getInstance();
                // When the service manager exists and reports state 1, the message points at
                // class-loader configuration; a null manager or any other state produces the
                // not-initialized message.
                if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch(IllegalStateException ise)
            {
                // Rethrown as is so the catch below does not replace the specific message chosen
                // above.
                throw ise;
            }
            catch(Exception e)
            {
                // Any other failure while querying the service manager is turned into an
                // IllegalStateException carrying that exception's message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
