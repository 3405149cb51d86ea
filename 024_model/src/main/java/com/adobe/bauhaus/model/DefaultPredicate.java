/*
 * Predicate accepting every object passed to select, null included.
 */
package com.adobe.bauhaus.model;

public final class DefaultPredicate
implements IPredicate
{

	public boolean select(Object object)
	{
		
		return true; 
		
	}

	
}
