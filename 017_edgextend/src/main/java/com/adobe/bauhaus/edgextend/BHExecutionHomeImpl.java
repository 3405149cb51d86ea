/*
 * Finds and removes BHExecution persistent objects: one by key, all instances, or those matching
 * an SQL where clause with or without an index hint. Each public finder takes a connection from
 * ConnectionFactoryHolder, delegates to its underscore-prefixed counterpart and closes the
 * connection in a finally block. The underscore methods first call verifyInit, query
 * NativePObjectFactory against the BHExecutionMDO.m_bHExecution metadata and turn the native
 * results into PDOs through PDOConverter. RuntimeExceptions pass through unchanged, and other
 * failures are wrapped in a PDOException whose message names the operation.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHExecutionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.Collection;

public class BHExecutionHomeImpl extends BHExecutionHome
{
	public BHExecutionHomeImpl()
	{
	}
	
	/**
	 * Removes the object with the given key, or throws PDOObjectNotFoundException. The lookup goes
	 * through findByPrimaryKeyObject, so a key that is not a BHExecutionKey fails with
	 * ClassCastException. A null key fails in the finder with "Null key parameter".
	 */
	public void remove(Object primaryKey) throws PDOException
	{
		PDO pdo = this.findByPrimaryKeyObject(primaryKey);
		if (pdo != null)
			pdo.remove();
		else
			throw new PDOObjectNotFoundException("Unable to find object for removal");
	}
	
	public PDO findByPrimaryKeyObject(Object primaryKey) throws PDOException
	{
		// The cast lets generic PDO callers use the typed finder; a null key passes the cast and
		// is rejected further down.
		return this.findByPrimaryKey((BHExecutionKey) primaryKey);
	}
	
	public BHExecution findByPrimaryKey(BHExecutionKey key) throws PDOException
	{
		Object connection = null;
		
		try
		{
			// The connection is never handed to the delegate; it is only held open for the lookup,
			// and the finally block releases it even when the lookup throws.
			connection = ConnectionFactoryHolder.getConnection();
			
			// Uses find source 0, so this call behaves the same as findByPrimaryKeyWithSource(key,
			// 0).
			return this._findByPrimaryKeyWithSource(key, 0);
		}
		catch (PDOException pe)
		{
			throw pe;
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(connection);
		}
	}
	
	public BHExecution findByPrimaryKeyWithSource(BHExecutionKey key, int findSource) throws PDOException
	{
		Object connection = null;
		
		try
		{
			connection = ConnectionFactoryHolder.getConnection();
			
			return this._findByPrimaryKeyWithSource(key, findSource);
		}
		catch (PDOException pe)
		{
			throw pe;
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(connection);
		}
	}
	
	public BHExecution _findByPrimaryKeyWithSource(BHExecutionKey key, int findSource) throws PDOException
	{
		// Runs before the null-key check, so with uninitialized metadata even a null key reports
		// IllegalStateException rather than PDOException.
		this.verifyInit();
		
		if (key == null)
			throw new PDOException("Null key parameter");
		
		try
		{
			PDOConverter.getInstance();
			
			// Create the attribute node
			NativeAttrNode id = new NativeAttrNode(BHExecutionMDO.m_id, key.getId());
			
			// Call the finder to return the corresponding NativePObject
			NativeAttrNode[] keyNodes = {id};
			// The key is sent as a one-element array holding only the id attribute node.
			// findSource is passed through unchanged.
			NativePObject pObject = NativePObjectFactory.getInstance()
					.queryKey(BHExecutionMDO.m_bHExecution, keyNodes, findSource);
			
			// A null result means no match and falls through to PDOObjectNotFoundException. If the
			// converter returns something other than BHExecutionImpl, the cast throws
			// ClassCastException, which the RuntimeException branch rethrows.
			if (pObject != null)
				return (BHExecutionImpl) PDOConverter.getInstance().convertToPDO(pObject);
			
			throw new PDOObjectNotFoundException("Object not found");
		}
		catch (PDOException pe)
		{
			throw pe;
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
	}
	
	public Collection findAllInstances(boolean queryDB) throws PDOException
	{
		int findSource;
		
		// Maps the flag to a find source: true gives 1 and false gives 0. So
		// findAllInstances(true) does the same work as findAllInstances(1).
		if (queryDB)
			findSource = 1;
		else
			findSource = 0;
		
		Object connection = null;
		
		try
		{
			connection = ConnectionFactoryHolder.getConnection();
			
			return this._findAllInstances(findSource);
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find all instances: ", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(connection);
		}
	}
	
	public Collection findAllInstances(int findSource) throws PDOException
	{
		Object connection = null;
		
		try
		{
			connection = ConnectionFactoryHolder.getConnection();
			
			return this._findAllInstances(findSource);
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find all instances: ", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(connection);
		}
	}
	
	public Collection _findAllInstances(int findSource) throws PDOException
	{
		
		this.verifyInit();
		
		try
		{
			// Call the finder to return the corresponding NativePObjects
			NativeEnumeration nativeEnum = NativePObjectFactory.getInstance()
					.queryAllInstances(BHExecutionMDO.m_bHExecution, findSource);
			
			// The whole native enumeration is converted into a Collection of PDOs before it is
			// returned.
			return PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find all instances: ", e);
		}
	}
	
	public Collection findBySQLWhere(String sqlWhere) throws PDOException
	{
		// Uses find source 0, the same default as the key finder.
		return this.findBySQLWhere(sqlWhere, 0);
	}
	
	public Collection findBySQLWhere(String sqlWhere, int findSource) throws PDOException
	{
		Object connection = null;
		
		try
		{
			connection = ConnectionFactoryHolder.getConnection();
			
			return this._findBySQLWhere(sqlWhere, findSource);
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			// The where clause is appended to the message, so a failing query can be identified
			// from the exception.
			throw new PDOException("Unable to find by SQL where: " + sqlWhere, e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(connection);
		}
	}
	
	public Collection _findBySQLWhere(String sqlWhere, int findSource) throws PDOException
	{
		
		this.verifyInit();
		
		// Only null is rejected; an empty or malformed clause goes straight to querySQLWhere and
		// fails there, if at all.
		if (sqlWhere == null)
			throw new PDOException("Null where clause parameter");
		
		try
		{
			// Call the finder to return the corresponding NativePObjects
			NativeEnumeration nativeEnum = NativePObjectFactory.getInstance()
					.querySQLWhere(BHExecutionMDO.m_bHExecution, sqlWhere, findSource);
			
			return PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by SQL where: " + sqlWhere, e);
		}
	}
	
	public Collection findBySQLWhereWithHints(String sqlWhere, String indexHint) throws PDOException
	{
		// Uses find source 0. indexHint is never checked for null and is passed on as given.
		return this.findBySQLWhereWithHints(sqlWhere, indexHint, 0);
	}
	
	public Collection findBySQLWhereWithHints(String sqlWhere, String indexHint, int findSource) throws PDOException
	{
		Object connection = null;
		
		try
		{
			connection = ConnectionFactoryHolder.getConnection();
			
			return this._findBySQLWhereWithHints(sqlWhere, indexHint, findSource);
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by SQL where: " + sqlWhere, e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(connection);
		}
	}
	
	public Collection _findBySQLWhereWithHints(String sqlWhere, String indexHint, int findSource) throws PDOException
	{
		
		this.verifyInit();
		
		if (sqlWhere == null)
			throw new PDOException("Null where clause parameter");
		
		try
		{
			// Call the finder to return the corresponding NativePObjects
			NativeEnumeration nativeEnum = NativePObjectFactory.getInstance()
					.querySQLWhereWithHints(BHExecutionMDO.m_bHExecution, sqlWhere, indexHint, findSource);
			
			return PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
		}
		catch (RuntimeException rt)
		{
			throw rt;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by SQL where: " + sqlWhere, e);
		}
	}
	
	/**
	 * Does nothing once BHExecutionMDO is initialized; otherwise it always throws
	 * IllegalStateException. A manager in state 1 gets the class-loader message, and any other
	 * state, or a null manager, gets the not-initialized message.
	 */
	private void verifyInit() throws IllegalStateException
	{
		if (!BHExecutionMDO.m_initialized)
		{
			try
			{
				DDCServiceMgr mgr = DDCServiceMgr.getInstance();
				
				if (mgr != null && mgr.getState() == 1)
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch (IllegalStateException ise)
			{
				// Rethrown here so that the specific messages above are not replaced by the
				// generic wrapper in the next catch.
				throw ise;
			}
			catch (Exception e)
			{
				// Any other failure while reading the manager state is reported as
				// IllegalStateException. Only the cause's message text is kept, not the cause
				// itself.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
