/*
 * Component for this assembly that keeps its one initialised instance in a static field, so the
 * parser classes can reach its log through getInstance.
 */
package com.adobe.bauhaus.refparser;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;

/**
 * Component class representing this assembly.
 */

public class RefParserComponent extends AbstractComponent
{
	public static final String ID = "com.adobe.bauhaus.refparser";

	private static RefParserComponent instance = null;

	public static RefParserComponent getInstance()
	{
		return instance;
	}

	public void init(IComponentDesc desc)
	throws ComponentException
	{
		super.init(desc);
		// Locking the class makes the check and the assignment atomic; a second init throws
		// ComponentException, and getInstance returns null until init has run.
		synchronized (RefParserComponent.class)
		{
			if (RefParserComponent.instance != null)
			{
				throw new ComponentException(
					"RefParserComponent already initialised.",
					null);
			}
			instance = this;
		}
	}
}
