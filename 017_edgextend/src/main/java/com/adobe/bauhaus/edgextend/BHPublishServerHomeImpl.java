package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishServerMDO;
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
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * This provides all of the implementation for the PDO home interface
 * for the PDO class BHPublishServer.
 */
public class BHPublishServerHomeImpl
    extends BHPublishServerHome {
 
    /**
     * Creates a new BHPublishServer Object using the specified parameters.
     * @param id int
     * @param name String
     * @param info String
     * @param creationDate Date
     * @param modificationDate Date
     * @param isDefault short
     * @param connectionUrl String
     * @param connectionRelPath String
     * @param connectionUserName String
     * @param connectionUserPassword String
     * @param connectionOptions String
     * @return BHPublishServer
     *
     */
    public BHPublishServer create(int id, String name, String info, Date creationDate, Date modificationDate, short isDefault, String connectionUrl, String connectionRelPath, String connectionUserName, String connectionUserPassword, String connectionOptions)
        throws PDOException {
        // The connection is taken before _create runs and released in the finally block on every
        // exit, including when _create throws. _create itself takes no connection.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create( id, name, info, creationDate, modificationDate, isDefault, connectionUrl, connectionRelPath, connectionUserName, connectionUserPassword, connectionOptions );
        } catch (RuntimeException re) {
            // Unchecked exceptions pass through unwrapped. This catch has to come before the
            // Exception catch, which turns everything else into a PDOException.
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to create object", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Creates a new BHPublishServer Object using the specified parameters.
     * @param id int
     * @param name String
     * @param info String
     * @param creationDate Date
     * @param modificationDate Date
     * @param isDefault short
     * @param connectionUrl String
     * @param connectionRelPath String
     * @param connectionUserName String
     * @param connectionUserPassword String
     * @param connectionOptions String
     * @return BHPublishServer
     *
     */
    public BHPublishServer _create(int id, String name, String info, Date creationDate, Date modificationDate, short isDefault, String connectionUrl, String connectionRelPath, String connectionUserName, String connectionUserPassword, String connectionOptions)
        throws PDOException {
        try {
			PDOConverter.getInstance();
            NativeAttrNode id_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_id, id);
			// Each object parameter is rejected when null before its node is built, so the
			// container is never called with a partial attribute set.
			if (name == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode name_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_name, name);
			if (info == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode info_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_info, info);
			if (creationDate == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode creationDate_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_creationDate, creationDate);
			if (modificationDate == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode modificationDate_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_modificationDate, modificationDate);
            // id and isDefault are primitives and cannot be null, so they have no check.
            NativeAttrNode isDefault_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_isDefault, isDefault);
			if (connectionUrl == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode connectionUrl_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_connectionUrl, connectionUrl);
			if (connectionRelPath == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode connectionRelPath_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_connectionRelPath, connectionRelPath);
			if (connectionUserName == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode connectionUserName_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_connectionUserName, connectionUserName);
			if (connectionUserPassword == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode connectionUserPassword_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_connectionUserPassword, connectionUserPassword);
			if (connectionOptions == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            NativeAttrNode connectionOptions_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_connectionOptions, connectionOptions);
            // Holds the attributes in the same order the state-based _create adds them.
            NativeAttrNode[] attrNodes = new NativeAttrNode[]{ 
                  id_attn,
                  name_attn,
                  info_attn,
                  creationDate_attn,
                  modificationDate_attn,
                  isDefault_attn,
                  connectionUrl_attn,
                  connectionRelPath_attn,
                  connectionUserName_attn,
                  connectionUserPassword_attn,
                  connectionOptions_attn};
            // A duplicate key surfaces from this call as a ContainerException, which is sorted out
            // in the handler below.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHPublishServerMDO.m_bHPublishServer, attrNodes);
            return new BHPublishServerImpl( pobj );
        } catch (ContainerException ce) {
            // Error code/category pairs that signal a duplicate key
            if( (ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
                // Only the listed code and category pairs become PDODuplicateKeyException. A pair
                // counts only as a whole: code 13003 qualifies under category 10000 or 10330 and
                // falls through under any other category. The state-based _create holds the same
                // list, so a new pair has to go into both.
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            // Every other container error is reported as a general create failure and loses the
            // duplicate key type.
            throw new PDOException( "Unable to create object", ce );
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to create object", exc );
        }
    }
    /**
     * Same connection bracketing as the parameter-based create; the null checks on the state
     * happen in _create.
     */
    public BHPublishServer create(BHPublishServerState bHPublishServerState)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create( bHPublishServerState );
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to create object", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Creates a new PDO using the given PDOState object.  An Exception will be thrown if
     * a PDO already exists with the same key specified in the PDOState
     * @param bHPublishServerState BHPublishServerState
     * @return BHPublishServer
     *
     */
    public BHPublishServer _create(BHPublishServerState bHPublishServerState)
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        if (bHPublishServerState == null) {
            throw new PDOException( "null values not allowed for create parameters" );
        }
        try {
            ArrayList nodelist = new ArrayList();
			// Every getter is checked before use. getId and getIsDefault are unboxed below, so the
			// check also keeps intValue and shortValue from running on null.
			if (bHPublishServerState.getId() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_id, 
				bHPublishServerState.getId().intValue()));
			if (bHPublishServerState.getName() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_name, 
				bHPublishServerState.getName()));
			if (bHPublishServerState.getInfo() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_info, 
				bHPublishServerState.getInfo()));
			if (bHPublishServerState.getCreationDate() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_creationDate, 
				bHPublishServerState.getCreationDate()));
			if (bHPublishServerState.getModificationDate() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_modificationDate, 
				bHPublishServerState.getModificationDate()));
			if (bHPublishServerState.getIsDefault() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_isDefault, 
				bHPublishServerState.getIsDefault().shortValue()));
			if (bHPublishServerState.getConnectionUrl() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_connectionUrl, 
				bHPublishServerState.getConnectionUrl()));
			if (bHPublishServerState.getConnectionRelPath() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_connectionRelPath, 
				bHPublishServerState.getConnectionRelPath()));
			if (bHPublishServerState.getConnectionUserName() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_connectionUserName, 
				bHPublishServerState.getConnectionUserName()));
			if (bHPublishServerState.getConnectionUserPassword() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_connectionUserPassword, 
				bHPublishServerState.getConnectionUserPassword()));
			if (bHPublishServerState.getConnectionOptions() == null) {
				throw new PDOException( "null values not allowed for create parameters" ); 
			}
            nodelist.add(new NativeAttrNode(BHPublishServerMDO.m_connectionOptions, 
				bHPublishServerState.getConnectionOptions()));
            // Converts the list into the array form the factory takes, with the nodes in the order
            // they were added.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHPublishServerMDO.m_bHPublishServer, attrNodes);
            return new BHPublishServerImpl( pobj );
        } catch (ContainerException ce) {
            // Error code/category pairs that signal a duplicate key
            if( (ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
                // This list must stay in step with the one in the parameter-based _create.
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            throw new PDOException( "Unable to create object", ce );
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to create object", exc );
        }
    }
    /**
     * A single connection is taken and released around the whole batch, not once per element.
     */
    public Collection create(Collection bHPublishServerStates)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create( bHPublishServerStates );
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to create object", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Creates a new set of PDO using the given set of PDOState objects.  An
     * Exception will be thrown if a PDO already exists with the same key specified in the 
     * PDOState
     * @param bHPublishServerStates Collection
     * @return Collection
     *
     */
    public Collection _create(Collection bHPublishServerStates)
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        if (bHPublishServerStates == null) {
            throw new PDOException( "null values not allowed for create parameters" );
        }
        try {
            // The result list is sized to the input. An empty collection yields an empty list and
            // makes no container calls.
            ArrayList results = new ArrayList( bHPublishServerStates.size() );
            Object obj = null;
            for (Iterator iter = bHPublishServerStates.iterator(); iter.hasNext();) {
                obj = iter.next();
                // Elements are created one at a time in iteration order. The first element that is
                // not a BHPublishServerState, or that fails to create, ends the loop. Objects
                // already created for earlier elements stay created, since this loop does not undo
                // them.
                if (obj instanceof BHPublishServerState) {
                     results.add(_create((BHPublishServerState)obj));
                } else {
                   throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }
            return results;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to create objects", exc );
        }
    }
    /**
     * Removes the BHPublishServer object associated with the specified pk.
     * @param bHPublishServerKey Object
     *
     */
    public void remove( Object bHPublishServerKey )
        throws PDOException {
        // The lookup throws PDOObjectNotFoundException itself when no object has the key. A key
        // that is not a BHPublishServerKey fails the cast in findByPrimaryKeyObject.
        PDO pdo = findByPrimaryKeyObject( bHPublishServerKey );
        if (pdo != null) {
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException( "Unable to find object for removal" );
        }
    }
    /**
     * Returns the persistent object identified by the specified BHPublishServer primary key.
     * @param bHPublishServerKey Object
     * @return PDO
     *
     */
    public PDO findByPrimaryKeyObject( Object bHPublishServerKey )
        throws PDOException {
        // The cast throws ClassCastException for any other key type. That exception is unchecked,
        // so it reaches the caller unchanged.
        return findByPrimaryKey((BHPublishServerKey)bHPublishServerKey );
    }

    /**
     * Returns the BHPublishServer associated with the specified primary key.
     * @param bHPublishServerKey BHPublishServerKey
     * @return BHPublishServer
     *
     */
    public BHPublishServer findByPrimaryKey( BHPublishServerKey bHPublishServerKey )
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Uses findSource 0, the same value findBySQLWhere and findBySQLWhereWithHints pass by
            // default.
            return _findByPrimaryKeyWithSource(bHPublishServerKey, 0);
        } catch (PDOException pe) {
            // PDOException, including the not-found subtype, is rethrown before the generic catch.
            // Its type and message then survive instead of being wrapped as a plain find failure.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find object", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Returns an BHPublishServer with the specified primary key.
     * @param bHPublishServerKey BHPublishServerKey
     * @return BHPublishServer
     * @param findSource int
     *
     */
    public BHPublishServer findByPrimaryKeyWithSource( BHPublishServerKey bHPublishServerKey, int findSource )
        throws PDOException { 
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(bHPublishServerKey, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find object", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Returns an BHPublishServer with the specified primary key.
     * @param bHPublishServerKey BHPublishServerKey
     * @return BHPublishServer
     * @param findSource int
     *
     */
    public BHPublishServer _findByPrimaryKeyWithSource( BHPublishServerKey bHPublishServerKey, int findSource )
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        if (bHPublishServerKey == null) {
            throw new PDOException("Null key parameter");
        }
        try {
			PDOConverter.getInstance();
            // The key has a single attribute, the id, and the lookup matches on it alone.
            NativeAttrNode key_id_attn = 
                  new NativeAttrNode( BHPublishServerMDO.m_id, bHPublishServerKey.getId());
            NativeAttrNode[] keyAttrs = new NativeAttrNode[]{ 
                  key_id_attn};
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHPublishServerMDO.m_bHPublishServer, keyAttrs, findSource);
	        // A null from queryKey becomes PDOObjectNotFoundException, so this method never
	        // returns null.
	        if (pobj != null) {
                return new BHPublishServerImpl( pobj );
            } else {
	            throw new PDOObjectNotFoundException( "Object not found" );
            }
        } catch (PDOException pe) {
            // Keeps the not-found exception from the else branch unwrapped. Without this catch it
            // would fall into the Exception catch and lose its type.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find object", exc );
        }
    }
    /**
     * Returns a collection of PDOs based on the specified where clause.
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where )
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find by join", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Returns a collection of PDOs based on the specified where clause.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where )
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        // Only where and from are required here. pClassAliases and pArcNames are passed on
        // unchecked, null included.
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }
        try {
            // Native results are converted into PDOs before returning, so callers never see the
            // NativeEnumeration.
            NativeEnumeration nativeResults = NativePObjectFactory.getInstance().queryJoin(BHPublishServerMDO.m_bHPublishServer, pClassAliases, pArcNames, from, where );
            PDOConverter _converter = PDOConverter.getInstance();
            Collection result = _converter.convertToPDOCollection(nativeResults);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find by join", exc );
        }
    }
    /**
     * Returns a collection of PDOs matching the specified stored procedure statement.
     * @param spStatement String - Stored Procedure statement
     * @return PDOs - collection of PDOs matching parameter criteria
     *
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement ) 
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find by stored procedure join", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Returns a collection of EdgeXtend PDOs matching the specified stored procedure statement.
     * @param spStatement String - Stored Procedure statement
     * @return PDOs - collection of PDOs matching the statement
     *
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement )
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        // Only the statement is required; the alias and arc name strings go through unchecked.
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration nativeResults = NativePObjectFactory.getInstance().queryJoinSP(BHPublishServerMDO.m_bHPublishServer, pClassAliases, pArcNames, spStatement);
            PDOConverter _converter = PDOConverter.getInstance();
            Collection result = _converter.convertToPDOCollection(nativeResults);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find by stored procedure join", exc );
        }
    }
    /**
     * Returns a collection of PDOs matching the specified stored procedure statement.
     * @param spStatement String - Stored Procedure statement
     * @return PDOs - collection of PDOs matching parameter criteria
     *
     */
    public Collection findByStoredProcedure(String spStatement)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The message carries the full statement text.
            throw new PDOException( new StringBuffer("Unable to find by stored procedure:").append(spStatement).toString(), exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Returns a collection of EdgeXtend PDOs matching the specified stored procedure statement.
     * @param spStatement String - Stored Procedure statement
     * @return PDOs - collection of PDOs matching the statement
     *
     */
    public Collection _findByStoredProcedure(String spStatement)
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration nativeResults = NativePObjectFactory.getInstance().querySP(BHPublishServerMDO.m_bHPublishServer, spStatement);
            PDOConverter _converter = PDOConverter.getInstance();
            Collection result = _converter.convertToPDOCollection(nativeResults);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( new StringBuffer("Unable to find by stored procedure:").append(spStatement).toString(), exc );
        }
    }
    /**
     * Returns a list of instances of PDO
     * @param cacheOnlyFlag boolean - searches cache only
     * @return Collection - collection of PDOs of this type
     *
     */
    public Collection findAllInstances(boolean cacheOnlyFlag)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // true maps to findSource 1 and false to 0, the same int codes the other overload
            // takes directly.
            return _findAllInstances(cacheOnlyFlag ? 1 : 0);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find all instances: ", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Returns a list of instances of PDO
     * @param findSource int - where to search
     * @return Collection - collection of PDOs of this type
     *
     */
    public Collection findAllInstances(int findSource)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find all instances: ", exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Returns a list of instances of PDO
     * @param findSource int - where to search
     * @return Collection - collection of PDOs of this type
     *
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        try {
            NativeEnumeration results = NativePObjectFactory.getInstance().queryAllInstances(BHPublishServerMDO.m_bHPublishServer, findSource);
            PDOConverter _converter = PDOConverter.getInstance();
            Collection PDOs = _converter.convertToPDOCollection(results);
            return PDOs;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find all instances: ", exc );
        }
    }
    /**
     * Returns a collection of PDOs based on the specified where clause.
     * @param whereClause String - where clause sql phrase
     * @return PDOs which meet the specified where parameter
     *
     */
    public Collection findBySQLWhere(String whereClause)
        throws PDOException {
        // Defaults findSource to 0.
        return findBySQLWhere( whereClause, 0 );
    }
    /**
     * Returns a collection of PDOs based on the specified where clause.
     * @param whereClause String - where clause sql phrase
     * @param findSource int - where to search
     * @return PDOs which meet the specified where parameter
     *
     */
    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere( whereClause, findSource );
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( new StringBuffer("Unable to find by SQL where: ").append(whereClause).toString(), exc );
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Returns a collection of EdgeXtend PDOs based on the specified where clause.
     * @param whereClause String
     * @return PDOs
     * @param findSource int
     *
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration nativeResults = NativePObjectFactory.getInstance().querySQLWhere(BHPublishServerMDO.m_bHPublishServer, whereClause, findSource);
            PDOConverter _converter = PDOConverter.getInstance();
            Collection result = _converter.convertToPDOCollection(nativeResults);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( new StringBuffer("Unable to find by SQL where: ").append(whereClause).toString(), exc );
        }
    }
    /**
     * Returns a collection of BHPublishServer objects based on the specified where clause.
     * @param whereClause String - where clause sql phrase
     * @param containerhints String - container-level hints
     * @return BHPublishServers which meet the specified where clause
     *
     */
    public Collection findBySQLWhereWithHints(String whereClause, String containerhints)
       throws PDOException {
       // Defaults findSource to 0. containerhints is passed on without a null check here and in
       // the methods below.
       return findBySQLWhereWithHints( whereClause, containerhints, 0 );
    }
    /**
     * Returns a collection of BHPublishServer objects based on the specified where clause.
     * @param whereClause String - where clause sql phrase
     * @param containerhints String - container-level hints
     * @param findSource int - where to search
     * @return BHPublishServers which meet the specified where clause
     *
     */
    public Collection findBySQLWhereWithHints(String whereClause, String containerhints, int findSource)
       throws PDOException {
       Object conn = null;
       try {
           conn = ConnectionFactoryHolder.getConnection();
           return _findBySQLWhereWithHints( whereClause, containerhints, findSource );
       } catch (RuntimeException re) {
           throw re;
       } catch (Exception exc) {
           throw new PDOException( new StringBuffer("Unable to find by SQL where: ").append(whereClause).toString(), exc );
       } finally {
           ConnectionFactoryHolder.closeConnection(conn);
       }
    }
    /**
     * Returns a collection of EdgeXtend PDOs based on the specified where clause.
     * @param whereClause String - where clause sql phrase
     * @param containerhints String - container-level hints
     * @return BHPublishServers which meet the specified where clause
     * @param findSource int
     *
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String containerhints, int findSource)
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration nativeResults = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHPublishServerMDO.m_bHPublishServer, whereClause, containerhints, findSource);
            PDOConverter _converter = PDOConverter.getInstance();
            Collection result = _converter.convertToPDOCollection(nativeResults);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( new StringBuffer("Unable to find by SQL where: ").append(whereClause).toString(), exc );
        }
    }
    /**
     * Updates multiple BHPublishServer objects in persistent storage based on the contents of the objects in
     * the specified Collection.
     * @param bHPublishServerStates Collection - Collection of BHPublishServerState objects.
     *
     */
    public void setState(Collection bHPublishServerStates)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The whole collection is applied in one call; see _setState for what happens when an
            // element fails.
            _setState(bHPublishServerStates);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Updates multiple BHPublishServer objects in persistent storage based on the contents of the objects in
     * the specified Collection.
     * @param bHPublishServerStates Collection
     *
     */
    public void _setState(Collection bHPublishServerStates)
        throws PDOException {
        verifyInit(); // Verify MDO system is initialized
        if (bHPublishServerStates == null) {
            throw new PDOException( "Null states parameter" );
        }
        try {

            if (bHPublishServerStates != null) {
                Object stateobj = null;
                PDO pdo = null;
                BHPublishServerState state = null;
                for (Iterator iter = bHPublishServerStates.iterator(); iter.hasNext();) {
                    stateobj = iter.next();
                    if (stateobj instanceof BHPublishServerState) {
                        state = (BHPublishServerState) stateobj;

                        // Each state is matched to its stored object by its own primary key, which
                        // must be a BHPublishServerKey. A key with no object throws
                        // PDOObjectNotFoundException and ends the loop. States earlier in the
                        // collection have already been applied by then.
                        pdo = _findByPrimaryKeyWithSource((BHPublishServerKey)state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    } else {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        } catch (PDOException pe) {
            // Rethrown ahead of the Exception catch, so the not-found and invalid-state exceptions
            // keep their type.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( exc );
        }
    }
    /**
     * Returns quietly only when the metadata flag is set; otherwise it always throws
     * IllegalStateException. Every _-prefixed method that calls it does so before checking its
     * arguments, so an uninitialized system fails the same way whatever the input.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHPublishServerMDO.m_initialized) {
            try {
                DDCServiceMgr ddcInt = DDCServiceMgr.getInstance();
                // A missing service manager, or any state other than 1, is reported as failed
                // initialization. A manager in state 1 with the flag still unset gets the class
                // loader message instead.
                if (ddcInt == null || ddcInt.getState() != 1) {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                } else {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
            } catch (IllegalStateException ise) {
                throw ise;
            } catch (Exception e) {
                // Any other failure while reading the state becomes an IllegalStateException
                // carrying the cause's message, so callers see one unchecked type from this check.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
         }
    }
}
