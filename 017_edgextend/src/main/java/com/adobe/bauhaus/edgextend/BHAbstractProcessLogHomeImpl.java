/*
 * Implements the process log factory against the native persistence layer. Each public finder
 * opens a connection from ConnectionFactoryHolder, delegates to a matching underscore helper and
 * closes the connection in a finally block. Each helper first runs verifyInit, then queries
 * NativePObjectFactory for the BHAbstractProcessLogMDO entity and turns the native result into PDO
 * objects with PDOConverter. Runtime exceptions are rethrown as they are, and the key lookups also
 * rethrow PDOException unchanged. Other exceptions are wrapped in a new PDOException naming the
 * operation. Most overloads without a findSource argument pass 0.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAbstractProcessLogMDO;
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

public class BHAbstractProcessLogHomeImpl
    extends BHAbstractProcessLogHome
{
    /**
     * Looks the record up by key and removes it through its own remove call; a key that matches
     * nothing ends in PDOObjectNotFoundException, since the lookup already throws that rather than
     * returning null.
     */
    public void remove(Object obj)
        throws PDOException
    {
        PDO pdoObj = findByPrimaryKeyObject(obj);
        if (pdoObj != null)
        {
            pdoObj.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }
    public PDO findByPrimaryKeyObject(Object obj)
        throws PDOException
    {
        // Casts the untyped key, so an argument that is not a BHAbstractProcessLogKey fails with
        // ClassCastException.
        return findByPrimaryKey((BHAbstractProcessLogKey) obj);
    }
    public BHAbstractProcessLog findByPrimaryKey(BHAbstractProcessLogKey pdokey)
        throws PDOException
    {
        Object connectObj = null;
        try
        {
            // connectObj stays null if getConnection throws, and the finally block still passes it
            // to closeConnection; the connection itself is not handed to the helper.
            connectObj = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(pdokey, 0);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connectObj);
        }
    }
    public BHAbstractProcessLog findByPrimaryKeyWithSource(BHAbstractProcessLogKey pdokey,int findSource)
        throws PDOException
    {
        Object connectObj = null;
        try
        {
            connectObj = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(pdokey, findSource);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connectObj);
        }
    }
    public BHAbstractProcessLog _findByPrimaryKeyWithSource(BHAbstractProcessLogKey pdokey,int findSource)
        throws PDOException
    {
        // Runs before the null-key check, so an uninitialized metadata holder is reported as
        // IllegalStateException even for a null key; that exception is runtime and passes through
        // the catches unwrapped.
        verifyInit();
        if (pdokey == null)
        {
            throw new PDOException("Null key parameter");
        }
        try
        {
            PDOConverter.getInstance();
            // Matches the single id attribute of the metadata against the key's id; for example a
            // key built with 7 queries for the record whose id attribute is 7.
            NativeAttrNode attr_id = new NativeAttrNode( BHAbstractProcessLogMDO.m_id, pdokey.getId() );
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAbstractProcessLogMDO.m_bHAbstractProcessLog, new NativeAttrNode[] { attr_id }, findSource);
            // A missing record is signalled by exception, never by a null return.
            if (pobj != null)
            {
                // The converter's result must be a BHAbstractProcessLogImpl; anything else raises
                // ClassCastException, which the runtime branch rethrows.
                return (BHAbstractProcessLogImpl) PDOConverter.getInstance().convertToPDO(pobj);
            }
            else
            {
                throw new PDOObjectNotFoundException("Object not found");
            }
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find object", exc);
        }
    }
    public Collection findAllInstances(boolean includeSubClasses)
        throws PDOException
    {
        Object connectObj = null;
        try
        {
            connectObj = ConnectionFactoryHolder.getConnection();
            // Maps the flag to a source value: true passes 1 and false passes 0 to the same helper
            // the int overload uses.
            return _findAllInstances(includeSubClasses ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connectObj);
        }
    }
    public Collection findAllInstances(int findSource)
        throws PDOException
    {
        Object connectObj = null;
        try
        {
            connectObj = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connectObj);
        }
    }
    public Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();
        try
        {
            // Queries every instance of the entity for the given source and converts the whole
            // native enumeration in one call.
            NativeEnumeration aEnum = NativePObjectFactory.getInstance().queryAllInstances(BHAbstractProcessLogMDO.m_bHAbstractProcessLog, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(aEnum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }
    public Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        // Defaults the source to 0, the same value findByPrimaryKey uses.
        return findBySQLWhere(whereClause, 0);
    }
    public Collection findBySQLWhere(String whereClause,int findSource)
        throws PDOException
    {
        Object connectObj = null;
        try
        {
            connectObj = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connectObj);
        }
    }
    public Collection _findBySQLWhere(String whereClause,int findSource)
        throws PDOException
    {
        verifyInit();
        // A null clause is rejected before any query; an empty string is not checked here and goes
        // to the query as is.
        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            // The clause is passed to querySQLWhere unchanged, together with the entity metadata
            // and the source value.
            NativeEnumeration aEnum = NativePObjectFactory.getInstance().querySQLWhere(BHAbstractProcessLogMDO.m_bHAbstractProcessLog, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(aEnum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }
    public Collection findBySQLWhereWithHints(String whereClause,String hints)
        throws PDOException
    {
        // Same default source of 0 as the other overloads.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }
    public Collection findBySQLWhereWithHints(String whereClause,String hints,int findSource)
        throws PDOException
    {
        Object connectObj = null;
        try
        {
            connectObj = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connectObj);
        }
    }
    public Collection _findBySQLWhereWithHints(String whereClause,String hints,int findSource)
        throws PDOException
    {
        // Only the where clause is null-checked; hints go to querySQLWhereWithHints as given, null
        // included.
        verifyInit();
        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativeEnumeration aEnum = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAbstractProcessLogMDO.m_bHAbstractProcessLog, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(aEnum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }
    /**
     * Throws IllegalStateException, a runtime exception, so the callers' runtime branches rethrow
     * it rather than wrapping it in PDOException.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        // Verify whether class has been initialized.
        // If not, verify whether DDC is initialized or an error occurred
        if (!BHAbstractProcessLogMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr svcMgr = DDCServiceMgr.getInstance();
                // A service manager reporting state 1 yields the class-loader message; a null
                // manager or any other state yields the not-initialized message.
                if ((svcMgr != null) && (svcMgr.getState() == 1))
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                throw ise;
            }
            catch (Exception exc)
            {
                // Any other failure while asking the service manager is reported with only its
                // message text, not as a chained cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + exc.getMessage());
            }
        }
    }
}
