/*
 * Writes the text stored under a key in a resource bundle chosen by a "design" locale. The locale
 * comes from the session, else from a "design" cookie, else "default", and is then saved in the
 * session. The bundle is loaded once and kept in the session as "designBundle". Any exception,
 * including an unknown key, is logged and rethrown as JspException.
 */
package com.adobe.bauhaus.ui.taglib;

import com.adobe.bauhaus.ui.UIComponent;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Render the value of a context specific key.
 */
public class TagDesign extends TagSupport
{
	private String key;
		
	/** Do the start tag at the beginning.*/
	public int doStartTag() throws JspException
	{
		try
		{
			Locale design = getDesign();
			
			// The cached bundle is used whatever the current design is, so a new design only takes
			// effect once this attribute is gone.
			ResourceBundle designBundle = (ResourceBundle) pageContext.getSession().getAttribute("designBundle");
			if (designBundle == null)
			{
				designBundle = initDesignBundle(design);
			}
			if (designBundle != null)
			{
				// ResourceBundle.getString throws MissingResourceException for an unknown key,
				// which the catch below turns into a JspException.
				String value = designBundle.getString(key);
				
				JspWriter writer = pageContext.getOut();
				// An empty or null value is logged as an error and nothing is written.
				if (writer != null && value != null && value.length() > 0)
				{
					writer.write(value);
				}
				else
				{
					UIComponent.getCLog().error(this, "Error in TagDesign!");						
				}
			}
			else
			{
				UIComponent.getCLog().error(this,"The ResourceBundle for design '" + design.getLanguage() + "' could not be initialized!");
			}
			return SKIP_BODY;
		}
		catch(Exception e)
		{
			UIComponent.getCLog().error(this, "Exception in TagDesign!", e);			
			throw new JspException("Exception in TagDesign: " + e.getMessage());
		}
	}
	
	/** Initialize ResourceBundle.
     *  @param design The matching locale to init a bundle.
     */
	private ResourceBundle initDesignBundle(Locale design)
	{
		// Standard lookup: without a designs file for the design's language it falls back through
		// the default locale to the base designs bundle.
		ResourceBundle bundle = PropertyResourceBundle.getBundle("com.adobe.bauhaus.ui.designs.designs", design);
		pageContext.getSession().setAttribute("designBundle", bundle);
		return bundle;
	}

	/** Returns the design object. */
    private Locale getDesign()
    {
    	Locale design = (Locale) pageContext.getSession().getAttribute("design");
    
    	if (design == null)
    	{
        	design = getDesignFromCookie();
			pageContext.getSession().setAttribute("design",design);
    	}
		return design;
    }
    
	/** Returns the design from cookie in request. */
    private Locale getDesignFromCookie()
    {
        String designName = "default";
        
        if (pageContext.getRequest() instanceof HttpServletRequest)
		{
			Cookie cookies[] = ((HttpServletRequest)pageContext.getRequest()).getCookies();
            
            if (cookies != null)
            {
                for (int i = 0; i < cookies.length; ++i)
                {
                    Cookie cookie = cookies[i];
                    // The first cookie named "design" wins; later ones are ignored.
                    if (cookie.getName().equals("design")) 
                    {
                    	designName = cookie.getValue();
                    	break;
                    }
                }
			}
		}
		// The design name becomes the locale's language, e.g. cookie value "blue" gives
		// Locale("blue", "").
		return new Locale(designName, ""); //$NON-NLS-1$
    }
    
	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}
}
