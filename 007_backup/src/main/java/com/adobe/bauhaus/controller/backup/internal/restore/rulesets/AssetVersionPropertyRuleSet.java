/*
 * Registers Digester rules that rebuild asset version properties from assetVersionProperty
 * elements at any depth. The shared name and typed-value rules come from
 * ModelObjectPropertyRuleSet, and each property is then handed to its parent through
 * addVersionPersistentProperty.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.CreateAssetVersionProperty;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;

public class AssetVersionPropertyRuleSet extends ModelObjectPropertyRuleSet {

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		super.addRuleInstances(digester);

		String pattern = getPattern();
		assert pattern != null : "pattern != null";
		// This is added after the inherited creation rule, so on element end this setNext fires
		// first, while the property is still on the stack.
		digester.addSetNext(pattern, "addVersionPersistentProperty");
	}

	String getPattern() {
		return "*/assetVersionProperty";
	}

	Class getType() {
		// The class is loaded once on demand and then served from the static field. A missing
		// class surfaces as NoClassDefFoundError.
		return assetVersionPropertyClass == null ? assetVersionPropertyClass =
				loadClass("com.adobe.bauhaus.model.internal.asset.AssetVersionProperty") : assetVersionPropertyClass;
	}

	Rule getCreationRule() {
		return new CreateAssetVersionProperty();
	}

	static Class assetVersionPropertyRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class assetVersionPropertyClass;
}
