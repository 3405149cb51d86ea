/*
 * Finds and removes stored property objects by key, lists all of them, or selects them with a SQL
 * where clause, and returns each result as a PDO. Each public finder opens a connection through
 * ConnectionFactoryHolder, calls the matching underscore method, and closes the connection in a
 * finally block. Each underscore method first calls verifyInit, then runs a NativePObjectFactory
 * query against the property metadata in BHModelObjectPropertyMDO, and converts the native result
 * through PDOConverter. Overloads without a source argument pass find source 0. Checked exceptions
 * that are not rethrown as they are get wrapped in PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHModelObjectPropertyMDO;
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
 * Home methods for BHModelObjectPropertyImpl
 */
public class BHModelObjectPropertyHomeImpl
    extends BHModelObjectPropertyHome
{
    /**
     * See super class for details.
     */
    public void remove (Object key)
            throws PDOException
    {
        // The lookup goes through findByPrimaryKey, so the key must be a BHModelObjectPropertyKey,
        // and the lookup opens and closes its own connection.
        PDO pdo = findByPrimaryKeyObject (key);

        // A key with no stored object already raises PDOObjectNotFoundException inside the lookup,
        // so the else branch is reached only if the converter returns null.
        if (pdo != null) {
            pdo.remove ();
        } else {
            throw new PDOObjectNotFoundException ("Unable to find object for removal");
        }
    }

    /**
     * See super class for details.
     */
    public PDO findByPrimaryKeyObject (Object key)
            throws PDOException
    {
        // The cast throws ClassCastException for any other key type, and as a RuntimeException it
        // reaches the caller unwrapped.
        return findByPrimaryKey ((BHModelObjectPropertyKey)key);
    }

    /**
     * See super class for details.
     */
    public BHModelObjectProperty findByPrimaryKey (BHModelObjectPropertyKey key)
            throws PDOException
    {
        Object con = null;
        BHModelObjectProperty ret;
        try {
            // If getConnection throws, con stays null and the finally block still passes that null
            // to closeConnection.
            con = ConnectionFactoryHolder.getConnection ();
            // Uses find source 0, the value that findAllInstances(false) also maps to.
            ret = _findByPrimaryKeyWithSource (key, 0);
        } catch (PDOException pe) {
            // PDOException is caught before Exception so that subclasses such as
            // PDOObjectNotFoundException reach the caller as they are, without being wrapped.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // Only checked exceptions other than PDOException end up here, with the original kept
            // as the cause.
            throw new PDOException ("Unable to find object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection (con);
        }
        return ret;
    }

    /**
     * See super class for details.
     */
    public BHModelObjectProperty findByPrimaryKeyWithSource (
            BHModelObjectPropertyKey key, int findSource)
            throws PDOException
    {
        Object con = null;
        BHModelObjectProperty ret;
        try {
            con = ConnectionFactoryHolder.getConnection ();
            ret = _findByPrimaryKeyWithSource (key, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException ("Unable to find object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection (con);
        }
        return ret;
    }

    /**
     * See super class for details.
     */
    public BHModelObjectProperty _findByPrimaryKeyWithSource (
            BHModelObjectPropertyKey key, int findSource)
            throws PDOException
    {
        // Runs before the try block, so its IllegalStateException goes straight to the caller and
        // is not wrapped as a PDOException.
        verifyInit ();

        // A null key is rejected before any query is built, as a PDOException rather than a
        // NullPointerException.
        if ( key == null ) throw new PDOException ("Null key parameter");

        try {
            PDOConverter cvtr = PDOConverter.getInstance ();
            // The key has a single attribute, its int id, which is paired with the metadata's id
            // attribute to form the one-element key array passed to queryKey.
            NativeAttrNode id_node = new NativeAttrNode (
                                                BHModelObjectPropertyMDO.m_id,
                                                key.getId ());
            NativeAttrNode[] key_attrs =  new NativeAttrNode[1];
            key_attrs[0] = id_node;
            // A null result from queryKey means no object matched the key under the given find
            // source.
            NativePObject pobj = (NativePObjectFactory.getInstance ()).queryKey (
                                    BHModelObjectPropertyMDO.m_bHModelObjectProperty,
                                    key_attrs,
                                    findSource);
            if (pobj != null) {
                // The converter's result is cast to the implementation class, so a native object
                // of another type would throw ClassCastException.
                return (BHModelObjectPropertyImpl)cvtr.convertToPDO
                                                            ( pobj );
            } else {
                throw new PDOObjectNotFoundException ("Object not found");
            }
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException ("Unable to find object", exc);
        }
    }

    /**
     * See super class for details.
     */
    public Collection findAllInstances(boolean cache_only)
        throws PDOException
    {
        Object con = null;
        Collection ret;
        try
        {
            con = ConnectionFactoryHolder.getConnection();
            // Maps the flag onto find source values: cache_only true gives 1 and false gives 0, so
            // findAllInstances(true) equals findAllInstances(1).
            int source = (cache_only ? 1 : 0);
            ret = _findAllInstances(source);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(con);
        }
        return ret;
    }

    /**
     * See super class for details.
     */
    public Collection findAllInstances(int findSource)
        throws PDOException
    {
        Object con = null;
        Collection ret;
        try
        {
            con = ConnectionFactoryHolder.getConnection();
            ret = _findAllInstances(findSource);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(con);
        }
        return ret;
    }

    /**
     * See super class for details.
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();
        try
        {
            NativePObjectFactory pontefactory = NativePObjectFactory.getInstance();
            // Every stored instance of the property type is enumerated, and the whole enumeration
            // is then converted into one collection of PDOs.
            NativeEnumeration native_enum = pontefactory.queryAllInstances(BHModelObjectPropertyMDO.m_bHModelObjectProperty, findSource);
            PDOConverter pdofactory = PDOConverter.getInstance();
            return pdofactory.convertToPDOCollection(native_enum);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    /**
     * See super class for details.
     */
    public Collection findBySQLWhere (String where_clause)
        throws PDOException
    {
        // The default find source is 0, the same as in the no-source key lookup.
        return findBySQLWhere (where_clause, 0);
    }

    /**
     * See super class for details.
     */
    public Collection findBySQLWhere (String where_clause, int findSource)
        throws PDOException
    {
        Object con = null;
        Collection ret;
        try {
            con = ConnectionFactoryHolder.getConnection ();
            ret = _findBySQLWhere (where_clause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The where clause is appended to the message, so a failed query shows the exact
            // clause that was used.
            throw new PDOException ("Unable to find by SQL where: " + where_clause, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection (con);
        }
        return ret;
    }

    /**
     * See super class for details.
     */
    public Collection _findBySQLWhere (String where_clause, int findSource)
        throws PDOException
    {
        verifyInit ();

        // Only null is rejected here; an empty or malformed clause goes on to querySQLWhere.
        if ( where_clause == null ) throw new PDOException ("Null where clause parameter");

        try {
            NativePObjectFactory pontefactory = NativePObjectFactory.getInstance ();
            // The clause is passed to the factory exactly as the caller wrote it, with no escaping
            // or checking at this level.
            NativeEnumeration native_enum = pontefactory.querySQLWhere (
                                            BHModelObjectPropertyMDO.m_bHModelObjectProperty,
                                            where_clause, findSource);
            PDOConverter pdofactory = PDOConverter.getInstance ();
            return pdofactory.convertToPDOCollection (native_enum);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException ("Unable to find by SQL where: " + where_clause, exc);
        }
    }

    /**
     * See super class for details.
     */
    public Collection findBySQLWhereWithHints (String where_clause,
                                               String hints)
            throws PDOException
    {
        // Uses find source 0, like the other overloads that take no source argument.
        return findBySQLWhereWithHints (where_clause, hints, 0);
    }

    /**
     * See super class for details.
     */
    public Collection findBySQLWhereWithHints (String where_clause,
                                               String hints,
                                               int findSource)
            throws PDOException
    {
        Object con = null;
        Collection ret;
        try {
            con = ConnectionFactoryHolder.getConnection ();
            ret = _findBySQLWhereWithHints (where_clause, hints, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException ("Unable to find by SQL where: " + where_clause, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection (con);
        }
        return ret;
    }

    /**
     * See super class for details.
     */
    public Collection _findBySQLWhereWithHints (String where_clause,
                                                String hints,
                                                int findSource)
            throws PDOException
    {
        verifyInit ();

        // Only the where clause is null-checked; hints go to the factory as given, even when null.
        if ( where_clause == null ) throw new PDOException ("Null where clause parameter");

        try {
            NativePObjectFactory pontefactory = NativePObjectFactory.getInstance ();
            // Hints are passed to the factory as a separate argument next to the where clause and
            // the find source.
            NativeEnumeration native_enum = pontefactory.querySQLWhereWithHints (
                                            BHModelObjectPropertyMDO.m_bHModelObjectProperty,
                                            where_clause,
                                            hints,
                                            findSource);
            PDOConverter pdofactory = PDOConverter.getInstance ();
            return pdofactory.convertToPDOCollection (native_enum);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException ("Unable to find by SQL where: " + where_clause, exc);
        }
    }

    /**
     * This method verifies that the server has been initialized.
     *
     * @exception java.lang.IllegalStateException    Thrown if the server
     *                has not been initialized
     */
    private void verifyInit ()
            throws IllegalStateException
    {
        // Nothing is done once the metadata flag is set; an unset flag always ends in an
        // IllegalStateException.
        if ( !BHModelObjectPropertyMDO.m_initialized ) {
          DDCServiceMgr mgr = null;
          try {
              // The service manager is consulted only to choose the error message; the method
              // throws whichever state it reports.
              mgr = DDCServiceMgr.getInstance ();
              // state 1: the service is running, so the metadata is not visible from here
              if ( (mgr != null) && (mgr.getState () == 1) ) {
                  // Shown when the manager is in state 1 but the flag seen from here is still
                  // unset.
                  throw new IllegalStateException ("EdgeXtend unable to access initialized metadata: check class loader configuration");
              } else {
                  // Covers a null manager and every state other than 1.
                  throw new IllegalStateException ("EdgeXtend has not been initialized or initialization has failed");
              }
          } catch (IllegalStateException ise) {
              // rethrow
              throw ise;
          } catch (Exception e) {
              // Any other failure while reading the manager state is turned into an
              // IllegalStateException; only its message is carried over, not the exception as a
              // cause.
              throw new IllegalStateException ("EdgeXtend unable to determine initialization state: " + e.getMessage ());
          }
        }
    }
}
