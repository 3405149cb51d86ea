/*
 * Static entry point for creating changelists from a comment, owner and versions and for finding
 * one by id. Both calls forward to an IFactory implementation that is resolved lazily from the
 * component manager on first use, unless setFactory installed one before. getInstance holds the
 * class lock, and a lookup failure surfaces as an unchecked BauhausRuntimeException.
 */
package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * Redirector factory delegating to the registered {@link IFactory} extension.
 */
public final class ChangelistFactory {

	private static IFactory instance;
	static Class iFactoryClass;

	private ChangelistFactory(){ super(); }
	
	/**
	 * Replaces the factory instance used by this redirector.
	 */
	public static void setFactory(IFactory f) {
		// A null argument clears the cache, so the next call looks the implementation up again;
		// any other value is used from then on.
		instance = f;
	}
	/************************************************************************/
	/** Changelist Management **/
	/************************************************************************/
	public static IChangelist create(String comment, IUser owner, IAssetVersion[] versions) throws ModelException {
		return getInstance().create(comment, owner, versions);
	}

	/************************************************************************/
	/** Changelist Finding **/
	/************************************************************************/
	public static IChangelist findById(Integer id) throws ModelException {
		return getInstance().findById(id);
	}

	/************************************************************************/
	/** Instance retrieval **/
	/************************************************************************/
	private synchronized static IFactory getInstance() {
		// Only the first call with a null cache does the lookup; later calls return the cached
		// object.
		if(instance == null) {
			try {
				instance = (IFactory) ComponentMgrFactory
					.getInstance()
					.getExtension(iFactoryClass == null ? 
							(iFactoryClass = loadClass("com.adobe.bauhaus.model.asset.ChangelistFactory$IFactory")) 
							: iFactoryClass);//$NON-NLS-1$
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		}
		return instance;
	}
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError so a missing interface fails as an
	 * Error.
	 */
	static Class loadClass(String name) {
		Class clazz = null;
		try {
			clazz = Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}
	
	/**
	 * The extension must implement exactly these two operations; the facade adds no checks on
	 * comment, owner, versions or id.
	 */
	public static interface IFactory {
		IChangelist create(String comment, IUser owner, IAssetVersion[] versions) throws ModelException;
		IChangelist findById(Integer id) throws ModelException;
	}
}
