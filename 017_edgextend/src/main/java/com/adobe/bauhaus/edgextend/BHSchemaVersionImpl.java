package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSchemaVersionMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * This class represents instances of the 'BHSchemaVersion' entity
 *
 */

public class BHSchemaVersionImpl
   extends PDOImpl
   implements BHSchemaVersion
{
  /** 
      Constructor.
    */

  public BHSchemaVersionImpl()
  {
    super();
  }

  /** 
      Constructor wrapping a native persistent object.
    */

  public BHSchemaVersionImpl(NativePObject nativePdo)
  {
    super(nativePdo);
  }


  /** 
    Get the 'id' attribute.

   *
   * @return The current value of the attribute or the default value if never set.
   *
   * @exception PDOException if an unexpected error occurs.
   */

  public int getId ()
    throws PDOException
  {
    Object con = null;
    try
    {
      // The connection is opened around the underscore method and closed in finally, so one is
      // held only while this single read runs. Callers that already hold a connection can use the
      // underscore form directly.
      con = ConnectionFactoryHolder.getConnection();
      return _getId();
    }
    catch (RuntimeException re)
    {
      // Runtime exceptions pass through unchanged; only checked exceptions are wrapped in a
      // PDOException.
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(con);
    }
  }

  public int _getId ()
    throws PDOException
  {
    verifyInit();

    // A null native object means the entity no longer has a backing record, so every access fails
    // rather than returning a default value.
    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      return m_nativeObj.getInt(BHSchemaVersionMDO.m_id);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
  }

  /** 
    Get the 'version' attribute.

   *
   * @return The current value of the attribute or the default value if never set.
   *
   * @exception PDOException if an unexpected error occurs.
   */

  public String getVersion ()
    throws PDOException
  {
    Object con = null;
    try
    {
      con = ConnectionFactoryHolder.getConnection();
      return _getVersion();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(con);
    }
  }

  public String _getVersion ()
    throws PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      return m_nativeObj.getString(BHSchemaVersionMDO.m_version);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
  }

  /** 
    Set the 'version' attribute.


   *
   * @exception PDOException if an unexpected error occurs.
   */

  public void setVersion ( String version )
    throws PDOException
  {
    Object con = null;
    try
    {
      con = ConnectionFactoryHolder.getConnection();
      _setVersion(version);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(con);
    }
  }

  public void _setVersion ( String version )
    throws PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      // Null is rejected rather than stored; the PDOException thrown here is caught below and
      // wrapped again in a new PDOException.
      if ( version == null)
      {
        throw new PDOException("Null attribute parameter.");
      }
      m_nativeObj.setString(BHSchemaVersionMDO.m_version, version);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
  }

  /** 
    Get the 'creationDate' attribute.

   *
   * @return The current value of the attribute or the default value if never set.
   *
   * @exception PDOException if an unexpected error occurs.
   */

  public Date getCreationDate ()
    throws PDOException
  {
    Object con = null;
    try
    {
      con = ConnectionFactoryHolder.getConnection();
      return _getCreationDate();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(con);
    }
  }

  public Date _getCreationDate ()
    throws PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      return m_nativeObj.getTime(BHSchemaVersionMDO.m_creationDate);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
  }

  /** 
    Set the 'creationDate' attribute.


   *
   * @exception PDOException if an unexpected error occurs.
   */

  public void setCreationDate ( Date creationDate )
    throws PDOException
  {
    Object con = null;
    try
    {
      con = ConnectionFactoryHolder.getConnection();
      _setCreationDate(creationDate);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(con);
    }
  }

  public void _setCreationDate ( Date creationDate )
    throws PDOException
  {
    verifyInit();

    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      // The same null rule applies to the creation date as to the version.
      if ( creationDate == null)
      {
        throw new PDOException("Null attribute parameter.");
      }
      m_nativeObj.setTime(BHSchemaVersionMDO.m_creationDate, creationDate);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
  }

  public Object getPrimaryKey ()
    throws com.persistence.ddc.pdo.PDOException
  {
    // getId opens its own connection, so building the key does a full connection round trip even
    // inside another operation.
    verifyInit();
    
    return (new BHSchemaVersionKey
    (
 
      getId()
    
    ));
  }

  /** 
    Get the state for this entity.

   *
   * @param stateFlag the flag indicating type of EntityState object to be populated (See StateFlags.)
   *
   * @return the EntityState object
   *
   * @exception PDOException if an unexpected error occurs.
   */

  public EntityState getState ( int stateFlag )
    throws PDOException
  {
    Object con = null;
    try
    {
      con = ConnectionFactoryHolder.getConnection();
      return _getState(stateFlag);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(con);
    }
  }

  public EntityState _getState ( int stateFlag )
    throws PDOException
  {
    verifyInit();

    // Only flags 0 and 1 are accepted, the same range that
    // BHRoleToFunctionState.getStateCollection checks.
    if (stateFlag < 0 || stateFlag > 1)
    {
      throw new PDOException("Invalid state stateFlag");
    }
    return new BHSchemaVersionState(this, stateFlag);
  }

  /** 
    Set the attributes corresponding to this state in the entity.

   *
   * @exception PDOException if an unexpected error occurs.
   */

  public void setState ( EntityState state )
    throws PDOException
  {
    Object con = null;
    try
    {
      con = ConnectionFactoryHolder.getConnection();
      _setState(state);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(con);
    }
  }

  public void _setState ( EntityState state )
    throws PDOException
  {
    verifyInit();

    if (!(state instanceof BHSchemaVersionState))
    {
      throw new PDOException("State object mismatch");
    }

    try
    {
      BHSchemaVersionState st =
           (BHSchemaVersionState)state;
      // make sure the primary key values are not being changed
      if ((st.getId() != null) &&(st.getId().intValue() != _getId()))
      {
        throw new PDOException("Primary Key attribute mismatch");
      }

      ArrayList nodeArray = new ArrayList();
      ArrayList nullArray = new ArrayList();
      int useDefault = 0;
      boolean isNull = false;

        // Null values are skipped instead of being written as nulls, so the entity keeps its
        // current value; this is why nullArray only ever holds FALSE.
        if (st.getVersion() != null)
        {
          nodeArray.add(new NativeAttrNode(BHSchemaVersionMDO.m_version, st.getVersion()));
          nullArray.add(StateUtil.FALSE);
        }

        if (st.getCreationDate() != null)
        {
          nodeArray.add(new NativeAttrNode(BHSchemaVersionMDO.m_creationDate, st.getCreationDate()));
          nullArray.add(StateUtil.FALSE);
        }

      // Set the attributes based on state content
      m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                           StateUtil.toBooleanArray(nullArray));
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
  }


  /**
   *  Throw an exception if the initialization state is an unusable state
   */
  private void verifyInit()
      throws IllegalStateException
  {
    if (!BHSchemaVersionMDO.m_initialized)
    {

      // Distinguish a metadata access problem from a failed initialization by the DDC service state.
      try
      {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // A service state of 1 means initialization ran, so the missing metadata points to a
        // class-loader problem rather than to a failed start.
        if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
        {
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        }
        else
        {
          throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        }
        
      }
      // Pass on the exception raised above
      catch(IllegalStateException ise)
      {
        // Rethrown here so the general catch below does not replace the specific message chosen
        // above.
        throw ise;

      }

      //Handle exceptions from the DDC service call       
      catch(Exception e)
      {
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
    }
  }
}
