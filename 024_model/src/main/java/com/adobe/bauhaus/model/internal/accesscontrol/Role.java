/*
 * Wraps a persisted role record and manages the functions granted to it. Functions are held in a
 * lazily built FunctionMap keyed by "component.name", whose hooks turn map changes into the
 * creation or removal of role-to-function link rows. As a persistence hook, the role drops that
 * cached map on rollback, and on invalidation it invalidates the map and then drops it, so the
 * next access rebuilds the map from the stored links.
 */
package com.adobe.bauhaus.model.internal.accesscontrol;

import com.adobe.bauhaus.edgextend.BHFunction;
import com.adobe.bauhaus.edgextend.BHRole;
import com.adobe.bauhaus.edgextend.BHRoleToFunction;
import com.adobe.bauhaus.edgextend.BHRoleToFunctionHome;
import com.adobe.bauhaus.edgextend.BHRoleToFunctionKey;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.internal.Helper;
import com.adobe.bauhaus.model.internal.IPersistenceHook;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.persistence.ddc.pdo.PDO;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;

public class Role extends ModelObject implements IRole, IPersistenceHook {
	public Role(PDO pdo) {
		super(pdo);
	}
	
	public Integer getId() {
		return new Integer(_getRole().getId());
	}
	
	public String getName() {
		return _getRole().getName();
	}
	
	public void setName(String name) {
		assertWriteInvariant();
		
		// Unlike Group.setName, this stores the name without Unicode normalization.
		_getRole().setName(name);
	}
	
	public void addFunction(IFunction function) {
		assertWriteInvariant();
		// The key comes from getFullQualifiedName, which uses the same format createKey derives
		// from stored rows, so getFunction can find the entry later.
		getFunctionMap().put(function.getFullQualifiedName(), function);
	}
	
	public IFunction getFunction(String component, String function) {
		// For component "asset" and function "read", the lookup key is "asset.read".
		String fullQualifiedName = Function.createFullQualifiedName(component, function);
		return (IFunction)getFunctionMap().get(fullQualifiedName);
	}
	
	public IFunction[] getFunctions() {
		Collection tempResult = getFunctionMap().values();
		return (IFunction[])tempResult.toArray(new IFunction[tempResult.size()]);
	}
	
	private static class FunctionMap extends PDOMap {
		public FunctionMap(PDO pdo) {
			super(pdo);
		}
		
		/**
		 * Each collection element is a link row; this maps it to the function row it points at.
		 */
		public PDO dereferencePDO(PDO pdo) {
			return ((BHRoleToFunction)pdo).getFunction();
		}
		
		protected Object createKey(PDO pdo) {
			String component = ((BHFunction)pdo).getComponent();
			String function = ((BHFunction)pdo).getName();
			return Function.createFullQualifiedName(component, function);
		}
		
		protected Collection getCollection() {
			return ((BHRole)getPDO()).getRoleFunctions();
		}
		
		protected void addToCollection(PDO pdo) {
			BHRoleToFunctionHome.getInstance().create((BHRole)getPDO(), (BHFunction)pdo);
		}
		
		/**
		 * The link row is found by its role-id and function-id key and then deleted.
		 */
		protected void removeFromCollection(PDO pdo) {
			int roleId = ((BHRole)getPDO()).getId();
			int functionId = ((BHFunction)pdo).getId();
			BHRoleToFunctionKey key = new BHRoleToFunctionKey(roleId, functionId);
			BHRoleToFunction roleToFunction = BHRoleToFunctionHome.getInstance().findByPrimaryKey(key);
			roleToFunction.remove();
		}
	}

	public void onPreCommit(int changeType) {
	}

	public void onPostCommit(int changeType) {
	}

	public void onRollback(int changeType) {
		// Discarding the cache makes the next getFunctionMap reload from the store rather than
		// keep entries made before the rollback.
		functionMap = null;
	}

	public void onInvalidate(int changeType) {
		if(functionMap != null) {
			functionMap.invalidate(changeType);
			functionMap = null;
		}
	}

	public String toString() {
		StringWriter result = new StringWriter();
		PrintWriter writer = new PrintWriter(result);
		
		writer.print(Helper.getClassName(getClass()) + " { ");
		writer.print("Id = " + getId());
		writer.print(", Name = " + getName());
		writer.print(" }");
		
		return result.toString();
	}

	private BHRole _getRole() {
		return (BHRole)_getPDO();
	}
	
	private Map getFunctionMap() {
		if(functionMap == null)
			functionMap = new FunctionMap(_getRole());
		
		return functionMap;
	}
	
	private PDOMap functionMap;
}
