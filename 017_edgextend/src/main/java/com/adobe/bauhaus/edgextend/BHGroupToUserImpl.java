/*
 * Exposes one group-to-user link record, whose two int attributes, groupId and userId, together
 * form its primary key, plus the related user and group. Each public accessor opens a connection
 * through ConnectionFactoryHolder, delegates to an underscore-prefixed method and closes the
 * connection in a finally block. The underscore methods first run verifyInit, then read from the
 * wrapped native object using attribute descriptors held in BHGroupToUserMDO. Commit and rollback
 * callbacks go straight to HookManager, and state transfer goes through BHGroupToUserState.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHGroupToUserMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHGroupToUserImpl extends PDOImpl implements BHGroupToUser {
	//------------------------------------------------------------------------------
	//  Life Cycle Methods - don't use default calls up to PDOImpl
	//------------------------------------------------------------------------------

	public void onPreCommit(int commitStatus) {
		// Each lifecycle callback passes this object and the commit status to the HookManager
		// singleton; PDOImpl's own handling is never invoked.
		HookManager.getInstance().onPreCommit(this, commitStatus);
	}

	public void onPostCommit(int commitStatus) {
		HookManager.getInstance().onPostCommit(this, commitStatus);
	}

	public void onRollback(int commitStatus) {
		HookManager.getInstance().onRollback(this, commitStatus);
	}

	//------------------------------------------------------------------------------
	//  Constructors
	//------------------------------------------------------------------------------

	public BHGroupToUserImpl() {}

	/**
	 * Wraps an existing native persistent object; the no-argument constructor leaves the native
	 * object to be set by PDOImpl.
	 */
	public BHGroupToUserImpl(NativePObject pobj) {
		super(pobj);
	}

	//------------------------------------------------------------------------------
	//  get<PROPERTY> methods
	//------------------------------------------------------------------------------

	/**
	 * Gets the groupId attribute.
	 */
	public int getGroupId() throws PDOException {
		// Runtime exceptions are rethrown unchanged, so only checked exceptions get wrapped in
		// PDOException, and the finally block closes the connection on every exit path, including
		// when _getGroupId throws.
		Object conn = null;
		try {
			conn  = ConnectionFactoryHolder.getConnection();
			return _getGroupId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Gets the groupId attribute.
	 */
	public int _getGroupId() throws PDOException {
		// Runs before the native object is touched, so missing metadata surfaces as an
		// IllegalStateException rather than a failed read.
		verifyInit();
		// A null native object is reported as a PDOException instead of a NullPointerException on
		// the read below.
		if ( m_nativeObj == null )
			throw new PDOException( "Object is no longer valid" );
		try {
			// The MDO descriptor selects which stored int is returned; the same pattern with
			// m_userId serves _getUserId.
			return m_nativeObj.getInt( BHGroupToUserMDO.m_groupId );
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Gets the userId attribute.
	 */
	public int getUserId() throws PDOException {
		Object conn = null;
		try {
			conn  = ConnectionFactoryHolder.getConnection();
			return _getUserId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Gets the userId attribute.
	 */
	public int _getUserId() throws PDOException {
		verifyInit();
		if ( m_nativeObj == null )
			throw new PDOException( "Object is no longer valid" );
		try {
			return m_nativeObj.getInt( BHGroupToUserMDO.m_userId );
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Gets the user relationship.
	 */
	public BHUser getUser()
		throws PDOException {
		Object conn = null;
		try {
			conn  = ConnectionFactoryHolder.getConnection();
			return _getUser();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Gets the user relationship.
	 */
	public BHUser _getUser()
		throws PDOException {
		verifyInit();
		if ( m_nativeObj == null )
			throw new PDOException( "Object is no longer valid" );
		try {
			// Follows the stored relationship to the related native record and wraps it as a typed
			// PDO; the cast to BHUser relies on the converter returning that type for this
			// relationship.
			NativePObject pobj = m_nativeObj.getRelatedInstance( BHGroupToUserMDO.m_user );
			return (BHUser)PDOConverter.getInstance().convertToPDO( pobj );
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Gets the group relationship.
	 */
	public BHGroup getGroup()
		throws PDOException {
		Object conn = null;
		try {
			conn  = ConnectionFactoryHolder.getConnection();
			return _getGroup();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Gets the group relationship.
	 */
	public BHGroup _getGroup()
		throws PDOException {
		verifyInit();
		if ( m_nativeObj == null )
			throw new PDOException( "Object is no longer valid" );
		try {
			// Same as _getUser, but follows the group relationship and casts the result to
			// BHGroup.
			NativePObject pobj = m_nativeObj.getRelatedInstance( BHGroupToUserMDO.m_group );
			return (BHGroup)PDOConverter.getInstance().convertToPDO( pobj );
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}


	//------------------------------------------------------------------------------
	//  get<COMPOUND PROPERTY> methods
	//------------------------------------------------------------------------------

	/**
	* Return an object that represents the values of the fields that represent
	* the primary key.
	*/
	public Object getPrimaryKey() throws PDOException {
		this.verifyInit();
		// Calls the public getters, so building one key acquires and releases a connection twice,
		// once per key attribute.
		return new BHGroupToUserKey( getGroupId() , getUserId() );
	}

	/**
	 * Returns an EntityState holding the values of this object. The state flag
	 * must be 0 or 1.
	 */
	public com.persistence.ddc.state.EntityState getState(int source ) throws PDOException {

		Object conn = null;
		try {
			conn  = ConnectionFactoryHolder.getConnection();
			return _getState( source );
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Implement method to get EntityState
	 */
	public com.persistence.ddc.state.EntityState _getState( int source ) throws PDOException {
		verifyInit();

		// sanity check
		if (source < 0 || source > 1) {
			throw new PDOException("Invalid state stateFlag");
		}

		// The state is built from this PDO and the source flag.
		return new BHGroupToUserState( this , source );
	}

	public void setState(com.persistence.ddc.state.EntityState state) throws PDOException {

		Object conn = null;
		try {
			conn  = ConnectionFactoryHolder.getConnection();
			_setState( state );
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Implement method to set EntityState
	 */
	public void _setState(com.persistence.ddc.state.EntityState state) throws PDOException {
		verifyInit();

		// check type compatability between state object and PDO
		if ( !( state instanceof BHGroupToUserState ) ) {
			throw new PDOException( "State object mismatch" );
		}

		try {
			BHGroupToUserState st = (BHGroupToUserState)state;

			// first check if the EntityState contains non-null primary key
			// attributes, and if so, then ensure they match the values in
			// this object
			if ( st.getGroupId() != null && st.getGroupId().intValue() != _getGroupId() )
				throw new PDOException( "Primary Key attribute mismatch" );
			// Null key fields in the state skip the comparison, so a partly filled state is
			// accepted; for example, a state userId of 7 against a stored userId of 9 throws.
			if ( st.getUserId() != null && st.getUserId().intValue() != _getUserId() )
				throw new PDOException( "Primary Key attribute mismatch" );

			// this entity has only primary key attributes, so there are no
			// further attribute values to assemble

			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();

			boolean isNull = false;
			int useDefault = 0;

			// Both lists are empty because every attribute is part of the key, so the native
			// object receives empty arrays and no key value is ever written here.
			m_nativeObj.setState( StateUtil.toNativeAttrNodeArray( nodeArray ) , StateUtil.toBooleanArray( nullArray ));

		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/*
	 * Method to verify if the class is initialized
	 */
	private void verifyInit() throws IllegalStateException
	{
		// Runs only while the MDO is uninitialized; it throws in every case, choosing the message
		// from the service manager's condition.
		if (!BHGroupToUserMDO.m_initialized)
		{
			try
			{
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A service manager state of 1 gets the class-loader message; a null manager or
				// any other state falls through to the generic message below.
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
				{
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
			}
			catch (IllegalStateException ise)
			{
				// Rethrown as is so the specific message is not replaced by the generic catch that
				// follows.
				throw ise;
			}
			catch (Exception e)
			{
				// Any failure while querying the service manager becomes an IllegalStateException
				// carrying the original message.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
			throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
		}
	}


}
