/*
 * Creates access-control function objects for the model layer: each call takes a fresh id from
 * SequenceManager, has BHFunctionHome create the persistent object from that id, the component and
 * the name, and returns the WrapManager wrapper cast to IFunction.
 */
package com.adobe.bauhaus.persistence.internal.accesscontrol;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHFunction;
import com.adobe.bauhaus.edgextend.BHFunctionHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.internal.SequenceManager;

public class FunctionFactory implements com.adobe.bauhaus.model.accesscontrol.FunctionFactory.IFactory
{

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.model.accesscontrol.FunctionFactory.IFactory#create(com.adobe.bauhaus.core.IProcessContext,
	 *      java.lang.String, java.lang.String)
	 */
	public IFunction create(IProcessContext context, String component, String name)
			throws ModelException
	{
		assert (component != null) : "component != null";
		assert (name != null) : "name != null";

		// A new id is drawn on every call and no lookup is done first, so two calls with the same
		// component and name yield two distinct functions.
		int id = SequenceManager.getInstance().createFunctionId();
		BHFunction pdo = BHFunctionHome.getInstance().create(id, component, name);
		return (IFunction) WrapManager.getInstance().wrapObject(pdo);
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
