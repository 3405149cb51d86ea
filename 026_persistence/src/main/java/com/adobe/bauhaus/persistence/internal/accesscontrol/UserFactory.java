/*
 * Creates users and finds them by id, name, example or enabled and visible flags, returning IUser
 * wrappers from WrapManager around persistent BHUser objects. create takes a new id from
 * SequenceManager, passes the name for two parameters and two flags both converted from true, and
 * records the creating user when a context is given. findByExample chooses between findById and
 * findByName, and getUsers turns its two booleans into value pairs for a single query. PDO errors
 * are rethrown as ModelException, except that a missing primary key makes findById return null.
 */
package com.adobe.bauhaus.persistence.internal.accesscontrol;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.edgextend.BHUserHome;
import com.adobe.bauhaus.edgextend.BHUserKey;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Iterator;

public class UserFactory implements com.adobe.bauhaus.model.accesscontrol.UserFactory.IFactory
{

	/**
	 * @see com.adobe.bauhaus.model.accesscontrol.UserFactory.IFactory#create(com.adobe.bauhaus.core.IProcessContext,
	 *      java.lang.String)
	 */
	public IUser create(IProcessContext context, String name) throws ModelException
	{
		assert (name != null) : "name != null";

		try
		{
			int id = SequenceManager.getInstance().createUserId();
			BHUser pdo = BHUserHome.getInstance().create(id, name, name,
					ConversionManager.getInstance().booleanValueToShortValue(true),
					ConversionManager.getInstance().booleanValueToShortValue(true));

			// With a null context no creation user is set; otherwise the IUser stored under
			// IUser.class in the context is unwrapped and linked as the creator.
			if (context != null)
			{
				IUser user = (IUser) context.getAttribute(IUser.class);
				BHUser pdoCreator = (BHUser) WrapManager.getInstance().unwrapObject(user);
				pdo.setCreationUser(pdoCreator);
			}

			return (IUser) WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.accesscontrol.UserFactory.IFactory#findById(com.adobe.bauhaus.core.IProcessContext,
	 *      int)
	 */
	public IUser findById(IProcessContext context, int id) throws ModelException
	{
		try
		{
			BHUserKey key = new BHUserKey(id);
			BHUser pdo = BHUserHome.getInstance().findByPrimaryKey(key);
			return (IUser) WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOObjectNotFoundException e)
		{
			// A key that matches no row is a normal outcome here: the caller gets null, while
			// every other PDO failure is wrapped below.
			return null;
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.accesscontrol.UserFactory.IFactory#findByName(com.adobe.bauhaus.core.IProcessContext,
	 *      java.lang.String)
	 */
	public IUser findByName(IProcessContext context, String name) throws ModelException
	{
		try
		{
			// Caution: order dependent search.
			Collection pdoCollection = BHUserHome.getInstance().findByName(name, name, 1);
			Iterator it = pdoCollection.iterator();
			if (it.hasNext())
			{
				return (IUser) WrapManager.getInstance().wrapObject((PDO) it.next());
			}
			else
			{
				// Fall back to the second query.
				pdoCollection = BHUserHome.getInstance().findByName(name, name);
				it = pdoCollection.iterator();
				if (it.hasNext())
				{
					return (IUser) WrapManager.getInstance().wrapObject((PDO) it.next());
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

	/**
	 * @see com.adobe.bauhaus.model.accesscontrol.UserFactory.IFactory#findByExample(com.adobe.bauhaus.core.IProcessContext, com.adobe.bauhaus.model.accesscontrol.IUser)
	 */
	public IUser findByExample(IProcessContext context, IUser user) throws ModelException
	{
		assert (user != null): "user != null";
		
		String name = user.getName();
		Integer id = user.getId();
		// Either can be null, but not both.
		assert (name != null || id != null) : "name != null || id != null";
		
		// A positive id wins: an id of 7 goes to findById even if a name is also set, while a
		// null, 0 or negative id falls back to findByName with the name.
		if (id != null && id.intValue() > 0)
		{
			return this.findById(context, id);
		}
		else
		{
			return this.findByName(context, name);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.accesscontrol.UserFactory.IFactory#getUsers(com.adobe.bauhaus.core.IProcessContext,
	 *      boolean, boolean)
	 */
	public IUser[] getUsers(IProcessContext context, boolean includeDisabled,
			boolean includeInvisible) throws ModelException
	{
		try
		{
			Short[] enabled = { new Short((short) 0), new Short((short) 1) };
			if (!includeDisabled)
			{
				// Both slots become 1, so with includeDisabled false the enabled pair passed is
				// (1, 1) instead of (0, 1) and the value 0 no longer appears in it.
				enabled[0] = enabled[1];
			}
			Short[] visible = { new Short((short) 0), new Short((short) 1) };
			if (!includeInvisible)
			{
				// Same narrowing for visibility: includeInvisible false gives the visible pair (1,
				// 1), true keeps (0, 1).
				visible[0] = visible[1];
			}
			Collection pdoCollection = BHUserHome.getInstance().findByEnabledVisible(
					enabled[0], enabled[1], visible[0], visible[1]);
			Collection result = WrapManager.getInstance().wrapCollection(pdoCollection);
			return (IUser[]) result.toArray(new IUser[result.size()]);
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
			// The unchecked NoClassDefFoundError replaces the checked exception and keeps its
			// message, so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
