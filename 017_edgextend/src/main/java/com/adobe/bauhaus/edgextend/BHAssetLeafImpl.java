/*
 * Persists and reads back asset leaf records through a native persistent object, exchanging field
 * snapshots as BHAssetLeafState values. The public getState and setState calls open a connection
 * from ConnectionFactoryHolder, delegate to _getState or _setState, and release the connection
 * afterwards. _setState checks the snapshot's id and generation against this entity, then turns
 * its non-null fields into attribute nodes with a matching list of null flags and hands both to
 * m_nativeObj. Every entry point first calls verifyInit, so nothing runs until BHAssetLeafMDO
 * reports its metadata initialized.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetLeafMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHAssetLeafImpl extends com.adobe.bauhaus.edgextend.BHAssetImpl implements BHAssetLeaf {

    /**
     * The commit and rollback hooks add no leaf-specific behaviour; each passes the event code
     * unchanged to the superclass.
     */
    public void onPreCommit(int e)
    {
        super.onPreCommit(e);
    }

    public void onPostCommit(int e)
    {
        super.onPostCommit(e);
    }

    public void onRollback(int e)
    {
        super.onRollback(e);
    }

	public BHAssetLeafImpl()
	{
		super();
	}

	public BHAssetLeafImpl( NativePObject pobj )
	{
		super( pobj );
	}

public Object getPrimaryKey() throws PDOException {
  // Metadata must be initialized before a key is built; the key wraps only this entity's id.
  verifyInit();
  return new BHAssetLeafKey( BHAssetLeafImpl.this.getId() );
}

public EntityState getState(int stateFlag) throws PDOException {
  Object oConn = null;
  // The connection is acquired before the state is read and closed in finally, so it is released
  // on success and on every exception path.
  try {
    oConn = ConnectionFactoryHolder.getConnection(  );
    return _getState( stateFlag );
  } catch (RuntimeException re) {
    // Runtime exceptions pass through unchanged, while checked exceptions are wrapped so callers
    // only ever see PDOException.
    throw re;
  } catch (Exception e) {

    throw new PDOException(e);
  } finally {
    ConnectionFactoryHolder.closeConnection( oConn );
  }
} //end of BHAssetLeafImpl.getState()

/*
 * This method object is used internally by the generated class only.
 * When application developers wish to retrieve a state object,
 * they must call the <primaryKey>State getState() method.
*/
  public EntityState _getState(int stateFlag) throws PDOException {
  verifyInit();
  // Only flags 0 and 1 are accepted; for example, -1 or 2 throws before any snapshot is built.
  if ( stateFlag < 0 ||
       stateFlag > 1 )
  {
    throw new PDOException( "Invalid state stateFlag" );
  }
  // The snapshot constructor copies every field from this entity, including the current generation
  // that _setState later compares.
  return new BHAssetLeafState( this, stateFlag );
} //end of BHAssetLeafImpl._getState()

public void setState(EntityState state) throws PDOException {
  Object oConn = null;
  try {
    // Follows the same acquire, delegate and finally-release pattern as getState.
    oConn = ConnectionFactoryHolder.getConnection(  );;
    _setState( state );
  } catch (RuntimeException re) {
    throw re;
  } catch (Exception e) {
    throw new PDOException(e);
  } finally {
    ConnectionFactoryHolder.closeConnection( oConn );
  }
} //end of BHAssetLeafImpl.setState()

/*
 * This method object is used internally by the generated class only.
 * When application developers wish to perform a set or update
 * operation on the object, they must call the void setState(<primaryKey>State)
 * method.
*/
  public void _setState(EntityState state) throws PDOException {
  verifyInit();
  // A null state also fails this test, so it is reported as a state mismatch rather than a
  // NullPointerException.
  if ( !(state instanceof BHAssetLeafState) )
  {
    throw new PDOException( "State object mismatch" );
  }

  try {
    BHAssetLeafState st = (BHAssetLeafState)state;

    // Check the primary key or optimistic control attribute if they are
    // available.
    if ( st.getId( ) != null && st.getId().intValue() != this._getId() ) {
      throw new PDOException( "Primary Key attribute mismatch" );
    }
    if ( st.getGeneration( ) != null && st.getGeneration().intValue() != this._getGeneration() ) {
      throw new PDOException( "Optimistic control attribute mismatch" );
    }

    // Create NativeAttrNode and null flag arrays.
    ArrayList nodeArray = new ArrayList( );
    ArrayList nullArray = new ArrayList( );

     int useDefault = 0;
     boolean isNull = false;
     // Type, name, deleted and accessRight are written only when non-null; a null leaves them
     // untouched whatever ignoreNulls says.
     if (st.getType() != null) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_type,
                                          st.getType().intValue() ) );
       nullArray.add( StateUtil.FALSE );
     }

     if (st.getName() != null) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_name,
                                          st.getName() ) );
       nullArray.add( StateUtil.FALSE );
     }

     // When ignoreNulls is false, a null value is written as a placeholder 0 flagged TRUE, which
     // sets the attribute null. For example, a state holding only a name gives five nodes (name
     // FALSE, then creationDate, creationUserId, modificationDate and mimeType TRUE); with
     // ignoreNulls true it gives only the name node.
     if (st.getCreationDate() != null) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_creationDate,
                                          st.getCreationDate() ) );
       nullArray.add( StateUtil.FALSE );
     } else if ( st.getIgnoreNulls() == false ) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_creationDate,
                                          0 ) );
       nullArray.add( StateUtil.TRUE );
     }

     if (st.getCreationUserId() != null) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_creationUserId,
                                          st.getCreationUserId().intValue() ) );
       nullArray.add( StateUtil.FALSE );
     } else if ( st.getIgnoreNulls() == false ) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_creationUserId,
                                          0 ) );
       nullArray.add( StateUtil.TRUE );
     }

     if (st.getModificationDate() != null) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_modificationDate,
                                          st.getModificationDate() ) );
       nullArray.add( StateUtil.FALSE );
     } else if ( st.getIgnoreNulls() == false ) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_modificationDate,
                                          0 ) );
       nullArray.add( StateUtil.TRUE );
     }

     if (st.getDeleted() != null) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_deleted,
                                          st.getDeleted().shortValue() ) );
       nullArray.add( StateUtil.FALSE );
     }

     if (st.getMimeType() != null) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_mimeType,
                                          st.getMimeType() ) );
       nullArray.add( StateUtil.FALSE );
     } else if ( st.getIgnoreNulls() == false ) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_mimeType,
                                          0 ) );
       nullArray.add( StateUtil.TRUE );
     }

     if (st.getAccessRight() != null) {
       nodeArray.add( new NativeAttrNode( BHAssetLeafMDO.m_accessRight,
                                          st.getAccessRight().intValue() ) );
       nullArray.add( StateUtil.FALSE );
     }

    // All collected attributes reach the native object in a single call; attributes such as
    // parentId or projectId are never written by this method.
    m_nativeObj.setState( StateUtil.toNativeAttrNodeArray( nodeArray ), 
                          StateUtil.toBooleanArray( nullArray ) );
  } catch (RuntimeException re) {
    throw re;
  } catch (Exception e) {
    throw new PDOException(e);
  }
} //end of BHAssetLeafImpl._setState()

/**
 * Returns at once when metadata is initialized; otherwise it always throws, choosing the message
 * by the service manager's state.
 */
private void verifyInit() throws IllegalStateException {
    if ( BHAssetLeafMDO.m_initialized == true )
        return;

    try {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // A manager in state 1 gets the message that points at class loader configuration; any
        // other state, or no manager, gets the not-initialized message.
        if ( ddcServiceMgr != null && ddcServiceMgr.getState() == 1 ) {
            throw new IllegalStateException(
                "EdgeXtend unable to access initialized metadata: check class loader configuration" );
        }
        throw new IllegalStateException(
            "EdgeXtend has not been initialized or initialization has failed" );
    } catch ( IllegalStateException ise ) {
        throw ise;
    } catch ( Exception e ) {
        // Any other failure while querying the service manager becomes an IllegalStateException
        // carrying the original message.
        throw new IllegalStateException(
             "EdgeXtend unable to determine initialization state: " + e.getMessage() );
    }
}
}
