package com.adobe.bauhaus.persistence.internal.server;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHServerGlobals;
import com.adobe.bauhaus.edgextend.BHServerGlobalsHome;
import com.adobe.bauhaus.edgextend.BHServerGlobalsKey;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

/**
 * Factory for server global state
 */
public class ServerGlobalsFactory implements com.adobe.bauhaus.model.server.ServerGlobalsFactory.IFactory
{
    // --------------------------------------------------------- Public Methods

    /**
     * Get server global state
     */
    public IServerGlobals get(IProcessContext context) throws ModelException
    {
	// The global state is a single row kept under primary key 0, so get returns null until create
	// has stored that row.
	return findById(context, 0);
    }
    
    /**
     * Create server global state
     * 
     * @param context
     * @param name
     * @param uuid
     * 
     * @return global state
     * 
     * @throws ModelException
     */
    public IServerGlobals create(IProcessContext context, String name, String uuid)
	    throws ModelException
    {
	assert (name != null) : "name != null"; //$NON-NLS-1$
	assert (uuid != null) : "uuid != null"; //$NON-NLS-1$

	// The flags are stored as shorts, so the boolean values go through the conversion manager
	// rather than being written as literals.
	short sTrue = ConversionManager.getInstance().booleanValueToShortValue(true);
	short sFalse = ConversionManager.getInstance().booleanValueToShortValue(false);

	// The row is always created with id 0, the same key get reads. A PDOException here is not
	// caught, unlike in findById.
	BHServerGlobals pdo = BHServerGlobalsHome.getInstance().create(
		0, name,
		uuid, sTrue, sFalse);

	return (IServerGlobals) WrapManager.getInstance().wrapObject(pdo);
    }

    // ------------------------------------------------------- Private Methods

    /**
     * Find global state by id
     * 
     * @param context
     * @param id
     * 
     * @return global state or null if none exists with the given id
     * @throws ModelException
     */
    private IServerGlobals findById(IProcessContext context, int id) throws ModelException
    {
	try
	{
	    BHServerGlobalsKey key = new BHServerGlobalsKey(id);
	    BHServerGlobals pdo = BHServerGlobalsHome.getInstance().findByPrimaryKey(key);

	    return (IServerGlobals) WrapManager.getInstance().wrapObject(pdo);
	}
	catch (PDOObjectNotFoundException e)
	{
	    // An absent row is reported as null so that callers can decide to create it.
	    return null;
	}
	catch (PDOException e)
	{
	    throw ModelException.wrap(e);
	}
    }

    // ------------------------------------------------------ Static Variables

    /** cached class reference */
    static Class serverGlobalsFactoryClass;

    // ---------------------------------------------------------- Static Methods

    /**
     * Class forName convenience
     * 
     * @param name
     * 
     * @return class loaded by name
     */
    static Class classForName(String name)
    {
	try
	{
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e)
	{
	    // This keeps the checked lookup failure out of the signature by raising an error instead.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
