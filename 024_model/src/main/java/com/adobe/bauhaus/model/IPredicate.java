package com.adobe.bauhaus.model;

/**
 * Filter used to decide whether an object is included in a result.
 */
public interface IPredicate
{
	/**
	 * Evaluates an object. 
	 * 
	 * @param o object to test
	 * @return whether or not to include the object on the list (if applicable)
	 */
	public boolean select(Object o);

}
