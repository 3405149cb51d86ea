package com.adobe.bauhaus.ui.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 
 * The TagCondition implements a base level conditional tag. Other conditional tags inherit
 * from this class.
 *
 */
public class TagCondition extends BodyTagSupport
{
	private boolean conditionResult;
	private boolean hasBodyTags;	// has this tag embedded other tags that need to be included before body?
	
	public int doStartTag() throws JspException
	{
		// Reset on every start, since container-pooled tag instances keep fields from earlier use.
		hasBodyTags = false;

		// Evaluate condition
		conditionResult = evaluateCondition();

		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException
	{
		//Write out the body content if the result of the condition is true
		if (conditionResult || hasBodyTags)
		{
			BodyContent bodyContent = getBodyContent();
			try
			{
				bodyContent.writeOut(getPreviousOut());
			}
			catch (IOException ioe)
			{
			}
			bodyContent.clearBody();
		}
		return SKIP_BODY;
	}
	
	protected boolean evaluateCondition() throws JspException
	{
		// Base tag is always true; subclasses override this.
		return true;
	}
	
	protected boolean getConditionResult()
	{
		return conditionResult;
	}
	
	/**
	 * In case this tag has embedded other tags which need to be evaluated in advance (i.e. writing out other
	 * body content of embedded tags) you need to set the flag to 'true'.
	 * @param hasBodyTags the new value of the flag
	 */
	protected void setHasBodyTags(boolean hasBodyTags)
	{
		this.hasBodyTags = hasBodyTags;
	}	
}
