/*
 * Creates and looks up groups by name, returning model wrappers around persistent group objects.
 * create runs findByName first and only takes a sequence id and creates the group when nothing
 * matches, so a name already in use gives null instead of a second group. findByName tries a
 * three-argument query, then a two-argument one, and wraps the first element of whichever yields
 * results; PDO failures surface as ModelException.
 */
package com.adobe.bauhaus.persistence.internal.accesscontrol;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHGroup;
import com.adobe.bauhaus.edgextend.BHGroupHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.accesscontrol.Group;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

public class GroupFactory implements com.adobe.bauhaus.model.accesscontrol.GroupFactory.IFactory
{

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.accesscontrol.GroupFactory.IFactory#create(com.adobe.bauhaus.core.IProcessContext,
	 *      java.lang.String)
	 */
	public IGroup create(IProcessContext context, String name) throws ModelException
	{
		assert (name != null) : "name != null";

		if (this.findByName(context, name) == null)
		{
			int id = SequenceManager.getInstance().createGroupId();
			BHGroup pdo = BHGroupHome.getInstance().create(id, name);
			// The wrapper is cast to the Group implementation class, not just IGroup, so
			// wrapObject must return that class for BHGroup objects or a ClassCastException
			// follows.
			return (Group) WrapManager.getInstance().wrapObject(pdo);
		}
		else
		{
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.accesscontrol.GroupFactory.IFactory#findByName(com.adobe.bauhaus.core.IProcessContext,
	 *      java.lang.String)
	 */
	public IGroup findByName(IProcessContext context, String name) throws ModelException
	{
		assert (name != null) : "name != null";
		try
		{
			// Caution: order dependent search.
			Collection pdoCollection = BHGroupHome.getInstance().findByName(name, name, 1);
			Iterator it = pdoCollection.iterator();
			if (it.hasNext())
			{
				return (IGroup) WrapManager.getInstance().wrapObject((PDO) it.next());
			}
			else
			{
				// Fall back to the second query.
				pdoCollection = BHGroupHome.getInstance().findByName(name, name);
				// Reached only when the first query found nothing; its first element is returned,
				// and if it is empty too the method answers null.
				it = pdoCollection.iterator();
				if (it.hasNext())
				{
					return (IGroup) WrapManager.getInstance().wrapObject((PDO) it.next());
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

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Turning the checked ClassNotFoundException into NoClassDefFoundError lets callers
			// use this without a throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
