/*
 * Exposes one persistent record, an int id plus nine nullable attributes, as typed getters and
 * setters over the inherited native container object m_nativeObj. Each column is addressed through
 * a static descriptor on BHAssetDetail2MDO. Each public accessor obtains a connection from
 * ConnectionFactoryHolder, delegates to its underscore twin, and closes the connection in a
 * finally block; the underscore twin does the actual read or write. Every underscore method first
 * calls verifyInit, which fails unless BHAssetDetail2MDO reports its metadata as initialized.
 * getState and setState move all attributes at once through a BHAssetDetail2State snapshot, and
 * setState builds parallel arrays of attribute nodes and null flags for a single bulk write.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetDetail2MDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.Date;

/**
 * Persistent data object built on PDOImpl; the class declares no fields of its own, so every value
 * read or written here lives in the native object.
 */
public class BHAssetDetail2Impl 
	extends PDOImpl 
	implements BHAssetDetail2 
{
	/**
	 * The no-argument form leaves setup to PDOImpl; every accessor that checks m_nativeObj throws
	 * "Object is no longer valid" if it is still null when called.
	 */
	public BHAssetDetail2Impl()
	{
		super();
	}
	
	/**
	 * @param	pobj	container object
	 */
	public BHAssetDetail2Impl(NativePObject pobj)
	{
		// Hands the container object to PDOImpl; the accessors then read and write through the
		// inherited m_nativeObj.
		super(pobj);
	}


	/**
	 * Public wrapper pattern shared by every public accessor here: obtain a connection, call the
	 * underscore method, release the connection in finally.
	 */
	public int getId()
		throws PDOException
	{
		Object conn=null;
		try
		{
			// The returned handle is kept only so the finally block can pass it back; nothing else
			// in the method uses it.
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
		}
		catch (RuntimeException re)
		{
			// Unchecked exceptions pass through unwrapped, including the IllegalStateException
			// thrown by verifyInit.
			throw re;
		}
		catch (Exception e)
		{
			// Any checked exception is wrapped, so callers of the public methods only have to
			// handle PDOException.
			throw new PDOException(e);
		}
		finally
		{
			// Runs on success and on failure alike; if getConnection itself threw, conn is still
			// null when it is passed here.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Reads the id as a primitive int with no getNull test, unlike the other getters;
	 * getPrimaryKey and _setState both rely on this value.
	 */
	public int _getId()
		throws PDOException
	{
		// Checked before m_nativeObj is touched, so an uninitialized setup surfaces as
		// IllegalStateException rather than as a failure inside the native call.
		verifyInit();

		// A null native object means the record can no longer be used. The same check repeats in
		// each underscore accessor, but not in _getState or _setState.
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			return m_nativeObj.getInt(BHAssetDetail2MDO.m_id);
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public String getCheckinComment()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getCheckinComment();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public String _getCheckinComment()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			// The null test must come before getString, so a stored null comes back as Java null
			// rather than as whatever getString yields for it.
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_checkinComment)) return null;
			return m_nativeObj.getString(BHAssetDetail2MDO.m_checkinComment);
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setCheckinComment(String resultCheckinComment)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setCheckinComment(resultCheckinComment);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	/**
	 * Writes only into the native object; nothing in this method commits or flushes the change.
	 */
	public void _setCheckinComment(String resultCheckinComment)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			// Null goes to setNull rather than setString, so clearing the comment marks the column
			// null in the native object.
			if(resultCheckinComment==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_checkinComment);
			else
				m_nativeObj.setString(BHAssetDetail2MDO.m_checkinComment, resultCheckinComment);
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public Integer getCreationUserId()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getCreationUserId();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getCreationUserId()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			// The int getter cannot express null, so getNull is consulted first. For example, a
			// stored null yields null, while a stored 0 yields Integer 0.
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_creationUserId)) return null;
			return  new Integer(m_nativeObj.getInt(BHAssetDetail2MDO.m_creationUserId));
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setCreationUserId(Integer resultCreationUserId)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setCreationUserId(resultCreationUserId);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	public void _setCreationUserId(Integer resultCreationUserId)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			// Unboxing happens only on the non-null branch, so passing null clears the column
			// instead of throwing NullPointerException.
			if(resultCreationUserId==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_creationUserId);
			else
				m_nativeObj.setInt(BHAssetDetail2MDO.m_creationUserId, resultCreationUserId.intValue());
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public Integer getModificationUserId()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getModificationUserId();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getModificationUserId()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_modificationUserId)) return null;
			return  new Integer(m_nativeObj.getInt(BHAssetDetail2MDO.m_modificationUserId));
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setModificationUserId(Integer resultModificationUserId)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setModificationUserId(resultModificationUserId);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	public void _setModificationUserId(Integer resultModificationUserId)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(resultModificationUserId==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_modificationUserId);
			else
				m_nativeObj.setInt(BHAssetDetail2MDO.m_modificationUserId, resultModificationUserId.intValue());
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public Integer getHeadContentSize()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getHeadContentSize();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getHeadContentSize()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_headContentSize)) return null;
			return  new Integer(m_nativeObj.getInt(BHAssetDetail2MDO.m_headContentSize));
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setHeadContentSize(Integer resultHeadContentSize)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setHeadContentSize(resultHeadContentSize);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	public void _setHeadContentSize(Integer resultHeadContentSize)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(resultHeadContentSize==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_headContentSize);
			else
				m_nativeObj.setInt(BHAssetDetail2MDO.m_headContentSize, resultHeadContentSize.intValue());
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public Integer getHeadVersion()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getHeadVersion();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getHeadVersion()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_headVersion)) return null;
			return  new Integer(m_nativeObj.getInt(BHAssetDetail2MDO.m_headVersion));
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setHeadVersion(Integer resultHeadVersion)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setHeadVersion(resultHeadVersion);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	public void _setHeadVersion(Integer resultHeadVersion)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(resultHeadVersion==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_headVersion);
			else
				m_nativeObj.setInt(BHAssetDetail2MDO.m_headVersion, resultHeadVersion.intValue());
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public Integer getHeadID()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getHeadID();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getHeadID()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_headID)) return null;
			return  new Integer(m_nativeObj.getInt(BHAssetDetail2MDO.m_headID));
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setHeadID(Integer resultHeadID)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setHeadID(resultHeadID);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	public void _setHeadID(Integer resultHeadID)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(resultHeadID==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_headID);
			else
				m_nativeObj.setInt(BHAssetDetail2MDO.m_headID, resultHeadID.intValue());
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public Date getHeadModificationDate()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getHeadModificationDate();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Date _getHeadModificationDate()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_headModificationDate)) return null;
			// Dates go through getTime and setTime rather than the int accessors; the same getNull
			// guard maps a stored null to null.
			return  m_nativeObj.getTime(BHAssetDetail2MDO.m_headModificationDate);
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setHeadModificationDate(Date resultHeadModificationDate)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setHeadModificationDate(resultHeadModificationDate);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setHeadModificationDate(Date resultHeadModificationDate)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			// As with the integer columns, null clears the column, and any non-null Date is
			// written via setTime.
			if(resultHeadModificationDate==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_headModificationDate);
			else
				m_nativeObj.setTime(BHAssetDetail2MDO.m_headModificationDate, resultHeadModificationDate);
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public Integer getIncomingLinkCount()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getIncomingLinkCount();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getIncomingLinkCount()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_incomingLinkCount)) return null;
			return  new Integer(m_nativeObj.getInt(BHAssetDetail2MDO.m_incomingLinkCount));
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setIncomingLinkCount(Integer resultIncomingLinkCount)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setIncomingLinkCount(resultIncomingLinkCount);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	public void _setIncomingLinkCount(Integer resultIncomingLinkCount)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(resultIncomingLinkCount==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_incomingLinkCount);
			else
				m_nativeObj.setInt(BHAssetDetail2MDO.m_incomingLinkCount, resultIncomingLinkCount.intValue());
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	/**
	 * The value is held as an Integer, not a boolean, so any int value round-trips unchanged
	 * through the getter and setter.
	 */
	public Integer getHasBrokenLinks()
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getHasBrokenLinks();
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getHasBrokenLinks()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(m_nativeObj.getNull(BHAssetDetail2MDO.m_hasBrokenLinks)) return null;
			return  new Integer(m_nativeObj.getInt(BHAssetDetail2MDO.m_hasBrokenLinks));
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	public void setHasBrokenLinks(Integer resultHasBrokenLinks)
		throws PDOException
	{
		Object conn=null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setHasBrokenLinks(resultHasBrokenLinks);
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	public void _setHasBrokenLinks(Integer resultHasBrokenLinks)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			if(resultHasBrokenLinks==null)
				m_nativeObj.setNull(BHAssetDetail2MDO.m_hasBrokenLinks);
			else
				m_nativeObj.setInt(BHAssetDetail2MDO.m_hasBrokenLinks, resultHasBrokenLinks.intValue());
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	
	/**
	 * Calls the public getId, so a connection is opened and closed here. Because verifyInit runs
	 * first, an uninitialized setup fails before that call.
	 */
	public Object getPrimaryKey()
		throws PDOException
	{
		verifyInit();
		
		return new BHAssetDetail2Key(this.getId());
	}

	
	public EntityState getState(int stateFlag)
		throws PDOException
	{
		Object conn=null;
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Underscore twin of getState, with no connection handling of its own.
	 */
	public EntityState _getState(int stateFlag)
		throws PDOException
	{
		verifyInit();

		// Only flags 0 and 1 are accepted; for example, 2 or -1 throws PDOException before any
		// state object is created.
		if (stateFlag < 0 || stateFlag > 1)
			throw new PDOException("Invalid state stateFlag");
		
		// The snapshot is built from this object and the flag; what each flag selects is decided
		// by BHAssetDetail2State.
		return new BHAssetDetail2State(this, stateFlag);
	}

	

	public void setState(EntityState state)
		throws PDOException
	{
		Object conn=null;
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
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	
	/**
	 * Bulk write of all nine non-key attributes from a state snapshot; the id itself is never
	 * written, only compared.
	 */
	public void _setState(EntityState state)
		throws PDOException
	{
		verifyInit();
		// instanceof is also false for null, so a null state is reported as a mismatch rather than
		// raising NullPointerException.
		if (!(state instanceof BHAssetDetail2State))
			throw new PDOException("State object mismatch");

		try
		{
			BHAssetDetail2State st = (BHAssetDetail2State) state;

			// A null id in the snapshot skips the key check; otherwise it must equal the current
			// id. For example, a snapshot with id 7 applied to a record with id 8 is rejected
			// before anything is written.
			if (st.getId()!=null && st.getId().intValue() != this._getId()) throw new PDOException("Primary Key attribute mismatch");
			
			// nodeArray and nullArray stay parallel: each attribute adds one entry to both or to
			// neither, so flag i in nullArray describes node i in nodeArray.
			java.util.ArrayList nodeArray = new java.util.ArrayList();
			java.util.ArrayList nullArray = new java.util.ArrayList();
			
			int useDefault=0;
			boolean isNull=false;					

			// Every attribute below follows this pattern. A non-null value is written with flag
			// FALSE; a null is either written as a placeholder 0 with flag TRUE, or left out
			// entirely when the snapshot ignores nulls.
			if (st.getCheckinComment()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_checkinComment, st.getCheckinComment()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				// The 0 is only a placeholder; the TRUE flag in the matching slot of nullArray is
				// what marks this attribute as null.
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_checkinComment, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if (st.getCreationUserId()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_creationUserId, st.getCreationUserId().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_creationUserId, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if (st.getModificationUserId()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_modificationUserId, st.getModificationUserId().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_modificationUserId, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if (st.getHeadContentSize()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_headContentSize, st.getHeadContentSize().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_headContentSize, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if (st.getHeadVersion()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_headVersion, st.getHeadVersion().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_headVersion, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if (st.getHeadID()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_headID, st.getHeadID().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_headID, 0));
				nullArray.add(StateUtil.TRUE);
			}
			// On its null branch the date attribute uses the same 0 placeholder as the numeric and
			// string attributes.
			if (st.getHeadModificationDate()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_headModificationDate, st.getHeadModificationDate()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_headModificationDate, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if (st.getIncomingLinkCount()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_incomingLinkCount, st.getIncomingLinkCount().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_incomingLinkCount, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if (st.getHasBrokenLinks()!=null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_hasBrokenLinks, st.getHasBrokenLinks().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetDetail2MDO.m_hasBrokenLinks, 0));
				nullArray.add(StateUtil.TRUE);
			}
			// Worked example: with only checkinComment set and ignoreNulls true, this passes one
			// node with flags [FALSE]; with ignoreNulls false it passes nine nodes with flags
			// [FALSE] followed by eight TRUE. Both lists are converted to arrays and handed to the
			// native object in one call.
			m_nativeObj.setState(
				StateUtil.toNativeAttrNodeArray(nodeArray),
				StateUtil.toBooleanArray(nullArray));
		}
		catch (RuntimeException re)
		{
			throw(re);
		}
		catch (Exception e)
		{
			throw (new PDOException(e));
		}
	}

	/**
	 * Guards every underscore method. It only inspects BHAssetDetail2MDO.m_initialized and
	 * DDCServiceMgr and never attempts initialization itself.
	 */
	private void verifyInit()
		throws IllegalStateException
	{
		if (!BHAssetDetail2MDO.m_initialized)
		{
			try
			{
				// The message separates two cases: the service manager reports state 1 yet the
				// metadata flag is false, or the manager is missing or in some other state.
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// state 1: the service manager itself is initialized
				if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch (IllegalStateException ise)
			{
				// Rethrown as-is so the specific messages above are not replaced by the generic
				// one below.
				throw ise;
			}
			catch (Exception e)
			{
				// Any other failure while querying DDCServiceMgr, such as from getInstance or
				// getState, becomes an IllegalStateException that carries its message.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
			}
		}
	}
	
}
