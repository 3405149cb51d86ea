package com.adobe.bauhaus.ui.taglib;

import javax.servlet.jsp.JspException;

/**
 * A form of the allow tag which has been reversed using the negation mechanism.
 */
public class TagNotAllow extends TagAllow
{
	/**
	 * Returns the negated result of the allow check.
	 */
	protected boolean evaluateCondition()
		throws JspException
	{
		// Also true when no user is logged in, since the allow check then fails.
		return !super.evaluateCondition();
	}
}
