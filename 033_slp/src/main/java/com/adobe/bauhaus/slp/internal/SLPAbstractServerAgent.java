package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.SLPService;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Abstract SLP Server Agent.
 * 
 */
public abstract class SLPAbstractServerAgent implements ISLPServerAgent,
		ISLPConstants, Runnable {

	/** Shutdown hook. */
	private Thread shutdownHook;

	/** Flag indicating the state. */
	private boolean isActive;

	/** The Service Registrations. */
	private ArrayList services = new ArrayList();

	/**
	 * Create new SLPServerAgent.
	 */
	SLPAbstractServerAgent() {
		// shutdown hook
		shutdownHook = new Thread(this);
		// The hook runs shutdown on JVM exit so registrations are withdrawn even without an
		// explicit shutdown call.
		Runtime.getRuntime().addShutdownHook(shutdownHook);
		// set state
		isActive = true;
	}

	// ServerAgent methods

	/**
	 * {@inheritDoc}
	 */
	public synchronized void registerService(SLPService url)
			throws SLPException {
		checkActive();
		// clone url
		try {
			// A clone is stored, so later changes to the caller's object do not change the
			// registered service.
			url = (SLPService) url.clone();
		} catch (CloneNotSupportedException cnse) {
			throw new SLPException("Could not clone url.");
		}
		// register
		registerServiceImpl(url);
		// seems to be valid and successfully registered
		services.add(url);
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean deregisterService(SLPService url)
			throws SLPException {
		checkActive();
		// Only services present in the list are passed to deregisterServiceImpl; unknown ones
		// return false without a call.
		if (services.remove(url)) {
			deregisterServiceImpl(url);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Implementation for registering a URL.
	 * 
	 * @param url
	 *            the service URL
	 */
	protected abstract void registerServiceImpl(SLPService url)
			throws SLPException;

	/**
	 * Implementation for deregistering a URL.
	 * 
	 * @param url
	 *            the service URL
	 */
	protected abstract void deregisterServiceImpl(SLPService url)
			throws SLPException;

	/**
	 * {@inheritDoc}
	 */
	public Iterator getServices() {
		// Returns a copy so callers can iterate while services are registered or removed
		// concurrently.
		return new ArrayList(services).iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void shutdown() {
		// Makes shutdown idempotent, since it can run both explicitly and from the shutdown hook.
		if (!isActive) {
			return;
		}
		// deregister services
		for (Iterator it = services.iterator(); it.hasNext();) {
			SLPService url = (SLPService) it.next();
			try {
				deregisterServiceImpl(url);
			} catch (Throwable se) {
				se.printStackTrace();
			}
		}
		services.clear();
		isActive = false;
	}

	/**
	 * Shutdown hook; simply calls shutdown.
	 */
	public void run() {
		shutdown();
	}

	// helpers

	/**
	 * Check if the server agent is active.
	 * 
	 * @throws IllegalStateException
	 *             if not active
	 */
	protected void checkActive() {
		if (!isActive) {
			throw new IllegalStateException("SLPServer not active.");
		}
	}

}
