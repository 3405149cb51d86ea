/*
 * Registers Digester rules that rebuild asset properties from assetProperty elements at any depth.
 * It reuses the shared name and typed-value rules from ModelObjectPropertyRuleSet, then attaches
 * each finished property to the object beneath it on the stack.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.CreateAssetPropertyRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;

public class AssetPropertyRuleSet extends ModelObjectPropertyRuleSet {

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		super.addRuleInstances(digester);

		String pattern = getPattern();
		assert pattern != null : "pattern != null";
		// This is registered after the inherited creation rule on the same pattern, so at the
		// element's end Digester runs this setNext before that rule's end. The property therefore
		// still sits on top of the stack when addPersistentProperty is called with it.
		digester.addSetNext(pattern, "addPersistentProperty");
	}

	String getPattern() {
		return "*/assetProperty";
	}

	Class getType() {
		// On the first call the class is loaded by name and cached in the static field, and later
		// calls reuse it.
		return assetPropertyClass == null ? assetPropertyClass = loadClass("com.adobe.bauhaus.model.internal.asset.AssetProperty") : assetPropertyClass;
	}

	Rule getCreationRule() {
		return new CreateAssetPropertyRule();
	}

	static Class assetPropertyRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class assetPropertyClass;
}
