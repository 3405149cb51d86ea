package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.SLPService;

import java.util.Iterator;

/**
 * SLP Service Agent.
 * 
 */
public interface ISLPServerAgent {

	/** IP Address token used in local URLs. */
	public static final String IP_ADDRESS_TOKEN = "%IP";

	/**
	 * Register a Service.
	 * 
	 * @param url
	 *            the service URL
	 * @throws SLPException
	 *             if error registering
	 */
	public void registerService(SLPService url) throws SLPException;

	/**
	 * Deregister a Service.
	 * 
	 * @param url
	 *            the service URL
	 * @return true if URL was registered before deregistration
	 * @throws SLPException
	 *             if error deregistering
	 */
	public boolean deregisterService(SLPService url) throws SLPException;

	/**
	 * Obtain the registered services.
	 * 
	 * @return all registered URLs
	 */
	public Iterator getServices();

	/**
	 * Free all SLP resources and deregister all services.
	 */
	public void shutdown();

	/**
	 * Determine if the Server Agent is active.
	 * 
	 * @return true if active
	 */
	public boolean isActive();

}
