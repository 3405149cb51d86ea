/*
 * Represents one role-to-function link as a persistent object over a wrapped native persistent
 * object. It exposes two int key fields, a nullable modification date, and the linked role and
 * function objects. Each public accessor opens a connection through ConnectionFactoryHolder,
 * delegates to its underscore counterpart and closes the connection in a finally block. Checked
 * exceptions are wrapped in PDOException and runtime ones pass through unchanged. Each underscore
 * method calls verifyInit, checks that m_nativeObj is non-null, then reads or writes through the
 * attribute handles in BHRoleToFunctionMDO. Commit and rollback callbacks are forwarded to the
 * HookManager singleton, and _getState and _setState move attribute values in and out as
 * BHRoleToFunctionState snapshots.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHRoleToFunctionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.Date;

public class BHRoleToFunctionImpl extends PDOImpl implements BHRoleToFunction {

	public void onPreCommit(int type) {
		// Passes both this object and the commit type, so hooks can tell which entity and which
		// kind of commit fired.
		HookManager.getInstance().onPreCommit(this, type);
	};

	public void onPostCommit(int type) {
		HookManager.getInstance().onPostCommit(this, type);
	};

	public void onRollback(int type) {
		HookManager.getInstance().onRollback(this, type);
	};

	// no-arg constructor (for new persistent objects)
	public BHRoleToFunctionImpl() {
	}

	// constructor wrapping an existing native persistent object
	public BHRoleToFunctionImpl(NativePObject obj) {
		super(obj);
	}

/************* code to handle attribute roleId'*/
	

	/////////////////////////////////////////////////////////////////////////////////////////////
	// getRoleId
	//
	/////////////////////////////////////////////////////////////////////////////////////////////
	public int getRoleId() throws PDOException {	
		// Starts as null so the finally block still has a value to pass to closeConnection if
		// getConnection throws before assignment.
		Object conn = null;
		try{	
			conn = ConnectionFactoryHolder.getConnection();
			return this._getRoleId();
		}catch(RuntimeException re){
			// Runtime exceptions are rethrown as they are, so the Exception branch below only
			// wraps checked exceptions into PDOException.
			throw re;
		}catch(Exception e){
			throw new PDOException(e);
		}finally{
			// Runs on success and on failure, so the connection opened above is released even when
			// the read throws.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// _getRoleId 
	//
	/////////////////////////////////////////////////////////////////////////////////////////////
	public int _getRoleId() throws PDOException {
		// Runs before the null check, so an uninitialised metadata setup is reported as
		// IllegalStateException rather than as an invalid object.
		verifyInit();
		if (m_nativeObj == null)
		{
			// A null native object means this wrapper can no longer reach stored data, so no read
			// is attempted.
			throw new PDOException("Object is no longer valid");
		}
		try
		{
			return m_nativeObj.getInt(BHRoleToFunctionMDO.m_roleId);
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
/*************  end attribute roleId'*/ 
 


/************* code to handle attribute functionId'*/
	

	/////////////////////////////////////////////////////////////////////////////////////////////
	// getFunctionId
	//
	/////////////////////////////////////////////////////////////////////////////////////////////
	public int getFunctionId() throws PDOException {	
		// Same connection bracket as getRoleId: open, delegate, then close in finally whatever the
		// outcome.
		Object conn = null;
		try{	
			conn = ConnectionFactoryHolder.getConnection();
			return this._getFunctionId();
		}catch(RuntimeException re){
			throw re;
		}catch(Exception e){
			throw new PDOException(e);
		}finally{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// _getFunctionId 
	//
	/////////////////////////////////////////////////////////////////////////////////////////////
	public int _getFunctionId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}
		try
		{
			// Read through the functionId handle; together with roleId this value forms the
			// primary key.
			return m_nativeObj.getInt(BHRoleToFunctionMDO.m_functionId);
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
/*************  end attribute functionId'*/ 
 


/************* code to handle attribute modificationDate'*/
	

	/////////////////////////////////////////////////////////////////////////////////////////////
	// getModificationDate
	//    The date that this relationship was last modified.
	//
	/////////////////////////////////////////////////////////////////////////////////////////////
	public Date getModificationDate() throws PDOException {	
		Object conn = null;
		try{	
			conn = ConnectionFactoryHolder.getConnection();
			return this._getModificationDate();
		}catch(RuntimeException re){
			throw re;
		}catch(Exception e){
			throw new PDOException(e);
		}finally{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// _getModificationDate 
	//    The date that this relationship was last modified, or null if unset.
	//
	/////////////////////////////////////////////////////////////////////////////////////////////
	public Date _getModificationDate() throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}
		try
		{
			// Checked first so an unset column comes back as Java null instead of going through
			// getTime.
			if(m_nativeObj.getNull(BHRoleToFunctionMDO.m_modificationDate)){
				return null;
			}else{
				return m_nativeObj.getTime(BHRoleToFunctionMDO.m_modificationDate);
			}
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


	public void setModificationDate(Date resultModificationDate) throws PDOException{
		Object conn = null;
		try{
			// The connection is held only for the duration of the delegated write.
			conn = ConnectionFactoryHolder.getConnection();
			this._setModificationDate(resultModificationDate);
		}catch(RuntimeException re)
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


	public void _setModificationDate(Date resultModificationDate) throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}
		try
		{
			// A null argument clears the column with setNull rather than handing null to setTime.
			if(resultModificationDate == null){
				m_nativeObj.setNull(BHRoleToFunctionMDO.m_modificationDate);
			}else{
				m_nativeObj.setTime(BHRoleToFunctionMDO.m_modificationDate, resultModificationDate);
			}
		}
		catch(RuntimeException re){
			throw re;
		}
		catch(Exception e){
			throw new PDOException(e);
		}
	}
/*************  end attribute modificationDate'*/ 
 


/************* code to handle relationship attribute role'*/
///////////////////////////////////////////////////////////
// getRole
//
///////////////////////////////////////////////////////////
public BHRole getRole() throws PDOException{
	Object conn = null;
	try{
		conn = ConnectionFactoryHolder.getConnection();
		return this._getRole();
	}catch(RuntimeException re)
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


/////////////////////////////////////////////////////////////////////////////////////////////
// _getRole
//   
//	BHRoleToFunction.role.getRole()
//
/////////////////////////////////////////////////////////////////////////////////////////////
public BHRole _getRole() throws PDOException{
	verifyInit();
	if (m_nativeObj == null)
		throw new PDOException("Object is no longer valid");
	try{
		// Follows the role relationship handle to the linked native object, which PDOConverter
		// then wraps as a PDO.
		NativePObject relPObject = m_nativeObj.getRelatedInstance(BHRoleToFunctionMDO.m_role);
		// The cast assumes the converter yields a BHRole; a ClassCastException would pass through
		// the RuntimeException branch unwrapped.
		return (BHRole)PDOConverter.getInstance().convertToPDO(relPObject);
	}catch(RuntimeException re){
		throw re;
	}catch(Exception e){
		throw new PDOException(e);
	}
}


/*************  end relationship attribute role'*/ 
 


/************* code to handle relationship attribute function'*/
///////////////////////////////////////////////////////////
// getFunction
//
///////////////////////////////////////////////////////////
public BHFunction getFunction() throws PDOException{
	Object conn = null;
	try{
		conn = ConnectionFactoryHolder.getConnection();
		return this._getFunction();
	}catch(RuntimeException re)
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


/////////////////////////////////////////////////////////////////////////////////////////////
// _getFunction
//   
//	BHRoleToFunction.function.getFunction()
//
/////////////////////////////////////////////////////////////////////////////////////////////
public BHFunction _getFunction() throws PDOException{
	verifyInit();
	if (m_nativeObj == null)
		throw new PDOException("Object is no longer valid");
	try{
		// Same lookup as _getRole but through the function relationship handle, with the result
		// cast to BHFunction.
		NativePObject relPObject = m_nativeObj.getRelatedInstance(BHRoleToFunctionMDO.m_function);
		return (BHFunction)PDOConverter.getInstance().convertToPDO(relPObject);
	}catch(RuntimeException re){
		throw re;
	}catch(Exception e){
		throw new PDOException(e);
	}
}


/*************  end relationship attribute function'*/ 


	/////////////////////////////////////////////////////////////////////////////////////////////
	// getPrimaryKey
	/////////////////////////////////////////////////////////////////////////////////////////////
	public Object getPrimaryKey() throws PDOException
	{
		verifyInit();
		// Uses the public getters, so each key part opens and closes its own connection; for
		// roleId 3 and functionId 7 the key is (3, 7).
		return new BHRoleToFunctionKey(
			this.getRoleId(),
			this.getFunctionId()
		); 
	}

		/////////////////////////////////////////////////////////////////////////////////////////////
	// getState
	/////////////////////////////////////////////////////////////////////////////////////////////
	public EntityState getState(int type) throws PDOException{
		Object conn = null;
		try{
			// The connection stays open while _getState validates the flag and builds the
			// snapshot.
			conn = ConnectionFactoryHolder.getConnection();
			return this._getState(type);
		}catch(RuntimeException re)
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
	public EntityState _getState(int type) throws PDOException{
		verifyInit();
		// only state flags 0 and 1 are supported
		if (type < 0 || type > 1){
			throw new PDOException("Invalid state stateFlag");
		}
		BHRoleToFunctionState state = new BHRoleToFunctionState(this, type);
		return state;
	}
	//////////////////////////////////////////////////////////////
	// setState
	//////////////////////////////////////////////////////////////
	public void setState(EntityState state) throws PDOException{
		Object conn = null;
		try{
			conn = ConnectionFactoryHolder.getConnection();
			this._setState(state);
		}catch(RuntimeException re)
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
	public void _setState(EntityState state) throws PDOException{
		verifyInit();
		// Any other EntityState implementation is rejected, since the attribute getters below
		// exist only on BHRoleToFunctionState.
		if(!(state instanceof BHRoleToFunctionState)){
			throw new PDOException("State object mismatch");
		}
		try{
			BHRoleToFunctionState st = (BHRoleToFunctionState)state;
		// Key fields in the state are optional: null skips the check, while a non-null value must
		// match the current key. A state with roleId 5 applied to an object with roleId 4 throws,
		// and the key itself is never written here.
		if(st.getRoleId() != null && st.getRoleId().intValue() != this._getRoleId()){
			throw new PDOException("Primary Key attribute mismatch");
		}
		if(st.getFunctionId() != null && st.getFunctionId().intValue() != this._getFunctionId()){
			throw new PDOException("Primary Key attribute mismatch");
		}
		// The two lists are parallel: entry i of nullArray tells whether node i sets its attribute
		// to null.
		java.util.ArrayList nodeArray = new java.util.ArrayList();
		java.util.ArrayList nullArray = new java.util.ArrayList();
			// useDefault is the value carried by a node whose null flag is TRUE.
			int useDefault = 0;
			boolean isNull = false;
			// A non-null date becomes a node holding that date, paired with a FALSE null flag.
			if(st.getModificationDate() != null)
			{
				nodeArray.add(new NativeAttrNode(BHRoleToFunctionMDO.m_modificationDate, st.getModificationDate()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				// With a null date and ignoreNulls false, the column is explicitly nulled; with
				// ignoreNulls true no node is added and the stored date is left unchanged.
				nodeArray.add(new NativeAttrNode(BHRoleToFunctionMDO.m_modificationDate, 
							useDefault));
				nullArray.add(StateUtil.TRUE);
			}		
		// Both lists are converted to arrays and applied in one call; they are empty when the date
		// is null and nulls are ignored.
		m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), 
							StateUtil.toBooleanArray(nullArray));
		}catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
	}

	  private void verifyInit() throws java.lang.IllegalStateException {
		// When the metadata flag is set the method returns at once; otherwise it always throws,
		// choosing the message by the service manager's state.
		if (!BHRoleToFunctionMDO.m_initialized) {
		  try {
			DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
			// state 1: the service manager is running, so the metadata is not visible from this class loader
			if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
			  throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
			}else
			  throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
		  } catch (java.lang.IllegalStateException ise) {
			// Rethrown directly so the generic catch below does not rewrap the specific messages
			// built above.
			throw ise;
		  } catch (Exception e) {
			// Any other failure, such as one raised while getting the service manager, becomes an
			// IllegalStateException carrying the cause's message.
			throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
		  }
	}
  }
}
