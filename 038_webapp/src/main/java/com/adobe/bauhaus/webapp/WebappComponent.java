package com.adobe.bauhaus.webapp;

import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.l10n.Message;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * WebappComponent to handle all incoming requests ({@link IRequestHandler}
 * registered path).
 * <p>This class also provides the log (String id=com.adobe.bauhaus.webapp).</p> 
 *
 */
public class WebappComponent extends AbstractComponent
{

    /**
     * ID of this (webapp) component.
     */
    public static final String ID = "com.adobe.bauhaus.webapp";	

	/**
	 * Set by each constructor call; the last constructed component wins and getInstance returns
	 * null before any construction.
	 */
	private static WebappComponent instance;


	/**
	 * Constructor of the webapp component. Registers the created object as
	 * the sole instance.
	 */
	public WebappComponent()
	{
		instance = this;
	}


	/**
	 * This class is a singleton. Retrieves the sole instance of this class.
	 *
	 * @return the sole instance of this class
	 */
	public static final WebappComponent getInstance()
	{
	    return instance;
	}

	/**
	 * Returns the locale determinated from the HTTP-Request.
	 * 
	 * @param r
	 * @return the Locale, if header not set then the server default
	 */
	public static Locale getLocale(HttpServletRequest r)
	{
		Locale l;

	// Only consult the request locale when the client sent the header; otherwise pass null so
	// Message picks its checked fallback instead of the container default.
	if(r.getHeader("accept-language") != null)
	   	l = r.getLocale();
	else
	   	l = null;

		return Message.getCheckedLocale(l);
	}    
}
