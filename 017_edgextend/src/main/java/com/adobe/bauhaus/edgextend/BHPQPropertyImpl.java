/*
 * Backs a BHPQProperty entity with a native persistent object held in m_nativeObj, reading and
 * writing its attributes through the descriptors in BHPQPropertyMDO. Each public accessor opens a
 * connection through ConnectionFactoryHolder, delegates to an underscore-prefixed twin that does
 * the work, and closes the connection in finally; runtime exceptions pass through unchanged while
 * checked ones are wrapped in PDOException. The underscore methods first call verifyInit and then
 * reject a null native object. BHPQPropertyState's snapshot constructor calls those underscore
 * getters directly, inside the connection that getState opens. Snapshots flow out through getState
 * into a BHPQPropertyState and come back through setState, which writes all scalar attributes in a
 * single native call.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPQPropertyMDO;
import com.persistence.ddc.state.StateUtil;

public class BHPQPropertyImpl extends com.adobe.bauhaus.edgextend.BHModelObjectPropertyImpl implements BHPQProperty
{
    
    /**
     * The commit and rollback hooks add nothing to the superclass behaviour; each passes the
     * operation code straight through.
     */
    public void onPreCommit (int operation)
    {
	super.onPreCommit (operation);        
    }
    
    public void onPostCommit (int operation)
    {
	super.onPostCommit (operation);
    }
    
    public void onRollback (int operation)
    {
	super.onRollback (operation);
    }

    public BHPQPropertyImpl ()
    {
	super();
    }
    
    /**
     * Wraps an existing native object, which all later reads and writes go through; the
     * no-argument form leaves m_nativeObj to the superclass.
     */
    public BHPQPropertyImpl (com.persistence.container.internal.NativePObject nativeObj)
    {
	super(nativeObj);        
    }
    
    /**
     * Returns the stored entry id, or null when the attribute is stored as null; the connection is
     * held only for the duration of the read.
     */
    public Integer getPqEntryId () throws com.persistence.ddc.pdo.PDOException
    {
	// conn starts as null so the finally block can still pass it to closeConnection when
	// getConnection itself throws.
	Object conn = null;
	try
	{
	    conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
	    return _getPqEntryId ();
	}
	catch(RuntimeException runtimeEx)
	{
	    throw runtimeEx;
	}
	catch (Exception ex)
	{
	    throw new com.persistence.ddc.pdo.PDOException (ex);
	}
	finally
	{
	    com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
	}
    }

    public Integer _getPqEntryId () throws com.persistence.ddc.pdo.PDOException
    {
	verifyInit();

	if (m_nativeObj == null)
	    throw new com.persistence.ddc.pdo.PDOException ("Object is no longer valid");

	try
	{
            // The null flag is checked first so that a null attribute comes back as null instead
            // of being read as an int.
            if (m_nativeObj.getNull(BHPQPropertyMDO.m_pqEntryId))
            {
                    return null;
            }
            else
            {
                     return new java.lang.Integer(m_nativeObj.getInt (BHPQPropertyMDO.m_pqEntryId));
            }

		}
	catch (RuntimeException re)
	{
		throw re;
	}
	catch (Exception e)
	{
		throw new com.persistence.ddc.pdo.PDOException (e);
	}
    }

    public com.adobe.bauhaus.edgextend.BHPQEntry getEntry () throws com.persistence.ddc.pdo.PDOException
    {
	Object conn = null;
	try
	{
	    conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
	    return _getEntry ();
	}
	catch(RuntimeException runtimeEx)
	{
	    throw runtimeEx;
	}
	catch (Exception ex)
	{
	    throw new com.persistence.ddc.pdo.PDOException (ex);
	}
	finally
	{
	    com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
	}
    }
    
    public com.adobe.bauhaus.edgextend.BHPQEntry _getEntry () throws com.persistence.ddc.pdo.PDOException
    {
	verifyInit();

	if (m_nativeObj == null)
	    throw new com.persistence.ddc.pdo.PDOException ("Object is no longer valid");
    
	try
	{    
	    // Follows the m_entry relation to the related native object, and the PDOConverter
	    // singleton turns it into a persistent object; the cast throws ClassCastException, passed
	    // through unwrapped, if the converter yields another type.
	    com.persistence.container.internal.NativePObject pobj = m_nativeObj.getRelatedInstance(BHPQPropertyMDO.m_entry);
    
	    com.adobe.bauhaus.edgextend.BHPQEntry obj = (com.adobe.bauhaus.edgextend.BHPQEntry)  
		com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj);
    
	    return obj;
	}
	catch (RuntimeException re)
	{
		throw re;
	}
	catch (Exception e)
	{
		throw new com.persistence.ddc.pdo.PDOException (e);
	}
    }

    public void setEntry (com.adobe.bauhaus.edgextend.BHPQEntry intf) throws com.persistence.ddc.pdo.PDOException
    {
	Object conn = null;
	try
	{
	    conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
	    _setEntry (intf);
	}
	catch(RuntimeException runtimeEx)
	{
	    throw runtimeEx;
	}
	catch (Exception ex)
	{
	    throw new com.persistence.ddc.pdo.PDOException (ex);
	}
	finally
	{
	    com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
	}
    }
    
    public void _setEntry (com.adobe.bauhaus.edgextend.BHPQEntry intf) throws com.persistence.ddc.pdo.PDOException
    {
	verifyInit();

	if (m_nativeObj == null)
	    throw new com.persistence.ddc.pdo.PDOException ("Object is no longer valid");
    
	try
    	{
	    com.persistence.container.internal.NativePObject pobj = null;
    
	    // A null argument leaves pobj null, so the relation is cleared. A non-null argument must
	    // be a BHPQEntryImpl, or the cast throws ClassCastException, which the RuntimeException
	    // handler rethrows unwrapped.
	    if (intf != null)
		pobj = ((com.adobe.bauhaus.edgextend.BHPQEntryImpl) intf).getPObject();
    
	    m_nativeObj.setRelatedInstance(BHPQPropertyMDO.m_entry,pobj);
    	}
	catch (RuntimeException re)
	{
		throw re;
	}
	catch (Exception e)
	{
		throw new com.persistence.ddc.pdo.PDOException (e);
	}
    }

    public Object getPrimaryKey()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        // The key wraps the inherited id; verifyInit runs first, so a setup with uninitialized
        // metadata fails with IllegalStateException before the id is read.
        return new com.adobe.bauhaus.edgextend.BHPQPropertyKey(getId());
    }

    public com.persistence.ddc.state.EntityState getState(int stateFlag)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        }
        catch(RuntimeException runtimeEx)
        {
            throw runtimeEx;
        }
        catch (Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException (ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    public com.persistence.ddc.state.EntityState _getState(int stateFlag)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        // Only flags 0 and 1 are accepted, and 1 also copies the binary value into the snapshot; a
        // flag such as 2 or -1 fails here before any attribute is read.
        if (stateFlag < 0 || stateFlag > 1)
            throw new com.persistence.ddc.pdo.PDOException ("Invalid state stateFlag");

        return new BHPQPropertyState(this, stateFlag);
    }

    public void setState(com.persistence.ddc.state.EntityState state)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch(RuntimeException runtimeEx)
        {
            throw runtimeEx;
        }
        catch (Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException (ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    public void _setState(com.persistence.ddc.state.EntityState state)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        // Rejects any other EntityState implementation, and null as well, because instanceof is
        // false for null.
        if (!(state instanceof BHPQPropertyState))
            throw new com.persistence.ddc.pdo.PDOException ("State object mismatch");

        try
        {
            BHPQPropertyState st = (BHPQPropertyState) state;

            // A null id or generation in the state skips that check, so states built with the
            // public BHPQPropertyState constructors, which leave generation null, are applied with
            // no generation check; a non-null generation must equal the current one exactly.
            if (st.getId() != null && st.getId().intValue() != _getId())
                throw new com.persistence.ddc.pdo.PDOException ("Primary Key attribute mismatch");

            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration())
                throw new com.persistence.ddc.pdo.PDOException ("Optimistic control attribute mismatch");

            // nodeArray and nullArray are parallel lists: each attribute appends one node and one
            // flag, so flag i tells whether node i is written as null, and the two must always
            // grow together.
            java.util.ArrayList nodeArray = new java.util.ArrayList();
            java.util.ArrayList nullArray = new java.util.ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            
            // name is written only when it is non-null; unlike the attributes below it has no null
            // branch, so a null name leaves the stored name untouched whatever getIgnoreNulls
            // returns.
            if (st.getName() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_name, st.getName()));
                nullArray.add(StateUtil.FALSE);
            }

            // A non-null value is written with flag FALSE. A null value is written as a
            // placeholder 0 flagged TRUE unless the state ignores nulls, in which case the
            // attribute is skipped. With only type=5 set and nulls not ignored, nine nodes result:
            // type with 5, then eight null-flagged placeholders. With nulls ignored, only the type
            // node remains.
            if (st.getType() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_type, st.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_type, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getModificationDate() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_modificationDate, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getIntValue() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_intValue, st.getIntValue().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_intValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getStringValue() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_stringValue, st.getStringValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_stringValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getMd5sum() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_md5sum, st.getMd5sum()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_md5sum, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getDateValue() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_dateValue, st.getDateValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_dateValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getBooleanValue() != null)
            {
                // The Short boolean value goes to the native node as its short primitive.
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_booleanValue, st.getBooleanValue().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_booleanValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getFloatValue() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_floatValue, st.getFloatValue().floatValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_floatValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getSmallBinValue() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_smallBinValue, st.getSmallBinValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHPQPropertyMDO.m_smallBinValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // All scalar attributes reach the native object together in this one setState call.
            // pqEntryId is not among them, so the entry id held in a state never changes the
            // stored one.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));

            // The binary value goes through the inherited _setBinValue after the bulk write, so an
            // exception thrown there comes after the scalar attributes were already handed to the
            // native object; the same null and ignoreNulls rules apply to it.
            if (st.getBinValue() != null)
            {
                _setBinValue(st.getBinValue());
            }
            else if (!st.getIgnoreNulls())
            {
                _setBinValue(null);
            }

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new com.persistence.ddc.pdo.PDOException (e);
        }
    }

    /**
     * Returns quietly when the BHPQPropertyMDO metadata is initialized. Otherwise it always throws
     * IllegalStateException, and the message depends on the DDCServiceMgr state.
     */
    private void verifyInit()
        throws java.lang.IllegalStateException
    {
        if (!com.adobe.bauhaus.edgextend.internal.BHPQPropertyMDO.m_initialized)
        {
            try
            {
                com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr =
                    com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
                // A service manager that is present and reports state 1 gets the class-loader
                // message; any other state, or no manager at all, falls through to the
                // not-initialized message.
                if ((ddcServiceMgr != null) &&
                    (ddcServiceMgr.getState() == 1))
                    throw new java.lang.IllegalStateException (
                            "EdgeXtend unable to access initialized metadata: " +
                            "check class loader configuration");
                throw new java.lang.IllegalStateException (
                        "EdgeXtend has not been initialized or initialization has failed");
            }
            catch (java.lang.IllegalStateException ise)
            {
                throw ise;
            }
            catch (java.lang.Exception e)
            {
                throw new java.lang.IllegalStateException (
                        "EdgeXtend unable to determine initialization state: "
                                + e.getMessage());
            }
        }
    }

 }
