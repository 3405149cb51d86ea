package com.adobe.bauhaus.ui.taglib;

import com.adobe.bauhaus.ui.UIComponent;

import java.io.IOException;
import java.util.Random;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This registers the 'rewrite' tag which encodes the rewrite url.
 */

public class TagRewrite extends BodyTagSupport
	{
	private static Random random = new Random();

	public int doAfterBody() throws JspException
		{
		BodyContent body;
		HttpServletResponse response;
		String url;

		//Evaluate the body content and get the content string
		body = getBodyContent();
		url = body.getString();
		body.clearBody();
    
    // add additional parameters to url before encoding
		response = (HttpServletResponse)pageContext.getResponse();
    // The random token is appended before encodeURL so session encoding applies to the final URL.
    if (url.indexOf('?') >= 0)
      url = url + "&" + createTan();
    else
      url = url + "?" + createTan();
    url = response.encodeURL(url);

		try
			{
			//Write out the encoded string and complete the tag
			getPreviousOut().print(url);
			return SKIP_BODY;
			}
			catch (IOException ex)
			{
				UIComponent.getCLog().error(this,"Exception in TagRewrite!",ex);
				
      throw new JspException("Exception in TagRewrite: " + ex);
			}
		}
	
	/**
	 * Builds a 6-character token of A-Z and 0-9, e.g. 3 gives 'D' and 26 gives '0'.
	 */
	public static String createTan()
		{
		StringBuffer tan;
		int no;
		
		tan = new StringBuffer(6);
		for (int i=0; i<6; ++i)
			{
			no = random.nextInt(36); 
			if (no <= 25)
				tan.append((char)('A' + no));
			else
				tan.append((char)('0' - 26 + no));
			}
		return tan.toString();
		}
	}
