package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import org.apache.commons.digester.Rule;

/**
 * Pops the top object from the digester stack at the end of its element.
 */
public class PopOnEndRule extends Rule
{
	/**
	 * The start of the matched element must have pushed exactly one object, or this pop removes
	 * the wrong object.
	 */
	public void end(String namespace, String name) throws Exception
	{
		getDigester().pop();
	}
}
