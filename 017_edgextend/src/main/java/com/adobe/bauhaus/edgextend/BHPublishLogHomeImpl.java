/*
 * Implements the home for BHPublishLog persistent objects: creating them, looking them up by key,
 * querying them by SQL, join or stored procedure, updating them in bulk and removing them, all
 * through NativePObjectFactory. Each public method opens a connection through
 * ConnectionFactoryHolder, delegates to an underscore-prefixed twin that does the work, and
 * releases the connection in a finally block. The underscore methods open no connection
 * themselves, so they can be nested inside an outer call. Native results become BHPublishLogImpl
 * instances, or are converted in bulk by PDOConverter. Lower-level failures are wrapped in
 * PDOException, while RuntimeException, which includes the IllegalStateException from verifyInit,
 * always passes through unchanged.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishLogMDO;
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
import java.util.Iterator;

/**
 * Every method is stateless: the class keeps no fields and reads only the static metadata in
 * BHPublishLogMDO.
 */
public class BHPublishLogHomeImpl extends BHPublishLogHome {


	/**
	 * Creates a row from its two required attributes, id and numRows, and leaves every other
	 * attribute unset.
	 */
	public BHPublishLog create( int id, int numRows ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create( id , numRows );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to create object", ex );
		} finally {
			// Runs on success and on every failure, so the connection is held only for the
			// duration of this one call.
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Builds one NativeAttrNode per key or required attribute and asks the container to create the
	 * object of class m_bHPublishLog. The container's own exceptions become either
	 * PDODuplicateKeyException or a plain PDOException.
	 */
	public BHPublishLog _create( int id, int numRows ) throws PDOException {
		try {
			PDOConverter.getInstance();
			NativeAttrNode naidid = new NativeAttrNode( BHPublishLogMDO.m_id,  id  );
			NativeAttrNode nanumRows = new NativeAttrNode( BHPublishLogMDO.m_numRows,  numRows  );
		
			NativeAttrNode[] attrNodes = new NativeAttrNode[ ] { naidid,nanumRows, };
            NativePObject pobj = NativePObjectFactory.getInstance().create( BHPublishLogMDO.m_bHPublishLog, attrNodes );
            return new BHPublishLogImpl( pobj );
        } catch( ContainerException ce ) {
        	// container error codes that signal a duplicate key
        	if( ( ce.getCode() == 16005 && ce.getCategory() == 10000 )
        	 || ( ce.getCode() == 4030 && ce.getCategory() == 10300 ) 
        	 || ( ce.getCode() == 12001 && ce.getCategory() == 10320 )
        	 || ( ce.getCode() == 14021 && ce.getCategory() == 10700 )
        	 || ( ce.getCode() == 13003 && ce.getCategory() == 10000 )
        	 || ( ce.getCode() == 13003 && ce.getCategory() == 10330 )  ) {
        		throw new PDODuplicateKeyException( "Duplicate key", ce );
        	}
        	// Any ContainerException whose code and category pair is not in the list above is
        	// reported as a generic creation failure, with the container exception kept as its
        	// cause.
        	throw new PDOException( "Unable to create object", ce );
        } catch (RuntimeException re) {
	        throw re;
        } catch (Exception ex) {
			throw new PDOException( "Unable to create object", ex );
        }
	}


    
    
    
	public BHPublishLog create( BHPublishLogState state ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create( state );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to create object", ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}


	/**
	 * Creates the object in two steps. First the native object is created from the required id and
	 * numRows. Then any of the six optional fields that are non-null are applied with one
	 * _setState call. For example, a state with id 5, numRows 10 and only logData set creates the
	 * row with 5 and 10, then calls _setState with a state holding just logData.
	 */
	public BHPublishLog _create( BHPublishLogState state ) throws PDOException {
		// Throws IllegalStateException before any state is examined if the metadata is not
		// initialized.
		verifyInit();
		if( state == null ) {
			throw new PDOException( "null values not allowed for create parameters" );
		}
		try {
			ArrayList nodelist = new ArrayList();
			{
				// A null id or numRows is rejected here because intValue() cannot unbox it.
				if( state.getId() == null ) {
			        throw new PDOException( "null values not allowed for create parameters" );
                }
		        nodelist.add( new NativeAttrNode( BHPublishLogMDO.m_id,  state.getId().intValue()  ) );
			}
		
			{
				if( state.getNumRows() == null ) {
			        throw new PDOException( "null values not allowed for create parameters" );
                }
		        nodelist.add( new NativeAttrNode( BHPublishLogMDO.m_numRows,  state.getNumRows().intValue()  ) );
			}
		

			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray( nodelist );
            NativePObject pobj = NativePObjectFactory.getInstance().create( BHPublishLogMDO.m_bHPublishLog, attrNodes );
            BHPublishLogImpl result = new BHPublishLogImpl( pobj );
            
            
            
            // Holds only the optional fields that were actually supplied. It is flagged to ignore
            // nulls because the fields left unset in it stay null.
            BHPublishLogState tmpState = new BHPublishLogState();
            tmpState.setIgnoreNulls( true );

            // Becomes true as soon as one optional field is non-null. If it stays false, the
            // second write is skipped entirely.
            boolean updateState = false;

	        {
	        	if( state.getType() != null ) {
	        		tmpState.setType( state.getType() );
		        	updateState = true;
		        }
	        }
	        {
	        	if( state.getColumnDefintion() != null ) {
	        		tmpState.setColumnDefintion( state.getColumnDefintion() );
		        	updateState = true;
		        }
	        }
	        {
	        	if( state.getLogData() != null ) {
	        		tmpState.setLogData( state.getLogData() );
		        	updateState = true;
		        }
	        }
	        {
	        	if( state.getDateFirstEntry() != null ) {
	        		tmpState.setDateFirstEntry( state.getDateFirstEntry() );
		        	updateState = true;
		        }
	        }
	        {
	        	if( state.getDateLastEntry() != null ) {
	        		tmpState.setDateLastEntry( state.getDateLastEntry() );
		        	updateState = true;
		        }
	        }
	        {
	        	if( state.getModificationDate() != null ) {
	        		tmpState.setModificationDate( state.getModificationDate() );
		        	updateState = true;
		        }
	        }
            
        	// Runs after the native object already exists, so a failure here propagates even
        	// though the object has already been created.
        	if( updateState ) {
       			result._setState( tmpState );
        	}
        	
            return result;
        } catch( ContainerException ce ) {
        	// container error codes that signal a duplicate key
        	if( ( ce.getCode() == 16005 && ce.getCategory() == 10000 )
        	 || ( ce.getCode() == 4030 && ce.getCategory() == 10300 ) 
        	 || ( ce.getCode() == 12001 && ce.getCategory() == 10320 )
        	 || ( ce.getCode() == 14021 && ce.getCategory() == 10700 )
        	 || ( ce.getCode() == 13003 && ce.getCategory() == 10000 )
        	 || ( ce.getCode() == 13003 && ce.getCategory() == 10330 )  ) {
        		throw new PDODuplicateKeyException( "Duplicate key", ce );
        	}
        	throw new PDOException( "Unable to create object", ce );
        } catch( RuntimeException re ) {
	        throw re;
        } catch( Exception ex ) {
			throw new PDOException( "Unable to create object", ex );
        }
	}


	
	
	/**
	 * Bulk form of create. It uses one connection for the whole batch instead of one connection
	 * per element.
	 */
	public Collection create( Collection states ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create( states );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to create object", ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Creates the objects one at a time, in the collection's iteration order, through the
	 * single-state _create. It returns them in a list of the same order. An empty collection
	 * yields an empty list. If an element is not a BHPublishLogState, or if its creation fails,
	 * the loop stops there, and the objects created before it are not removed by this method.
	 */
	public Collection _create( Collection states ) throws PDOException {
		verifyInit();
		if( states == null ) {
			throw new PDOException( "null values not allowed for create parameters" );
		}
		try {
			ArrayList results = new ArrayList( states.size() );
			Object obj = null;
			for( Iterator iter = states.iterator(); iter.hasNext(); ){
				obj = iter.next();
				if( obj instanceof BHPublishLogState == false ) {
					throw new PDOException( "Invalid state object: " + obj.getClass().getName() );
				}
				results.add( _create( ( BHPublishLogState ) obj ) );
			}
        	return results;
	    } catch( RuntimeException re ) {
	        throw re;
	    } catch( Exception ex ) {
			throw new PDOException( "Unable to create objects", ex );
	    }
	}


	
	/**
	 * Looks the object up by key and deletes it. The lookup opens and closes its own connection
	 * before pdo.remove() runs. A key with no matching row surfaces as PDOObjectNotFoundException.
	 */
	public void remove( Object key ) throws PDOException {
		PDO pdo = findByPrimaryKeyObject( key );
		if( pdo != null ) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException( "Unable to find object for removal" );
		}
	}


	/**
	 * Casts the key without checking its type, so passing anything other than a BHPublishLogKey
	 * throws ClassCastException.
	 */
	public PDO findByPrimaryKeyObject( Object key ) throws PDOException {
    	return findByPrimaryKey( ( BHPublishLogKey ) key );
	}

	public BHPublishLog findByPrimaryKey( BHPublishLogKey key ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Uses find source 0, the same value that findAllInstances(false) passes.
			return _findByPrimaryKeyWithSource( key, 0 );
		} catch ( PDOException pdoEx ) {
            throw pdoEx;
        } catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find object", ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Same as findByPrimaryKey, except that the caller chooses the findSource value handed to
	 * queryKey.
	 */
	public BHPublishLog findByPrimaryKeyWithSource( BHPublishLogKey key, int findSource ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource( key, findSource );
		} catch ( PDOException pdoEx ) {
            throw pdoEx;
        } catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find object", ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Queries the container by the single key attribute id. It returns a new BHPublishLogImpl when
	 * the container returns an object, and it never returns null.
	 */
	public BHPublishLog _findByPrimaryKeyWithSource( BHPublishLogKey key, int findSource ) throws PDOException {
		verifyInit();
		if( key == null ) {
			throw new PDOException( "Null key parameter" );
		}
		try {
			PDOConverter.getInstance();
			NativeAttrNode naidid = new NativeAttrNode( BHPublishLogMDO.m_id,  key.getId()  );
			NativeAttrNode[] keyAttrs = new NativeAttrNode[ ] { naidid, };
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey( BHPublishLogMDO.m_bHPublishLog, keyAttrs, findSource );
            if( pobj != null ) {
                return new BHPublishLogImpl( pobj );
            }
       		// A null result from queryKey is turned into an exception here. This exception is a
       		// PDOException, so the first catch clause rethrows it unchanged.
       		throw new PDOObjectNotFoundException( "Object not found" );
        } catch( PDOException pe ) {
            throw pe;
        } catch( RuntimeException re ) {
	        throw re;
        } catch( Exception ex ) {
			throw new PDOException( "Unable to find object", ex );
        }
    }




    public Collection findByJoin( String pClassAliases, String pArcNames, String from, String where ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin( pClassAliases, pArcNames, from, where );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find by join", ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Runs a join query rooted at the BHPublishLog class, then converts the native enumeration
	 * into a collection of PDOs. Only the from and where clauses are null-checked. The class
	 * aliases and arc names are passed through as they are.
	 */
	public Collection _findByJoin( String pClassAliases, String pArcNames, String from, String where ) throws PDOException {
		verifyInit();
	if( where == null ) {
			throw new PDOException( "Null where clause parameter" );
		}
	if( from == null ) {
			throw new PDOException( "Null from clause parameter" );
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin( BHPublishLogMDO.m_bHPublishLog, pClassAliases, pArcNames, from, where );
			return PDOConverter.getInstance().convertToPDOCollection( enumeration );
		} catch( RuntimeException re ) {
	        throw re;
        } catch( Exception ex ) {
			throw new PDOException( "Unable to find by join", ex );
        }
    }




    public Collection findByStoredProcedureJoin( String pClassAliases, String pArcNames, String spStatement ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin( pClassAliases, pArcNames, spStatement );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find by stored procedure join", ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Like _findByJoin, except that the container runs the given stored procedure statement
	 * instead of building the query from from and where clauses. Only spStatement must be
	 * non-null.
	 */
	public Collection _findByStoredProcedureJoin( String pClassAliases, String pArcNames, String spStatement ) throws PDOException {
		verifyInit();
	if( spStatement == null ) {
			throw new PDOException( "Null stored procedure parameter" );
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP( BHPublishLogMDO.m_bHPublishLog, pClassAliases, pArcNames, spStatement );
			return PDOConverter.getInstance().convertToPDOCollection( enumeration );
		} catch( RuntimeException re ) {
	        throw re;
        } catch( Exception ex ) {
			throw new PDOException( "Unable to find by stored procedure join", ex );
        }
    }




    public Collection findByStoredProcedure( String spStatement ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure( spStatement );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find by stored procedure:" + spStatement, ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Runs a stored procedure for the BHPublishLog class and converts the resulting native
	 * enumeration into a collection of PDOs.
	 */
	public Collection _findByStoredProcedure( String spStatement ) throws PDOException {
		verifyInit();
	if( spStatement == null ) {
			throw new PDOException( "Null stored procedure parameter" );
		}
		try {
 		    NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP( BHPublishLogMDO.m_bHPublishLog, spStatement );
			return PDOConverter.getInstance().convertToPDOCollection( enumeration );
		} catch( RuntimeException re ) {
	        throw re;
        } catch( Exception ex ) {
			// The statement text is appended to the message so that the failing procedure call can
			// be identified from the exception alone.
			throw new PDOException( "Unable to find by stored procedure:" + spStatement, ex );
        }
    }




    public Collection findAllInstances( boolean cacheOnly ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Maps the flag to a find source: true passes 1 and false passes 0.
			return _findAllInstances( cacheOnly ? 1 : 0 );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find all instances: ", ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

    public Collection findAllInstances( int findSource ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances( findSource );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find all instances: ", ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Fetches every instance of the class from the given find source. The source value is
	 * forwarded to the container unchecked.
	 */
	public Collection _findAllInstances( int findSource ) throws PDOException {
		verifyInit();
		try {
 		    NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances( BHPublishLogMDO.m_bHPublishLog, findSource );
			return PDOConverter.getInstance().convertToPDOCollection( enumeration );
		} catch( RuntimeException re ) {
	        throw re;
        } catch( Exception ex ) {
			throw new PDOException( "Unable to find all instances: ", ex );
        }
    }




    /**
     * Defaults the find source to 0.
     */
    public Collection findBySQLWhere( String whereClause ) throws PDOException {
		return findBySQLWhere( whereClause, 0 );
	}

    public Collection findBySQLWhere( String whereClause, int findSource ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere( whereClause, findSource );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find by SQL where: " + whereClause, ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Appends nothing itself. The raw where clause goes straight to querySQLWhere, so the caller's
	 * clause text must be complete and valid for the container.
	 */
	public Collection _findBySQLWhere( String whereClause, int findSource ) throws PDOException {
		verifyInit();
	if( whereClause == null ) {
			throw new PDOException( "Null where clause parameter" );
		}
		try {
 		    NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere( BHPublishLogMDO.m_bHPublishLog, whereClause, findSource );
			return PDOConverter.getInstance().convertToPDOCollection( enumeration );
		} catch( RuntimeException re ) {
	        throw re;
        } catch( Exception ex ) {
			throw new PDOException( "Unable to find by SQL where: " + whereClause, ex );
        }
    }


    /**
     * Defaults the find source to 0.
     */
    public Collection findBySQLWhereWithHints( String whereClause, String hints ) throws PDOException {
		return findBySQLWhereWithHints( whereClause, hints, 0 );
	}

	public Collection findBySQLWhereWithHints( String whereClause, String hints, int findSource ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints( whereClause, hints, findSource );
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
			throw new PDOException( "Unable to find by SQL where: " + whereClause, ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

    /**
     * Only the where clause must be non-null. The hints string is forwarded to the container as
     * is, even when it is null.
     */
    public Collection _findBySQLWhereWithHints( String whereClause, String hints, int findSource ) throws PDOException {
		verifyInit();
	if( whereClause == null ) {
			throw new PDOException( "Null where clause parameter" );
		}
		try { 
		    NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints( BHPublishLogMDO.m_bHPublishLog, whereClause, hints, findSource );
			return PDOConverter.getInstance().convertToPDOCollection( enumeration );
		} catch( RuntimeException re ) {
	        throw re;
        } catch( Exception ex ) {
			throw new PDOException( "Unable to find by SQL where: " + whereClause, ex );
        }
    }


    

    
    
    
	/**
	 * Unlike the other wrappers, this one wraps a checked failure without adding a message, using
	 * PDOException(ex).
	 */
	public void setState( Collection states ) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState( states );
		} catch( RuntimeException re ) {
		    throw re;
		} catch( Exception ex ) {
            throw new PDOException( ex );
		} finally {
			ConnectionFactoryHolder.closeConnection( conn );
		}
	}

	/**
	 * Applies each state to the object with the same primary key. Each object is located with
	 * _findByPrimaryKeyWithSource using find source 0 and then updated with pdo.setState. Elements
	 * are processed in iteration order. A missing row or a non-state element stops the loop, and
	 * states applied before that point stay applied.
	 */
	public void _setState( Collection states ) throws PDOException {
		verifyInit();
		if( states == null ) {
			throw new PDOException( "Null states parameter" );
		}
		try {
			if( states != null ) {
		    	Object stateobj = null;
			    BHPublishLogState state;
			    PDO pdo;
				for( Iterator iter = states.iterator(); iter.hasNext(); ){
					stateobj = iter.next();
					if( ( stateobj instanceof BHPublishLogState ) == false ) {
						throw new PDOException( "Invalid state object: " + stateobj.getClass().getName() );
					}
					state = ( BHPublishLogState ) stateobj;
					// Casts the state's primary key without checking its type. A key of another
					// type therefore throws ClassCastException, which passes through the
					// RuntimeException clause.
					pdo = _findByPrimaryKeyWithSource( ( BHPublishLogKey ) state.getPrimaryKey(), 0 );
					pdo.setState( state );
				}
			}
		} catch ( PDOException pe ) {
            throw pe;
		} catch ( RuntimeException re ) {
		    throw re;
		} catch ( Exception ex ) {
            throw new PDOException( ex );
		}
	}


    /**
     * Called first by every underscore method except _create(int, int). It does nothing once
     * BHPublishLogMDO.m_initialized is true, and otherwise always throws. The message tells apart
     * three cases: a service manager in state 1 whose metadata this class cannot see, no
     * successful initialization at all, and a failure while querying the manager.
     */
    private void verifyInit() throws IllegalStateException {
        if( !BHPublishLogMDO.m_initialized ) {
            try {
                final DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if( ddcServiceMgr != null && ddcServiceMgr.getState() == 1 ) {
                    throw new IllegalStateException( "EdgeXtend unable to access initialized metadata: check class loader configuration" );
                }
            	throw new IllegalStateException( "EdgeXtend has not been initialized or initialization has failed" );
            } catch( IllegalStateException ise ) {
        	    throw ise;
            } catch( Exception e ) {
        	    throw new IllegalStateException( "EdgeXtend unable to determine initialization state: " + e.getMessage() );
            }
        }
    }



}
