package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPElementMDO;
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

/**
 * Home for BHXMPElement. Each public finder opens a connection, delegates to the underscore
 * variant of the same name and always closes the connection. The underscore variants assume the
 * caller already holds one.
 */
public class BHXMPElementHomeImpl
    extends  BHXMPElementHome
{

    /*
     * Remove the PDO object for the supplied primary key value.
     * Throws PDOObjectNotFoundException if no object matches the key.
     */
    public void remove ( Object key   )
        throws PDOException
    {
        // findByPrimaryKeyObject throws rather than returning null when nothing matches, so
        // removal fails with the not-found exception from the lookup.
        PDO pdoObj = findByPrimaryKeyObject(key);
        if (pdoObj != null) {
            pdoObj.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /*
    * Locate the object that matches the supplied primary key.
     * Returns an object of type PDO.
     * Throws ObjectNotFound if the object was not found.
    */
    public PDO findByPrimaryKeyObject( Object key )
        throws PDOException
    {
        // Any key that is not a BHXMPElementKey fails here with a ClassCastException, not a
        // PDOException.
        return findByPrimaryKey ((BHXMPElementKey) key);
    }


    /*
    * Locate the object that matches the supplied primary key.
    * Returns an object of type BHXMPElement.
    * Throws ObjectNotFound if the object was not found.
    */
    public BHXMPElement findByPrimaryKey ( BHXMPElementKey key )
        throws PDOException
    {
        // Starts as null so the finally block can still run closeConnection if getConnection
        // itself throws.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Source 0 is the default used by every overload that takes no source argument.
            BHXMPElement pdoObj = _findByPrimaryKeyWithSource(key, 0);
            return pdoObj;
        } catch (PDOException e) {
            throw e;
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            throw new PDOException("Unable to find object", e);
        } finally {
            // Runs on success, not-found and failure alike.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }



    /*
     * Locate the object that matches the supplied primary key based on the
     * given source.
     * Returns an object of type BHXMPElement.
     * Throws ObjectNotFound if the object was not found.
     */
    public BHXMPElement findByPrimaryKeyWithSource(BHXMPElementKey key, int src)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            BHXMPElement pdoObj = _findByPrimaryKeyWithSource(key, src);
            return pdoObj;
        } catch (PDOException e) {
            throw e;
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            throw new PDOException("Unable to find object", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /*
     * Locate the object that matches the supplied primary key based on the
     * given source.
     * Returns an object of type BHXMPElement.
     * Throws ObjectNotFound if the object was not found.
     * Note: This method does not obtain a connection itself.
     */
    public BHXMPElement _findByPrimaryKeyWithSource(BHXMPElementKey key, int src)
        throws PDOException
    {
        // Fails with IllegalStateException before any query if the metadata was never initialized.
        verifyInit();

        if (key == null)
            throw new PDOException("Null key parameter");

        try {
            PDOConverter conv = PDOConverter.getInstance();
            // The key has exactly one attribute, the id, so the query matches on the id alone.
            NativeAttrNode attrNodeId = new NativeAttrNode(BHXMPElementMDO.m_id, key.getId());
            NativeAttrNode key_attrs[] = new NativeAttrNode[1];
            key_attrs[0] = attrNodeId;

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // A null result means no match and is turned into PDOObjectNotFoundException. Callers
            // never receive null.
            NativePObject   pobj    =  factory.queryKey(BHXMPElementMDO.m_bHXMPElement, key_attrs, src);
            if (pobj != null) {
                // The converted object is cast to the Impl class, so the converter must produce
                // BHXMPElementImpl for this type.
                return (BHXMPElementImpl) conv.convertToPDO(pobj);
            } else {
                throw new PDOObjectNotFoundException("Object not found");
            }
        } catch (PDOException e) {
            throw e;
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            throw new PDOException("Unable to find object", e);
        }
    }


    /*
     * Find all instances of BHXMPElement in the persistent store.
     * @return a collection of objects of type BHXMPElement.
     */
    public Collection findAllInstances ( boolean cacheOnly   )
        throws PDOException
    {
        // cacheOnly true maps to source 1. False maps to the default source 0.
        int src = 0;
        if (cacheOnly)
            src = 1;

        return findAllInstances(src);
    }



    /*
     * Find all instances of BHXMPElement in the persistent store.
     * The source argument selects where the objects are looked up.
     * @return a collection of objects of type BHXMPElement.
     */
    public Collection findAllInstances(int src)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            Collection pdoCol = _findAllInstances(src);
            return pdoCol;
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            // No separate PDOException clause here, so a PDOException from the inner call is
            // wrapped in a new one.
            throw new PDOException("Unable to find all instances: ", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }



    /*
     * Find all instances of BHXMPElement in the persistent store.
     * The source argument selects where the objects are looked up.
     * @return a collection of objects of type BHXMPElement.
     *
     * Note: This method does not obtain a connection itself.
     */
    public Collection _findAllInstances(int src)
        throws PDOException
    {
        verifyInit();

        try {

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration       nativeEnum    =  factory.queryAllInstances(BHXMPElementMDO.m_bHXMPElement, src);
            PDOConverter conv = PDOConverter.getInstance();
            Collection    pdoCol = conv.convertToPDOCollection(nativeEnum);
            return (pdoCol);
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            throw new PDOException("Unable to find all instances: ", e);
        }
    }



    /*
     * Find all instances of BHXMPElement in the persistent store
     * based on the where clause that was supplied.
     * The parameter inWhereClause is the SQL where clause without the where string itself.
     * @return a collection of objects of type BHXMPElement.
     */
    public Collection findBySQLWhere( String inWhereClause   )
        throws PDOException
    {
        // Uses the default source 0.
        return findBySQLWhere(inWhereClause, 0);
    }


    /*
     * Find all instances of BHXMPElement in the persistent store
     * based on the where clause and source that was supplied.
     * The parameter inWhereClause is the SQL where clause without the where string itself.
     * @return a collection of objects of type BHXMPElement.
     */
    public Collection findBySQLWhere(String inWhereClause, int sourcePreference)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            Collection pdoCol = _findBySQLWhere(inWhereClause, sourcePreference);
            return pdoCol;
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            // The message carries the clause text, so a failing condition shows up in the
            // exception.
            throw new PDOException("Unable to find by SQL where: " + inWhereClause, e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /*
     * Find all instances of BHXMPElement in the persistent store
     * based on the where clause and source that was supplied.
     * The parameter inWhereClause is the SQL where clause without the where string itself.
     * @return a collection of objects of type BHXMPElement.
     *
     * Note: This method does not obtain a connection itself.
     */
    public Collection _findBySQLWhere(String inWhereClause, int sourcePreference)
        throws PDOException
    {
        verifyInit();

        // Only null is rejected. An empty clause is passed on as given.
        if (inWhereClause == null)
            throw new PDOException("Null where clause parameter");

        try {

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // The clause goes to the factory unchanged; this code adds no escaping or validation.
            NativeEnumeration       nativeEnum    = factory.querySQLWhere(BHXMPElementMDO.m_bHXMPElement, inWhereClause, sourcePreference);
            PDOConverter conv = PDOConverter.getInstance();
            Collection    pdoCol = conv.convertToPDOCollection(nativeEnum);
            return (pdoCol);
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: " + inWhereClause, e);
        }
    }


    /*
     * Find all instances of BHXMPElement in the persistent store
     * based on the where clause that was supplied.
     * The parameter inWhereClause is the SQL where clause without the where string itself.
     * @return a collection of objects of type BHXMPElement.
     */
    public Collection findBySQLWhereWithHints( String inWhereClause, String sqlHints  )
        throws PDOException
    {
        // Uses the default source 0.
        return findBySQLWhereWithHints(inWhereClause, sqlHints, 0);
    }


    /*
     * Find all instances of BHXMPElement in the persistent store
     * based on the where clause and source that was supplied.
     * The parameter inWhereClause is the SQL where clause without the where string itself.
     * @return a collection of objects of type BHXMPElement.
     */
    public Collection findBySQLWhereWithHints(String inWhereClause, String sqlHints, int sourcePreference)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            Collection pdoCol = _findBySQLWhereWithHints(inWhereClause, sqlHints, sourcePreference);
            return pdoCol;
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: " + inWhereClause, e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /*
     * Find all instances of BHXMPElement in the persistent store
     * based on the where clause and source that was supplied.
     * The parameter inWhereClause is the SQL where clause without the where string itself.
     * @return a collection of objects of type BHXMPElement.
     *
     * Note: This method does not obtain a connection itself.
     */
    public Collection _findBySQLWhereWithHints(String inWhereClause, String sqlHints, int sourcePreference)
        throws PDOException
    {
        verifyInit();

        // Only the where clause is checked for null. sqlHints is passed on even when null.
        if (inWhereClause == null)
            throw new PDOException("Null where clause parameter");

        try {

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // Hints travel alongside the clause as a separate argument.
            NativeEnumeration       nativeEnum    = factory.querySQLWhereWithHints(BHXMPElementMDO.m_bHXMPElement, inWhereClause, sqlHints, sourcePreference);
            PDOConverter conv = PDOConverter.getInstance();
            Collection    pdoCol = conv.convertToPDOCollection(nativeEnum);
            return (pdoCol);
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: " + inWhereClause, e);
        }
    }





    private void verifyInit()
        throws IllegalStateException
    {
        // Checked on every finder call because the flag is static metadata state shared by the
        // class.
        if (!BHXMPElementMDO.m_initialized) {
            try {
                // Metadata is not initialized; tell apart a running service
                // (metadata not reachable) from a service that never started

                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // No manager, or a state other than 1, is reported as "not initialized or failed".
                if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1) {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                } else {
                    // The service is running but this class sees the flag unset, which the message
                    // attributes to class loader configuration.
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
            } catch (IllegalStateException e) {
                // Rethrow ISE
                throw e;
            } catch (Exception e) {
                // Anything thrown while checking the state becomes an IllegalStateException. Only
                // the message is kept, not the cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
