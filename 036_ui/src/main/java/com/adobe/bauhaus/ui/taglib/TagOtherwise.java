package com.adobe.bauhaus.ui.taglib;

/**
 * This registers the 'otherwise' tag.
 */
public class TagOtherwise extends TagWhen
{

	protected String getName() {
		return "Otherwise-Tag";
	}
	
	/**
	 * Returns the negated condition result of the when tag.
	 */
	protected boolean getConditionResult()
	{
		// Renders exactly when the when condition was false.
		return !super.getConditionResult();
	}
	
}
