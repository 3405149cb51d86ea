/*
 * Wraps a native persistence object and exposes its integer id and content size. Each public
 * method gets a connection from ConnectionFactoryHolder, delegates to its underscore twin and
 * closes the connection in finally. RuntimeExceptions pass through unchanged, and checked
 * exceptions are wrapped in PDOException. The underscore methods first run verifyInit and then
 * read or write the native object through attribute handles on BHProjectSizeMDO. _getState copies
 * the values into a BHProjectSizeState, and _setState writes the content size back from one.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHProjectSizeImpl extends PDOImpl implements BHProjectSize
{

	/**
	 * Constructs an instance of BHProjectSize without a native object.
	 */
	public BHProjectSizeImpl()
	{
  		super();
	}

	/**
	 * Constructs a PDO wrapper for the supplied native object.
	 * @param nativeObject the native object to wrap.
	 */
	public BHProjectSizeImpl(NativePObject nativeObject)
	{
  		super(nativeObject);
	}

	public int getId() throws PDOException
	{
		
	Object conn = null;
    try
    {
      // If getConnection throws, the finally block still runs and passes closeConnection a null
      // conn.
      conn = ConnectionFactoryHolder.getConnection();
      return _getId();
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
      ConnectionFactoryHolder.closeConnection (conn);
    }
  }

  /**
   * Takes no connection of its own, so _setState and the BHProjectSizeState snapshot constructor
   * can call it while a connection is already held.
   */
  public int _getId() throws PDOException
  {
    verifyInit();
    // With no native object there is nothing to read, so this fails with a PDOException rather
    // than a NullPointerException.
    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try 
    {
    	return m_nativeObj.getInt(BHProjectSizeMDO.m_id);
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

	public int getContentSize() throws PDOException
	{
		
	Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getContentSize();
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
      ConnectionFactoryHolder.closeConnection (conn);
    }
  }

  public int _getContentSize() throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try 
    {
    	return m_nativeObj.getInt(BHProjectSizeMDO.m_contentSize);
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

    public Object getPrimaryKey() throws PDOException
    {
        verifyInit();
        // Goes through the public getId, so building the key opens and closes its own connection.
        return new BHProjectSizeKey(getId());
    }

    public com.persistence.ddc.state.EntityState getState(int stateFlag) throws PDOException 
    {

    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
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
      ConnectionFactoryHolder.closeConnection (conn);
    }
  }

  public EntityState _getState(int stateFlag) throws PDOException
  {
    verifyInit();

    // Only flags 0 and 1 are accepted, so a flag of 2 or -1 throws before any state is built.
    if (stateFlag < 0 || stateFlag > 1)
    {
      throw new PDOException("Invalid state stateFlag");
    }

    // The snapshot reads the id and content size through the underscore getters when it is
    // constructed, so later changes to the entity do not show in it.
    return new BHProjectSizeState(this, stateFlag);
  }

	public void setState(com.persistence.ddc.state.EntityState state) throws PDOException
	{

     Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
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
      ConnectionFactoryHolder.closeConnection (conn);
    }

	}

	public void _setState(EntityState state) throws PDOException
	{

    verifyInit();

    // instanceof lets subclass instances of BHProjectSizeState through, and a null state fails
    // here.
    if (!(state instanceof BHProjectSizeState))
    {
      throw new PDOException("State object mismatch");
    }

    try
    {
      BHProjectSizeState st = (BHProjectSizeState) (state);

      // A null id skips the check. A state with id 7 applied to an entity with id 5 throws, and
      // the id itself is never written.
      if ((st.getId() != null) && (st.getId().intValue() != _getId()))
      {
        throw new PDOException("Primary Key attribute mismatch");
      }

      ArrayList nodeArray = new ArrayList();
      ArrayList nullArray = new ArrayList();
      int     useDefault = 0;
      boolean isNull = false;

      // A null content size adds nothing, so both arrays can be empty. Each node added is paired
      // with one FALSE null flag, which keeps the two arrays the same length.
      if (st.getContentSize() != null)
      {
        nodeArray.add(new NativeAttrNode(BHProjectSizeMDO.m_contentSize,st.getContentSize().intValue()));
        nullArray.add(StateUtil.FALSE);
      }

      m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),StateUtil.toBooleanArray(nullArray));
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
   * Ensure the metadata is initialized
   */
  private void verifyInit() throws IllegalStateException
  {
    // When the metadata is not initialized, this always throws. The message tells apart a service
    // that is missing or not in state 1 from one that runs but whose metadata cannot be reached.
    if (BHProjectSizeMDO.m_initialized == false)
    {
      try
      {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1)
        {
           throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        }
        else
        {
           throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        }
      }
      catch (IllegalStateException ise)
      {
        // Rethrown as is so that the catch below does not wrap this method's own messages again.
        throw ise;
      }
      catch (Exception e)
      {
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
    }
    return;
  }

}
