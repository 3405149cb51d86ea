/*
 * Creates, finds, updates and removes backup-execution records through the native persistence
 * factory, wrapping each native object in a BHBackupExecutionImpl. Each public method follows one
 * pattern: get a connection from ConnectionFactoryHolder, call the underscore-prefixed variant
 * that does the work, and release the connection in a finally block. The underscore variants never
 * acquire a connection themselves. Creation sends the seven required attributes to the factory in
 * one call, and the state-based path then applies the optional fields as a second update. Finders
 * validate their arguments, query the factory with a find source and convert the returned
 * enumeration into a collection, while checked failures are wrapped in PDOException and runtime
 * exceptions pass through unchanged.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupExecutionMDO;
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
* Home implementation for BHBackupExecution
 */
public class BHBackupExecutionHomeImpl
        extends BHBackupExecutionHome
        {
        
    /**
     * Create a BHBackupExecution
     */
    public BHBackupExecution create(
            int pId,
            int pType,
            String pComment,
            int pAssetsInBackup,
            int pContainersInBackup,
            String pBackupFileName,
            int pBackupSize)
        throws PDOException {
            
        // conn starts as null and stays null if getConnection throws, so the finally block hands
        // closeConnection whatever value was reached.
        Object conn = null;            
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The connection is never passed to _create; it is only held for the length of the
            // call and then released in finally.
            return _create(
                    pId,
                    pType,
                    pComment,
                    pAssetsInBackup,
                    pContainersInBackup,
                    pBackupFileName,
                    pBackupSize);
        } catch (RuntimeException re) {
            // RuntimeException is a subclass of Exception, so without this clause the catch below
            // would wrap runtime failures too; rethrowing keeps their original type for the
            // caller.
            throw re;
        } catch (Exception exc) {
            // Any other exception is wrapped with a fixed message and kept as the cause.
            throw new PDOException("Unable to create object", exc);        
        } finally {
            // Runs on both success and failure, so the connection taken above is released even
            // when _create throws.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Create a BHBackupExecution
     */
    public BHBackupExecution _create(
            int pId,
            int pType,
            String pComment,
            int pAssetsInBackup,
            int pContainersInBackup,
            String pBackupFileName,
            int pBackupSize)
        throws PDOException {
        
        try {
            // The returned converter is discarded; the only effect used here is whatever
            // getInstance does when it is called.
            PDOConverter.getInstance();
            NativePObject pdo;

            // Each node pairs a metadata descriptor from BHBackupExecutionMDO with the caller's
            // value; the int parameters cannot be null and so need no check.
            NativeAttrNode attr1 = new NativeAttrNode(BHBackupExecutionMDO.m_id, pId);
            NativeAttrNode attr2 = new NativeAttrNode(BHBackupExecutionMDO.m_type, pType);
            // The two String parameters are checked just before their nodes are built, so a null
            // comment stops the method after two nodes exist but before anything reaches the
            // factory.
            if (pComment == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode attr3 = new NativeAttrNode(BHBackupExecutionMDO.m_comment, pComment);
            NativeAttrNode attr4 = new NativeAttrNode(BHBackupExecutionMDO.m_assetsInBackup, pAssetsInBackup);
            NativeAttrNode attr5 = new NativeAttrNode(BHBackupExecutionMDO.m_containersInBackup, pContainersInBackup);
            if (pBackupFileName == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode attr6 = new NativeAttrNode(BHBackupExecutionMDO.m_backupFileName, pBackupFileName);
            NativeAttrNode attr7 = new NativeAttrNode(BHBackupExecutionMDO.m_backupSize, pBackupSize);

            // All seven required attributes go to the factory in a single create call, in the same
            // order as the parameters.
            NativeAttrNode[] attrs = {
                attr1,
                attr2,
                attr3,
                attr4,
                attr5,
                attr6,
                attr7
            };
            // m_bHBackupExecution names the class of object to create; a ContainerException raised
            // here is sorted into duplicate-key or generic failure below.
            pdo = NativePObjectFactory.getInstance().create(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    attrs);
            // The native object is wrapped so callers work through the BHBackupExecution type
            // instead of the native one.
            return new BHBackupExecutionImpl(pdo);
        } catch (ContainerException ce1) {
            // duplicate-key error codes, by error category of the data source
            if ((ce1.getCode() ==
                    16005 &&
                    ce1.getCategory() ==
                    10000) ||
                    (ce1.getCode() == 
                    4030 &&
                    ce1.getCategory() ==
                    10300) ||
                    (ce1.getCode() == 
                    12001 &&
                    ce1.getCategory() ==
                    10320) ||
                    (ce1.getCode() == 
                    14021 &&
                    ce1.getCategory() ==
                    10700) ||
                    (ce1.getCode() ==
                    13003 &&
                    ce1.getCategory() ==
                    10000) ||
                    (ce1.getCode() ==
                    13003 &&
                    ce1.getCategory() ==
                    10330)
            ) {
                // Only the six listed code and category pairs count as a duplicate key, letting
                // callers catch PDODuplicateKeyException on its own; for example, code 13003
                // matches under category 10000 or 10330 and under no other category.
                throw new PDODuplicateKeyException("Duplicate key", ce1);
            }
            // Every other pair lands here as a generic failure; for example, code 13003 with
            // category 10300 matches none of the six tests and becomes a plain PDOException.
            throw new PDOException("Unable to create object", ce1);
        } catch (RuntimeException re) {
            // Runtime exceptions from node building or the factory pass through unwrapped.
            throw re;
        } catch (Exception exc) {
            // Checked exceptions other than ContainerException are wrapped with the same message
            // used by the public create.
            throw new PDOException("Unable to create object", exc);        
        }
    }
    
    /**
     * Create a BHBackupExecution
     */
    public BHBackupExecution create(
            BHBackupExecutionState pState)
        throws PDOException {
            
        // Same acquire, delegate and release pattern as the parameter-list create, here for a
        // state object.
        Object conn = null;            
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The caller's state object goes to _create unchanged; the connection itself is not
            // passed along.
            return _create(pState);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Create a BHBackupExecution
     */
    public BHBackupExecution _create(
            BHBackupExecutionState pState)
        throws PDOException {
            
        // Checked before anything else, so an uninitialized metadata layer fails with
        // IllegalStateException before the state is even looked at.
        verifyInit();            
        // This check sits outside the try, so its PDOException reaches the caller without passing
        // through the catch blocks below.
        if (pState == null) {
            throw new PDOException("null values not allowed for create parameters");
        }           
        try {
            // Collects the required attribute nodes in a fixed order: id, type, comment, assets,
            // containers, backup file name, backup size.
            ArrayList attrNodeList = new ArrayList();

            // The getters return wrapper objects that are unboxed with intValue, so every required
            // field must be set on the state; the first null one aborts creation before the
            // factory is called.
            if (pState.getId() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNodeList.add(new NativeAttrNode(
                    BHBackupExecutionMDO.m_id,
                    pState.getId().intValue()));

            if (pState.getType() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNodeList.add(new NativeAttrNode(
                    BHBackupExecutionMDO.m_type,
                    pState.getType().intValue()));

            if (pState.getComment() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNodeList.add(new NativeAttrNode(
                    BHBackupExecutionMDO.m_comment,
                    pState.getComment()));

            if (pState.getAssetsInBackup() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNodeList.add(new NativeAttrNode(
                    BHBackupExecutionMDO.m_assetsInBackup,
                    pState.getAssetsInBackup().intValue()));

            if (pState.getContainersInBackup() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNodeList.add(new NativeAttrNode(
                    BHBackupExecutionMDO.m_containersInBackup,
                    pState.getContainersInBackup().intValue()));

            if (pState.getBackupFileName() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNodeList.add(new NativeAttrNode(
                    BHBackupExecutionMDO.m_backupFileName,
                    pState.getBackupFileName()));

            if (pState.getBackupSize() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNodeList.add(new NativeAttrNode(
                    BHBackupExecutionMDO.m_backupSize,
                    pState.getBackupSize().intValue()));
            // StateUtil turns the collected list into the array form that the factory's create
            // method takes.
            NativeAttrNode[] attrNodeArray = StateUtil.toNativeAttrNodeArray(attrNodeList);

            // The object is created with the required attributes only; the optional fields are
            // applied in a second step below.
            NativePObject pdo = NativePObjectFactory.getInstance().create(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    attrNodeArray);
            // Wrapping happens before the optional fields are applied because the update goes
            // through the wrapper's own _setState.
            BHBackupExecutionImpl obj = new BHBackupExecutionImpl(pdo);
            //set the non-PK tmpState
            BHBackupExecutionState tmpState = new BHBackupExecutionState();
            // tmpState is a fresh state with ignore-nulls set, and only the optional fields that
            // are non-null in pState are copied into it.
            tmpState.setIgnoreNulls(true);
            // is_update records whether any optional field was copied, so the second write happens
            // only when there is something to apply; for example, a state with only a start date
            // yields one copied field and one _setState call, while a state with none of the four
            // skips the call.
            boolean is_update = false;
            if (pState.getModificationDate() != null) {
                tmpState.setModificationDate(pState.getModificationDate());
                is_update = true;
            }
            if (pState.getStartDate() != null) {
                tmpState.setStartDate(pState.getStartDate());
                is_update = true;
            }
            if (pState.getEndDate() != null) {
                tmpState.setEndDate(pState.getEndDate());
                is_update = true;
            }
            if (pState.getIsPending() != null) {
                tmpState.setIsPending(pState.getIsPending());
                is_update = true;
            }
            if (is_update) {
                // The optional fields are written through the new object after the factory create
                // has already returned.
                obj._setState(tmpState);
            }
            // The same wrapper is returned whether or not the optional update ran.
            return obj;
        } catch (ContainerException ce1) {
            // duplicate-key error codes, by error category of the data source
            if ((ce1.getCode() ==
                    16005 &&
                    ce1.getCategory() ==
                    10000) ||
                    (ce1.getCode() == 
                    4030 &&
                    ce1.getCategory() ==
                    10300) ||
                    (ce1.getCode() == 
                    12001 &&
                    ce1.getCategory() ==
                    10320) ||
                    (ce1.getCode() == 
                    14021 &&
                    ce1.getCategory() ==
                    10700) ||
                    (ce1.getCode() ==
                    13003 &&
                    ce1.getCategory() ==
                    10000) ||
                    (ce1.getCode() ==
                    13003 &&
                    ce1.getCategory() ==
                    10330)
            ) {
                // Same six code and category pairs as the parameter-list create, so both creation
                // paths report duplicates the same way.
                throw new PDODuplicateKeyException("Duplicate key", ce1);
            }
            // Any unlisted pair is reported as a generic creation failure with the container
            // exception as cause.
            throw new PDOException("Unable to create object", ce1);
        } catch (RuntimeException re) {
            // Runtime exceptions, including those from intValue or the factory, are rethrown as
            // they are.
            throw re;
        } catch (Exception exc) {
            // Other checked exceptions are wrapped with a fixed message and kept as the cause.
            throw new PDOException("Unable to create object", exc);        
        }
    }
    
    /**
     * Create a collection of BHBackupExecutions
     */
    public Collection create(
            Collection pStates)
        throws PDOException {
            
        Object conn = null;            
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The whole batch runs while this one connection is held, and it is released once
            // after the last element.
            return _create(
                    pStates);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Create a collection of BHBackupExecutions
     */
    public Collection _create(
            Collection pStates)
        throws PDOException {
        
        // Initialization is checked once for the batch; each single-state _create below checks it
        // again.
        verifyInit();            
        // A null collection is rejected outside the try, so the exception reaches the caller
        // unwrapped.
        if (pStates == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            // Sized to the input; results are added in the collection's iteration order, one
            // wrapper per state.
            Collection pdos = new ArrayList(pStates.size());
            Iterator iter = pStates.iterator();
            Object state = null;
            while (iter.hasNext()) {
                state = iter.next();
                if (state instanceof BHBackupExecutionState) {
                    // Each element goes through the single-state _create, so it gets the same null
                    // checks, optional-field update and duplicate-key mapping.
                    pdos.add(_create((BHBackupExecutionState)state));
                } else {
                    // An element of any other type stops the batch; objects created for earlier
                    // elements stay created, since nothing here removes them.
                    throw new PDOException((new StringBuffer()).append("Invalid state object: ").append(state.getClass().getName()).toString());
                }
            }
            // On success the result holds exactly one created object per input element.
            return pdos;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The batch message differs from the single-object one, saying objects in the plural.
            throw new PDOException("Unable to create objects", exc);        
        }            
    }
    
    /**
     * Remove the PDO associated with the key. 
     */
    public void remove(Object key) throws PDOException {
        
        // The key is passed through findByPrimaryKeyObject, which casts it to
        // BHBackupExecutionKey, so any other key type fails with ClassCastException before a
        // lookup is made.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            // Removal is delegated to the found object itself.
            pdo.remove();
        } else {
            // Reports a missing object as PDOObjectNotFoundException, the same type the finder
            // uses for a miss.
            throw new PDOObjectNotFoundException("Unable to find object for removal");            
        }
    }
    
    /**
     * Find by primary key.
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException {
        
        // A null key passes the cast and is rejected later in _findByPrimaryKeyWithSource with a
        // PDOException.
        return findByPrimaryKey((com.adobe.bauhaus.edgextend.BHBackupExecutionKey)key);
    }
    
    /**
     * Find by primary key.
     */
    public BHBackupExecution findByPrimaryKey(com.adobe.bauhaus.edgextend.BHBackupExecutionKey key)
        throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // Uses a fixed find source of 0, the same value the single-argument findBySQLWhere
            // passes.
            return _findByPrimaryKeyWithSource(key, 0);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find by primary key.
     */
    public BHBackupExecution findByPrimaryKeyWithSource(com.adobe.bauhaus.edgextend.BHBackupExecutionKey key, int findSource)
        throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // The caller's find source goes through to queryKey unchanged.
            return _findByPrimaryKeyWithSource(key, findSource);
        } catch (PDOException pe) {
            // Keeps not-found and other PDO failures in their original type, as findByPrimaryKey
            // does.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find by primary key.
     */
    public BHBackupExecution _findByPrimaryKeyWithSource(com.adobe.bauhaus.edgextend.BHBackupExecutionKey key, int findSource)
        throws PDOException {
        
        // Fails fast with IllegalStateException when the metadata flag is not set.
        verifyInit();            
        // Rejected outside the try, so this PDOException is not wrapped.
        if (key == null) {
            throw new PDOException("Null key parameter");
        }
        
        try {
            // The converter result is unused here as well; the wrapper below is built directly
            // from the native object.
            PDOConverter.getInstance();
            NativePObject pdo;
            
            // The lookup uses the id attribute alone, so the key contributes only its id value.
            NativeAttrNode attr1 = new NativeAttrNode(BHBackupExecutionMDO.m_id, key.getId());
            
            NativeAttrNode[] attrs = {attr1};                    
            // queryKey returns null when nothing matches; the find source is passed on as given.
            pdo = NativePObjectFactory.getInstance().queryKey(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    attrs,
                    findSource);
            if (pdo != null) {
                return new BHBackupExecutionImpl(pdo);
            } else {
                // A miss is reported as an exception, so callers never receive a null from this
                // finder.
                throw new PDOObjectNotFoundException("Object not found");
            }
        } catch (PDOException pe) {
            // Rethrows the not-found exception thrown inside this try without wrapping it.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // Other checked failures from the factory are wrapped with the message used by the
            // public finders.
            throw new PDOException("Unable to find object", exc);        
        }
        
    }
    
    /**
     * Find by join
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String pFromClause, String pWhereClause)
        throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // The four clause arguments go through unchanged; only the where and from clauses are
            // validated.
            return _findByJoin(pClassAliases, pArcNames, pFromClause, pWhereClause);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find by join
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String pFromClause, String pWhereClause)
        throws PDOException {
        
        verifyInit();            
        // The where clause and the from clause are required, while class aliases and arc names are
        // not checked and go to the factory as given, null included.
        if (pWhereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (pFromClause == null) {
            throw new PDOException("Null from clause parameter");
        }
                
        try {
            // The join query is always rooted at the backup-execution class, with the caller's
            // aliases, arc names and clauses added.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    pClassAliases,
                    pArcNames,
                    pFromClause,
                    pWhereClause);
            // convertToPDOCollection turns the native enumeration into a collection of persistent
            // objects.
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);        
        }
        
    }
    
    /**
     * Find by stored procedure join
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pStoredProcedure)
        throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // Aliases, arc names and procedure name go through unchanged.
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, pStoredProcedure);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find by stored procedure join
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pStoredProcedure)
        throws PDOException {
        
        verifyInit();            
        // Only the procedure name is required; aliases and arc names are passed as given.
        if (pStoredProcedure == null) {
            throw new PDOException("Null stored procedure parameter");
        }
                
        try {
            // Runs the stored procedure as a join rooted at the backup-execution class.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    pClassAliases,
                    pArcNames,
                    pStoredProcedure);
            // Results come back through the same converter as the other finders.
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);        
        }
        
    }
    
    /**
     * Find by stored procedure
     */
    public Collection findByStoredProcedure(String pStoredProcedure)
        throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // The procedure name is also added to the error message below, so failures name the
            // procedure that was run.
            return _findByStoredProcedure(pStoredProcedure);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The failure message is built by appending the procedure name to a fixed prefix.
            throw new PDOException((new StringBuffer()).append("Unable to find by stored procedure:").append(pStoredProcedure).toString(), exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find by stored procedure
     */
    public Collection _findByStoredProcedure(String pStoredProcedure)
        throws PDOException {
        
        verifyInit();            
        // A null procedure name is rejected before any query is built.
        if (pStoredProcedure == null) {
            throw new PDOException("Null stored procedure parameter");
        }
                
        try {
            // Unlike the join form, this query takes no aliases or arc names, only the class and
            // the procedure.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    pStoredProcedure);
            // Same enumeration-to-collection conversion as the other finders.
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer()).append("Unable to find by stored procedure:").append(pStoredProcedure).toString(), exc);        
        }
    }
    
    /**
     * Find all instances.
     */
    public Collection findAllInstances(boolean pCacheOnly)
        throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // The boolean is mapped to a find source: true becomes 1 and false becomes 0.
            return _findAllInstances(pCacheOnly?1:0);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find all instances.
     */
    public Collection findAllInstances(int findSource)
        throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // The caller's find source goes through unchanged, with no mapping.
            return _findAllInstances(findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find all instances.
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException {
        
        // Takes no other argument to validate, so this check is the only guard before the query.
        verifyInit();            
        try {
            // The find source chosen by the caller selects where instances are looked up; this
            // method does not interpret the value.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);        
        }
    }
    
        /**
         * Find by SQL where
         */
        public Collection findBySQLWhere(
                String pWhereClause)
                throws PDOException {

            // Delegates with find source 0, so a caller with no source gets the same default as
            // findByPrimaryKey.
            return findBySQLWhere(pWhereClause, 0);
        }
        
        /**
         * Find by SQL where
         */
        public Collection findBySQLWhere(
                String pWhereClause,
                int findSource)
                throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // The where clause goes through unchanged and is also appended to the error message
            // below.
            return _findBySQLWhere(pWhereClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The error message includes the where clause text as given.
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(pWhereClause).toString(), exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find by SQL where
     */
    public Collection _findBySQLWhere(
            String pWhereClause,
            int findSource)
        throws PDOException {
        
        verifyInit();            
        // A null where clause is rejected before the query is built.
        if (pWhereClause == null) {
            throw new PDOException("Null where clause parameter");
        }        
        try {
            // The where clause is passed as a raw string to the factory together with the find
            // source.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    pWhereClause,
                    findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(pWhereClause).toString(), exc);        
        }
    }
    
    /**
     * Find by SQL where with hints
     */
    public Collection findBySQLWhereWithHints(
        String pWhereClause,
        String pHintClause)
        throws PDOException {
        
        // Delegates with the default find source 0, as findBySQLWhere does.
        return findBySQLWhereWithHints(pWhereClause, pHintClause, 0);
    }
    
    /**
     * Find by SQL where with hints
     */
    public Collection findBySQLWhereWithHints(
        String pWhereClause,
        String pHintClause,
        int findSource)
        throws PDOException {
        
        Object conn = null;
        try {        
            conn = ConnectionFactoryHolder.getConnection();
            // The where clause, hint clause and find source go through unchanged.
            return _findBySQLWhereWithHints(pWhereClause, pHintClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // Shares the message prefix of findBySQLWhere, so the error text does not say whether
            // hints were supplied.
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(pWhereClause).toString(), exc);        
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Find by SQL where with hints
     */
    public Collection _findBySQLWhereWithHints(
        String pWhereClause,
        String pHintClause,
        int findSource)
            throws PDOException {
        
        verifyInit();            
        // Only the where clause is required; a null hint clause goes to the factory as it is.
        if (pWhereClause == null) {
            throw new PDOException("Null where clause parameter");
        }        
        try {
            // The hint clause travels as a separate argument next to the where clause.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
                    BHBackupExecutionMDO.m_bHBackupExecution,
                    pWhereClause,
                    pHintClause,
                    findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(pWhereClause).toString(), exc);        
        }
    }
    
    /**
     * Set the state
     */
    public void setState(Collection pStates)
        throws PDOException {        
        
        Object conn = null;        
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // All states in the collection are applied while this one connection is held.
            _setState(pStates);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // Uses the cause-only PDOException constructor, so no message of its own is added.
            throw new PDOException(exc);
        } finally { 
            ConnectionFactoryHolder.closeConnection(conn);
        }    
    }
    
    /**
     * Set the state
     */
    public void _setState(Collection pStates)
        throws PDOException {        
        
        verifyInit();            
        // A null collection is rejected outside the try, so this exception is not wrapped.
        if (pStates == null) {
            throw new PDOException("Null states parameter");
        }        
        try {
            if (pStates != null) {
                Iterator iter = pStates.iterator();
                Object stateobj;
                PDO pdo;
                BHBackupExecutionState state;
                while (iter.hasNext()) {
                    stateobj = iter.next();
                    if (stateobj instanceof BHBackupExecutionState) {
                        state = (BHBackupExecutionState)stateobj;
                        // Each state is matched to its stored object through its primary key with
                        // find source 0, so a state whose object does not exist raises
                        // PDOObjectNotFoundException and stops the loop, with earlier states
                        // already applied.
                        pdo = _findByPrimaryKeyWithSource((BHBackupExecutionKey)state.getPrimaryKey(), 0);
                        // The state is applied through the found object's own setState.
                        pdo
                                .setState(state);
                    } else {
                        // An element of any other type stops the loop; states applied before it
                        // stay applied.
                        throw new PDOException((new StringBuffer()).append("Invalid state object: ").append(stateobj.getClass().getName()).toString());
                    }
                }
            }
        } catch (PDOException pe) {
            // Rethrown so not-found and invalid-state exceptions keep their type instead of being
            // wrapped by the clause below.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        }            
    }
    
    /**
     * Guards every underscore method except the parameter-list _create, throwing
     * IllegalStateException whenever the metadata flag is false; when the flag is true it does
     * nothing.
     */
    private void verifyInit()
        throws IllegalStateException {
            
        // Reads the static flag on BHBackupExecutionMDO, which the metadata layer sets.
        boolean initialized = BHBackupExecutionMDO.m_initialized;
        if (!initialized) {
            // Runs only when the flag is false, and every path through this block throws, so the
            // method never returns normally here.
            try {
            // if EdgeXtend state is not initialized then check if DDCServiceMgr
            // has initialized and suggest that the client check their class loader
            // configuration.
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A null manager skips the more specific message and goes on to the general one
                // below.
                if (ddcServiceMgr != null) {            
                    // A manager state of 1 picks the class-loader message; any other state falls
                    // through to the general message.
                    if (ddcServiceMgr.getState() == 1) {
                        // Tells the caller to check the class loader configuration, since this
                        // branch is taken when the manager reports state 1 while the metadata flag
                        // is still false.
                        throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                    } 
                }
                // fall through and throw error below if ddcServiceMgr is null or not initialized
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            } catch (IllegalStateException ise) {
            // Rethrow the IllegalStateException to ensure that it's received by the 
            // client
                throw ise;
            } catch (Exception e) {
                // Any other failure while probing, for example from DDCServiceMgr.getInstance,
                // becomes an IllegalStateException carrying only the cause's message, not the
                // cause itself.
                throw new IllegalStateException((new StringBuffer()).append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
            }
        }
    }

}
