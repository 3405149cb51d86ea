package com.adobe.bauhaus.webapp;

import com.adobe.bauhaus.core.IProcessContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This interface defines functionality of a container able to collect
 * and execute the applicable requesthandlers for a given qualified path and
 * method.
 * <p>
 * <em>ProcessContextAware</em>
 * </p>
 *
 */
public interface IRequestHandlerContainer
{

    /**
     * Processes the incoming request.
     * @param context the current process context
     * @param request The HttpRequest
     * @param response the HttpServletResponse
     * @return boolean, true if this Request was handled by a dedicated
     *         RequestHandler, false otherwise.
     */
    public boolean service(IProcessContext context,
            HttpServletRequest request, HttpServletResponse response);
            
        
    /**
	 * unbinds all services and do other cleanup stuff  
	 * 
	 */
	public void unbind();        
            
}
