package com.adobe.bauhaus.webapp;

import com.adobe.bauhaus.webapp.internal.useragents.DarwinUserAgent;
import com.adobe.bauhaus.webapp.internal.useragents.DefaultUserAgent;

/**
 * UserAgentFactory determines the current user agent based on the User-Agent
 * HTTP-Header-Tag.
 *
 */
public class UserAgentFactory
{

    /**
	 * A private constructor. This is a utility class. 
	 */
	private UserAgentFactory()
	{
	}

    // Variables
    private static DefaultUserAgent defaultUserAgent = 
        new DefaultUserAgent();
    /**
     * The Darwin agent wraps the default instance, so both share one default object created before
     * it.
     */
    private static DarwinUserAgent darwinUserAgent = new DarwinUserAgent(
            defaultUserAgent );

	/**
	 * Returns a useragent depending on the headers.
	 *
	 * @param userAgentName the name of the user agent
	 * @return the DarwinUserAgent for WebDAVFS clients, the DefaultUserAgent otherwise
	 */
	public static final IUserAgent getUserAgent(String userAgentName)
	{
	    if (userAgentName != null)
	    {
	        // The check is case sensitive and only on the prefix, so "WebDAVFS/1.4" matches; a
	        // null header falls through to the default agent.
	        if (userAgentName.startsWith("WebDAVFS"))
	            return darwinUserAgent;
	    }	    
		return defaultUserAgent;
	}
	
	public static final IUserAgent getDefaultUserAgent()
	{
	    return defaultUserAgent;
	}
}
