/*
 * Serves as the abstract factory and finder for BHXMPElement objects, reached through a lazily
 * created shared instance. getInstance loads BHXMPElementHomeImpl by name, checks that
 * BHXMPElementMDO has been initialized, and registers BHXMPElementImpl as the class for its hook
 * methods. The abstract finders look elements up by key, across all instances, or by an SQL where
 * clause with optional hints, most of them with a variant that takes a source flag.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPElementMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHXMPElementHome implements PDOFactory {

	private static BHXMPElementHome _impl = null;

	/**
	 * Setup runs only while _impl is null; once it is set, later calls return the same instance
	 * directly.
	 */
	public static BHXMPElementHome getInstance() throws PDOException {
		if (_impl == null) {
			String implName = "com.adobe.bauhaus.edgextend.BHXMPElementHomeImpl";
			try {
				Class implClass = Class.forName(implName);
				_impl = (BHXMPElementHome) implClass.newInstance();
			} catch (ClassNotFoundException e) {
				// Unlike the wrapping in getStateCollection, these PDOExceptions keep the original
				// exception as their cause.
				throw new PDOException("Unable to find class: " + implName, e);
			} catch (InstantiationException e) {
				throw new PDOException("Unable to instantiate class: " + implName, e);
			} catch (IllegalAccessException e) {
				throw new PDOException("Unable to access class: " + implName, e);
			}

			try	{

				// BHXMPElementMDO must be initialized before the first getInstance call, or that
				// call throws PDOException here.
				if (!BHXMPElementMDO.m_initialized) {
					throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHXMPElementMDO has not yet been initialized.");
				}

				BHXMPElementMDO.m_bHXMPElement.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHXMPElementImpl"));

			} catch (ClassNotFoundException e) {
				throw new PDOException("Unable to configure java hook methods on class, .BHXMPElementImpl", e);
			}
		}

		return _impl;
	}

	public abstract void remove(Object pk) throws PDOException;

	public abstract BHXMPElement findByPrimaryKey(BHXMPElementKey key) throws PDOException;

	public abstract BHXMPElement findByPrimaryKeyWithSource(BHXMPElementKey key, int sourceFlag) throws PDOException;

	public abstract java.util.Collection findAllInstances(boolean sorted) throws PDOException;

	public abstract java.util.Collection findAllInstances(int sourceFlag) throws PDOException;

	public abstract java.util.Collection findBySQLWhere(String where) throws PDOException;

	public abstract java.util.Collection findBySQLWhere(String where, int sourceFlag) throws PDOException;

	public abstract java.util.Collection findBySQLWhereWithHints(String where, String hints) throws PDOException;

	public abstract java.util.Collection findBySQLWhereWithHints(String where, String hints, int sourceFlag) throws PDOException;
}
