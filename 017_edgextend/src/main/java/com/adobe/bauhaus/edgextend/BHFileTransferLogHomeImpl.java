/*
 * Creates, finds, updates and removes BHFileTransferLog persistent objects through the native
 * persistence container. Each public operation wraps an underscore-prefixed worker. It gets a
 * per-thread storage connection, calls the worker, and closes the connection in finally. Runtime
 * exceptions pass through unchanged, and other failures are wrapped in PDOException. Most workers
 * first call verifyInit, which throws IllegalStateException unless the metadata in
 * BHFileTransferLogMDO is initialized. They then build NativeAttrNode arrays or query strings
 * against the BHFileTransferLogMDO class descriptor, and either wrap returned NativePObjects in
 * BHFileTransferLogImpl or convert enumerations through PDOConverter. Workers call one another
 * directly, so the bulk create and bulk setState paths run all their steps without opening another
 * connection.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFileTransferLogMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.state.StateUtil;

/**
 * Holds no fields of its own; every call works through the static singletons
 * ConnectionFactoryHolder, NativePObjectFactory, PDOConverter and DDCServiceMgr, and through the
 * static descriptors in BHFileTransferLogMDO.
 */
public class BHFileTransferLogHomeImpl extends BHFileTransferLogHome
{
	/**
	 * Creates a record from its two required integer attributes inside a per-thread connection.
	 * getConnection runs inside the try, so the finally clause closes whatever it returned even
	 * when _create fails.
	 */
	@Override
	public BHFileTransferLog create(int id,int numRows)throws PDOException
	{
		// Declared outside the try and set to null so the finally block can reference it; if
		// getConnection itself throws, closeConnection receives null.
		Object _tempDBConnection = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			BHFileTransferLog _tempValue = _create(id,numRows);
			return _tempValue;
		}
		catch(RuntimeException re)
		{
			// Runtime exceptions are rethrown unchanged; only checked exceptions reach the next
			// clause, where they are wrapped with the failure as cause. The other wrappers in this
			// class use the same two-clause order.
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to create object",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection);
		}
	}

	/**
	 * Builds one attribute node per argument, id first and then numRows, asks the container
	 * factory to create a native object of the BHFileTransferLog class, and wraps the result in a
	 * BHFileTransferLogImpl. It does not call verifyInit and opens no connection of its own.
	 */
	public BHFileTransferLog _create(int id,int numRows)throws PDOException
	{
		try
		{
			PDOConverter.getInstance();
			NativeAttrNode na = new NativeAttrNode(BHFileTransferLogMDO.m_id, id);
			NativeAttrNode na2 = new NativeAttrNode(BHFileTransferLogMDO.m_numRows, numRows);
			NativeAttrNode[] createattrnodes = new NativeAttrNode[2];
			createattrnodes[0]=na;
			createattrnodes[1]=na2;
			// Container failures during creation arrive as ContainerException and are classified
			// by code and category in the first catch clause.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHFileTransferLogMDO.m_bHFileTransferLog, createattrnodes);
			BHFileTransferLog _tempPDO = new BHFileTransferLogImpl(pobj);
			return _tempPDO;
		}
		catch(ContainerException nce)
		{
			// Six fixed (code, category) pairs count as a duplicate key and surface as
			// PDODuplicateKeyException. For example, code 13003 counts under category 10000 or
			// 10330 but under no other category. Any other pair becomes a generic PDOException.
			// The same table appears in _create(BHFileTransferLogState), so the two must be edited
			// together.
			if ( ((nce.getCode() == 16005) && (nce.getCategory() == 10000)) ||
				 ((nce.getCode() == 4030) && (nce.getCategory() == 10300)) ||
				 ((nce.getCode() == 12001) && (nce.getCategory() == 10320)) ||
				 ((nce.getCode() == 14021) && (nce.getCategory() == 10700)) ||
				 ((nce.getCode() == 13003) && (nce.getCategory() == 10000)) ||
				 ((nce.getCode() == 13003) && (nce.getCategory() == 10330)) )
			{
				throw new PDODuplicateKeyException("Duplicate key",nce);
			}
			else
			{
				throw new PDOException("Unable to create object",nce);
			}
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to create object",nsme);
		}
	}

	/**
	 * Same connection bracket as create(int,int), delegating to the state-based worker.
	 */
	@Override
	public BHFileTransferLog create(BHFileTransferLogState oobj)throws PDOException
	{
		Object _tempDBConnection1 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection1 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			BHFileTransferLog _tempValue1 = _create(oobj);
			return _tempValue1;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to create object",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection1);
		}
	}

	/**
	 * Creates a record from a state object. The mandatory id and numRows go into the container
	 * create call, and the remaining attributes are applied afterwards as a separate state update
	 * on the new object.
	 */
	public BHFileTransferLog _create(BHFileTransferLogState oobj)throws PDOException
	{
		verifyInit();
		// A null state, or a null id or numRows inside it, is rejected with the same message
		// before anything is created.
		if (oobj == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			java.util.ArrayList nalist = new java.util.ArrayList();
			Integer _tempId = oobj.getId();
			if(_tempId == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nalist.add(new NativeAttrNode(BHFileTransferLogMDO.m_id, _tempId.intValue()));
			Integer _tempNumRows = oobj.getNumRows();
			if(_tempNumRows == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nalist.add(new NativeAttrNode(BHFileTransferLogMDO.m_numRows, _tempNumRows.intValue()));
			// StateUtil turns the list of attribute nodes into the array form that the factory's
			// create call takes.
			NativeAttrNode [] createorigattrnodes = StateUtil.toNativeAttrNodeArray(nalist);
			NativePObject npo = NativePObjectFactory.getInstance().create(BHFileTransferLogMDO.m_bHFileTransferLog, createorigattrnodes);
			BHFileTransferLogImpl _oNewPDO = new BHFileTransferLogImpl(npo);
			// A fresh state, flagged to ignore nulls, receives only the non-null optional
			// attributes copied below. The id and numRows are not copied into it because the
			// create call has already set them.
			BHFileTransferLogState ostate = new BHFileTransferLogState();
			ostate.setIgnoreNulls(true);
			// Records whether any optional attribute was copied; it decides whether the second
			// write through _setState happens at all.
			boolean _tempC=false;
			Integer _tempType = oobj.getType();
			if(_tempType != null)
			{
				ostate.setType(_tempType);
				_tempC=true;
			}
			String _tempColumnDefintion = oobj.getColumnDefintion();
			if(_tempColumnDefintion != null)
			{
				ostate.setColumnDefintion(_tempColumnDefintion);
				_tempC=true;
			}
			String _tempLogData = oobj.getLogData();
			if(_tempLogData != null)
			{
				ostate.setLogData(_tempLogData);
				_tempC=true;
			}
			java.util.Date _tempDateFirstEntry = oobj.getDateFirstEntry();
			if(_tempDateFirstEntry != null)
			{
				ostate.setDateFirstEntry(_tempDateFirstEntry);
				_tempC=true;
			}
			java.util.Date _tempDateLastEntry = oobj.getDateLastEntry();
			if(_tempDateLastEntry != null)
			{
				ostate.setDateLastEntry(_tempDateLastEntry);
				_tempC=true;
			}
			java.util.Date _tempModificationDate = oobj.getModificationDate();
			if(_tempModificationDate != null)
			{
				ostate.setModificationDate(_tempModificationDate);
				_tempC=true;
			}
			// Example: a state with id 5, numRows 10 and logData set, but type, columnDefintion
			// and every date null, yields a create with 5 and 10 and then a _setState carrying
			// only logData. If logData were also null, _setState would be skipped.
			if (_tempC)
			{
				_oNewPDO._setState(ostate);
			}
			return _oNewPDO;
		}
		catch(ContainerException nce)
		{
			// Same duplicate-key table as in _create(int,int).
			if ( ((nce.getCode() == 16005) && (nce.getCategory() == 10000)) ||
				 ((nce.getCode() == 4030) && (nce.getCategory() == 10300)) ||
				 ((nce.getCode() == 12001) && (nce.getCategory() == 10320)) ||
				 ((nce.getCode() == 14021) && (nce.getCategory() == 10700)) ||
				 ((nce.getCode() == 13003) && (nce.getCategory() == 10000)) ||
				 ((nce.getCode() == 13003) && (nce.getCategory() == 10330)) )
			{
				throw new PDODuplicateKeyException("Duplicate key",nce);
			}
			else
			{
				throw new PDOException("Unable to create object",nce);
			}
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to create object",nsme);
		}
	}

	/**
	 * Bulk create inside one connection bracket; the worker creates each element through the
	 * state-based worker, so all creations share that connection.
	 */
	@Override
	public java.util.Collection create(java.util.Collection objs)throws PDOException
	{
		Object _tempDBConnection2 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection2 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			java.util.Collection _tempValue2 = _create(objs);
			return _tempValue2;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to create object",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection2);
		}
	}

	/**
	 * Creates one object per element in iteration order and returns them in a new ArrayList in
	 * that same order; an empty collection yields an empty list.
	 */
	public java.util.Collection _create(java.util.Collection objs)throws PDOException
	{
		verifyInit();
		if (objs == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			java.util.ArrayList resultlist = new java.util.ArrayList(objs.size());
			Object estateobj = null;
			java.util.Iterator iter = objs.iterator();
			while (iter.hasNext())
			{
				estateobj = iter.next();
				// Every element must be a BHFileTransferLogState. The first element of any other
				// type ends the loop with a PDOException naming its class, and objects already
				// created for earlier elements are not removed by this method.
				if (estateobj instanceof BHFileTransferLogState)
				{
					BHFileTransferLogState estate = (BHFileTransferLogState) estateobj;
					BHFileTransferLog _obrandnewbean = _create(estate);
					resultlist.add(_obrandnewbean);
				}
				else
				{
					throw new PDOException("Invalid state object: " + estateobj.getClass().getName());
				}
			}
			return resultlist;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to create objects",nsme);
		}
	}

	/**
	 * Resolves the key through findByPrimaryKeyObject, which casts it to BHFileTransferLogKey (a
	 * key of another type fails with ClassCastException) and opens its own connection bracket,
	 * then calls remove on the object found.
	 */
	@Override
	public void remove(Object key)throws PDOException
	{
		// When no record matches, the lookup throws PDOObjectNotFoundException, which propagates
		// out of remove.
		PDO delpdo = findByPrimaryKeyObject(key);
		if (delpdo != null)
		{
			delpdo.remove();
		}
		else
		{
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}

	@Override
	public PDO findByPrimaryKeyObject(Object key)throws PDOException
	{
		return findByPrimaryKey((BHFileTransferLogKey) key);
	}

	/**
	 * Looks up by key with source 0 inside a connection bracket. Catching PDOException ahead of
	 * Exception lets not-found and null-key errors reach the caller with their own type instead of
	 * being wrapped again.
	 */
	@Override
	public BHFileTransferLog findByPrimaryKey(BHFileTransferLogKey primkey)throws PDOException
	{
		Object _tempDBConnection3 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection3 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			BHFileTransferLog _tempValue3 = _findByPrimaryKeyWithSource(primkey,0);
			return _tempValue3;
		}
		catch(PDOException pnfe)
		{
			throw pnfe;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find object",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection3);
		}
	}

	/**
	 * Same as findByPrimaryKey, but forwards the caller's source to the factory's queryKey instead
	 * of 0.
	 */
	@Override
	public BHFileTransferLog findByPrimaryKeyWithSource(BHFileTransferLogKey primkey,int source)throws PDOException
	{
		Object _tempDBConnection4 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection4 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			BHFileTransferLog _tempValue4 = _findByPrimaryKeyWithSource(primkey,source);
			return _tempValue4;
		}
		catch(PDOException pnfe)
		{
			throw pnfe;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find object",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection4);
		}
	}

	/**
	 * Builds a single id attribute node from the key and asks queryKey for the matching native
	 * object. It never returns null, because a null result is turned into
	 * PDOObjectNotFoundException.
	 */
	public BHFileTransferLog _findByPrimaryKeyWithSource(BHFileTransferLogKey primkey,int source)throws PDOException
	{
		verifyInit();
		if (primkey == null)
		{
			throw new PDOException("Null key parameter");
		}

		try
		{
			PDOConverter.getInstance();
			NativeAttrNode kid = new NativeAttrNode(BHFileTransferLogMDO.m_id, primkey.getId());
			NativeAttrNode [] fbksattrnodes = new NativeAttrNode[1];
			fbksattrnodes[0]=kid;
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHFileTransferLogMDO.m_bHFileTransferLog, fbksattrnodes, source);
			if (pobj != null)
			{
				BHFileTransferLog _tempPDO = new BHFileTransferLogImpl(pobj);
				return _tempPDO;
			}
			else
			{
				throw new PDOObjectNotFoundException("Object not found");
			}
		}
		catch(PDOException pnfe)
		{
			throw pnfe;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find object",nsme);
		}
	}

	/**
	 * Join query inside a connection bracket; the class aliases, arc names and from and where
	 * clauses are handed to the worker as given.
	 */
	public java.util.Collection findByJoin(String pClassAliases, String pArcNames,
										   String fromClause,String whereClause)throws PDOException
	{
		Object _tempDBConnection5 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection5 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			java.util.Collection _tempValue5 = _findByJoin(pClassAliases, pArcNames,fromClause,whereClause);
			return _tempValue5;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by join",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection5);
		}
	}

	/**
	 * Checks the where clause and then the from clause for null; aliases and arc names are not
	 * checked and are passed through as they are. PDOConverter turns the enumeration from
	 * queryJoin into a Collection of PDOs.
	 */
	public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String fromClause, String whereClause)throws PDOException
	{
		verifyInit();
		if (whereClause == null) throw new PDOException("Null where clause parameter");
		if (fromClause == null) throw new PDOException("Null from clause parameter");
		try
		{
			NativeEnumeration ne = NativePObjectFactory.getInstance().queryJoin(BHFileTransferLogMDO.m_bHFileTransferLog, pClassAliases, pArcNames, fromClause, whereClause);
			java.util.Collection ncoll = PDOConverter.getInstance().convertToPDOCollection(ne);
			return ncoll;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by join",nsme);
		}
	}


	/**
	 * Like findByJoin, but the rows come from the given stored-procedure statement through
	 * queryJoinSP.
	 */
	public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)throws PDOException
	{
		Object _tempDBConnection6 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection6 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			java.util.Collection _tempValue6 = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
			return _tempValue6;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by stored procedure join",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection6);
		}
	}

	public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)throws PDOException
	{
		verifyInit();
		// Only the statement must be non-null; the aliases and arc names go to queryJoinSP
		// unchecked.
		if (spStatement == null) throw new PDOException("Null stored procedure parameter");
		try
		{
			NativeEnumeration ne = NativePObjectFactory.getInstance().queryJoinSP(BHFileTransferLogMDO.m_bHFileTransferLog, pClassAliases, pArcNames, spStatement);
			java.util.Collection ncoll = PDOConverter.getInstance().convertToPDOCollection(ne);
			return ncoll;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by stored procedure join",nsme);
		}
	}


	/**
	 * Runs a stored procedure that returns BHFileTransferLog rows; failure messages here and in
	 * the worker include the statement text.
	 */
	public java.util.Collection findByStoredProcedure(String spStatement)throws PDOException
	{
		Object _tempDBConnection7 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection7 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			java.util.Collection _tempValue7 = _findByStoredProcedure(spStatement);
			return _tempValue7;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement,nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection7);
		}
	}

	public java.util.Collection _findByStoredProcedure(String spStatement)throws PDOException
	{
		verifyInit();
		if (spStatement == null) throw new PDOException("Null stored procedure parameter");
		try
		{
			NativeEnumeration ne = NativePObjectFactory.getInstance().querySP(BHFileTransferLogMDO.m_bHFileTransferLog, spStatement);
			java.util.Collection ncoll = PDOConverter.getInstance().convertToPDOCollection(ne);
			return ncoll;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement,nsme);
		}
	}


	/**
	 * Maps the flag onto the integer source used by the worker: true becomes 1 and false becomes
	 * 0.
	 */
	public java.util.Collection findAllInstances(boolean cacheOnly)throws PDOException
	{
		Object _tempDBConnection8 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection8 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			java.util.Collection _tempValue8 = _findAllInstances(cacheOnly ? 1 : 0);
			return _tempValue8;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find all instances: ",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection8);
		}
	}

	/**
	 * Passes the caller's source straight through to queryAllInstances.
	 */
	@Override
	public java.util.Collection findAllInstances(int source)throws PDOException
	{
		Object _tempDBConnection9 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection9 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			java.util.Collection _tempValue9 = _findAllInstances(source);
			return _tempValue9;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find all instances: ",nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection9);
		}
	}

	/**
	 * Fetches every instance of the class for the given source and converts the enumeration with
	 * PDOConverter. It checks no arguments beyond the verifyInit call.
	 */
	public java.util.Collection _findAllInstances(int source)throws PDOException
	{
		verifyInit();
		try
		{
			NativeEnumeration ne = NativePObjectFactory.getInstance().queryAllInstances(BHFileTransferLogMDO.m_bHFileTransferLog, source);
			java.util.Collection ncoll = PDOConverter.getInstance().convertToPDOCollection(ne);
			return ncoll;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find all instances: ",nsme);
		}
	}

	/**
	 * Defaults the source to 0 and goes through the two-argument overload, which opens the
	 * connection.
	 */
	@Override
	public java.util.Collection findBySQLWhere(String where)throws PDOException
	{
		return findBySQLWhere(where, 0);
	}

	@Override
	public java.util.Collection findBySQLWhere(String where, int source)throws PDOException
	{
		Object _tempDBConnection10 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection10 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			java.util.Collection _tempValue10 = _findBySQLWhere(where, source);
			return _tempValue10;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by SQL where: "+where,nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection10);
		}
	}

	/**
	 * Rejects a null where clause, hands the clause and source to querySQLWhere, and converts the
	 * result to PDOs; the failure message repeats the clause text.
	 */
	public java.util.Collection _findBySQLWhere(String where, int source)throws PDOException
	{
		verifyInit();
		if (where == null) throw new PDOException("Null where clause parameter");
		try
		{
			NativeEnumeration ne = NativePObjectFactory.getInstance().querySQLWhere(BHFileTransferLogMDO.m_bHFileTransferLog, where, source);
			java.util.Collection ncoll = PDOConverter.getInstance().convertToPDOCollection(ne);
			return ncoll;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by SQL where: "+where,nsme);
		}
	}

	/**
	 * Defaults the source to 0, the same as findBySQLWhere(String).
	 */
	@Override
	public java.util.Collection findBySQLWhereWithHints(String where, String hints)throws PDOException
	{
		return findBySQLWhereWithHints(where,hints,0);
	}

	@Override
	public java.util.Collection findBySQLWhereWithHints(String where, String hints, int source)throws PDOException
	{
		Object _tempDBConnection11 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection11 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			java.util.Collection _tempValue11 = _findBySQLWhereWithHints(where, hints, source);
			return _tempValue11;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by SQL where: "+where,nsme);
		}
		finally
		{
			// close the storage connection if using connection per thread model
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection11);
		}
	}

	/**
	 * Only where is checked for null; a null hints value is not rejected here and goes to
	 * querySQLWhereWithHints unchanged.
	 */
	public java.util.Collection _findBySQLWhereWithHints(String where, String hints, int source)throws PDOException
	{
		verifyInit();
		if (where == null) throw new PDOException("Null where clause parameter");
		try
		{
			NativeEnumeration ne = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHFileTransferLogMDO.m_bHFileTransferLog, where, hints, source);
			java.util.Collection ncoll = PDOConverter.getInstance().convertToPDOCollection(ne);
			return ncoll;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException("Unable to find by SQL where: "+where,nsme);
		}
	}

	/**
	 * Applies a batch of states to existing records under one connection bracket; checked failures
	 * are wrapped using the cause-only PDOException constructor.
	 */
	@Override
	public void setState(java.util.Collection states)throws PDOException
	{
		Object _tempDBConnection12 = null;
		try
		{
			// get a storage connection for current thread (if using connection per thread)
			_tempDBConnection12 =  com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setState(states);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException(nsme);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(_tempDBConnection12);
		}
	}

	/**
	 * For each element in iteration order, finds the existing record by the state's primary key
	 * with source 0 and calls setState on it. Updates made for earlier elements are not undone by
	 * this method when a later element fails.
	 */
	public void _setState(java.util.Collection states)throws PDOException
	{
		verifyInit();
		if (states == null) throw new PDOException("Null states parameter");
		try
		{
			if ( states != null )
			{
				Object stateobj = null;
				java.util.Iterator iter = states.iterator();
				while (iter.hasNext())
				{
					stateobj = iter.next();
					if (stateobj instanceof BHFileTransferLogState)
					{
						BHFileTransferLogState state = (BHFileTransferLogState)stateobj;
						// getPrimaryKey must return a BHFileTransferLogKey. A missing record
						// raises PDOObjectNotFoundException from the lookup, and the PDOException
						// clause rethrows it unchanged.
						PDO pobj = _findByPrimaryKeyWithSource((BHFileTransferLogKey)state.getPrimaryKey(), 0);
						pobj.setState(state);
					}
					else
					{
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
				}
			}
		}
		catch(PDOException pnfe)
		{
			throw pnfe;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception nsme)
		{
			throw new PDOException(nsme);
		}
	}


	//Checks is BHFileTransferLog is initialized before working with it
    private void verifyInit()throws IllegalStateException
    {
        // When the metadata flag is unset, the message is chosen from DDCServiceMgr. A manager
        // state of 1 gets the class-loader message; a null manager or any other state gets the
        // not-initialized message.
        if (!BHFileTransferLogMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcMgr = DDCServiceMgr.getInstance();
                if (ddcMgr != null && ddcMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
               // The IllegalStateException thrown just above is rethrown as it is, so the
               // Exception clause below only wraps failures from getInstance or getState,
               // appending their message.
               throw ise;
            }
            catch(Exception e)
            {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
