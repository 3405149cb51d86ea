/*
 * Creates roles and looks them up by name or in full, converting persistent role objects into
 * IRole wrappers through WrapManager. create always makes a new role with a fresh sequence id and
 * does not check whether the name is taken. findByName runs a three-argument query first and a
 * two-argument one only when that is empty, returning the first hit or null. findAll wraps every
 * instance the home returns, and each PDOException becomes a ModelException.
 */
package com.adobe.bauhaus.persistence.internal.accesscontrol;

import com.adobe.bauhaus.edgextend.BHRole;
import com.adobe.bauhaus.edgextend.BHRoleHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

public class RoleFactory implements com.adobe.bauhaus.model.accesscontrol.RoleFactory.IFactory
{
	/**
	 * @see com.adobe.bauhaus.model.accesscontrol.RoleFactory.IFactory#create(java.lang.String)
	 */
	public IRole create(String name) throws ModelException
	{
		assert (name != null) : "name != null";

		int id = SequenceManager.getInstance().createRoleId();
		BHRole pdo = BHRoleHome.getInstance().create(id, name);
		IRole result = (IRole) WrapManager.getInstance().wrapObject(pdo);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.accesscontrol.RoleFactory.IFactory#findByName(java.lang.String)
	 */
	public IRole findByName(String name) throws ModelException
	{
		assert (name != null) : "name != null";
		try
		{
			// Caution: order dependent search.
			Collection pdoCollection = BHRoleHome.getInstance().findByName(name, name, 1);
			Iterator it = pdoCollection.iterator();
			if (it.hasNext())
			{
				return (IRole) WrapManager.getInstance().wrapObject((PDO) it.next());
			}
			else
			{
				// Fall back to the second query.
				pdoCollection = BHRoleHome.getInstance().findByName(name, name);
				// Reached only when the first query returned nothing; if this second query is
				// empty as well the method answers null rather than throwing.
				it = pdoCollection.iterator();
				if (it.hasNext())
				{
					return (IRole) WrapManager.getInstance().wrapObject((PDO) it.next());
				}
				else
				{
					return null;
				}
			}
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.accesscontrol.RoleFactory.IFactory#findAll()
	 */
	public IRole[] findAll() throws ModelException
	{
		try
		{
			Collection pdoCollection = BHRoleHome.getInstance().findAllInstances(0);
			Collection result = WrapManager.getInstance().wrapCollection(pdoCollection);
			// The array is sized from the wrapped collection, so an empty result gives a
			// zero-length IRole array, not null.
			return (IRole[]) result.toArray(new IRole[result.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
