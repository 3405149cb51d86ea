package com.adobe.bauhaus.slp.internal;

import java.io.IOException;

public class SLPFactory {

	/** The singleton instance. */
	private static SLPFactory factory;

	// creation methods to be overwritten by subclasses go here

	/**
	 * Create new SLPServerAgent; the OSX agent if running on a Mac JVM.
	 * 
	 * @throws SLPException
	 *             if error starting the agent
	 * @return the agent
	 */
	protected ISLPServerAgent createServerAgentImpl() throws SLPException,
			IOException {
		// The "mrj.version" property is used as the marker for a Mac JVM and selects the OSX
		// agent.
		if (null != System.getProperty("mrj.version")) {
			return new SLPServerAgentOSX();
		} else {
			return new SLPServerAgent();
		}
	}

	/**
	 * Get SLPFactory instance.
	 * 
	 * @return the factory; creates default factory if none was set first
	 */
	public static synchronized SLPFactory getFactory() {
		// default factory
		if (factory == null) {
			factory = new SLPFactory();
		}
		return factory;
	}

	/**
	 * Set SLPFactory.
	 * 
	 * @param factory
	 *            the factory; may be null in order to enable default
	 *            SLPFactory
	 */
	public static synchronized void setFactory(SLPFactory factory) {
		// Passing null makes the next getFactory() call recreate the default factory.
		SLPFactory.factory = factory;
	}

	// static convenience methods

	/**
	 * Create new SLPServerAgent using the SLPFactory singleton.
	 * 
	 * @throws SLPException
	 *             if error starting the agent (e.g. if server is already
	 *             running)
	 * @throws IOException
	 *             if I/O error creating new agent
	 * @return the agent
	 */
	public static ISLPServerAgent createServerAgent() throws SLPException,
			IOException {
		// Subclasses installed through setFactory override createServerAgentImpl to change which
		// agent is built.
		return getFactory().createServerAgentImpl();
	}

}
