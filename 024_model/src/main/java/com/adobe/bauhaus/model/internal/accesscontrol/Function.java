/*
 * Wraps a persisted function record and exposes its id, component and name read-only, combining
 * the last two into the dotted qualified name that Role also uses as its lookup key.
 */
package com.adobe.bauhaus.model.internal.accesscontrol;

import com.adobe.bauhaus.edgextend.BHFunction;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.persistence.ddc.pdo.PDO;

public class Function extends ModelObject implements IFunction {
	/**
	 * Joins the two parts with a single dot, so component "asset" and name "read" give
	 * "asset.read"; a null part is appended as the text "null".
	 */
	public static final String createFullQualifiedName(
			String component, String name) {
		return new StringBuffer().append(component).append('.').append(
				name).toString();
	}
	
	public Function(PDO pdo) {
		super(pdo);
	}

	public Integer getId() {
		return new Integer(_getFunctinon().getId());
	}

	public String getComponent() {
		return _getFunctinon().getComponent();
	}

	public String getName() {
		return _getFunctinon().getName();
	}
	
	public String getFullQualifiedName() {
		return createFullQualifiedName(getComponent(), getName());
	}
	
	public String toString() {
		return new StringBuffer().append("[Function '").append(
				getFullQualifiedName()).append("']").toString();
	}
	
	private BHFunction _getFunctinon() {
		return (BHFunction)_getPDO();
	}
}
