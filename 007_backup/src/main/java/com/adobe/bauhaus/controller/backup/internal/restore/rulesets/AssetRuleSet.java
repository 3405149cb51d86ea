/*
 * Base rule set that maps an element named after the asset type's fully qualified class to a new
 * asset, reads its name, access right and deleted flag from child elements, and links it to its
 * parent. Subclasses call addRuleInstances and then add rules for extra children. They can also
 * swap the linking step by overriding addSetNextRuleInstance, or change the type through getType.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.CreateAssetRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public abstract class AssetRuleSet implements RuleSet {

	public AssetRuleSet(Class theType) {
		type = theType;
	}

	public String getNamespaceURI() {
		return null;
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		String pattern = getPattern();
		assert pattern != null : "pattern != null";

		Class checkedType = getType();
		assert checkedType != null : "checkedType != null";

		digester.addRule(pattern, new CreateAssetRule());
		digester.addCallMethod(pattern + "/name", "setName", 0);
		digester.addRule(pattern + "/accessRight", new SetIntegerRule("setAccessRight"));
		digester.addRule(pattern + "/deleted", new SetBooleanRule("setDeleted"));
		// This is the last registration on the pattern, so its end runs before CreateAssetRule's
		// end, while the asset is still on top of the stack.
		addSetNextRuleInstance(digester);
	}

	void addSetNextRuleInstance(Digester digester) {
		assert digester != null : "digester != null";

		String pattern = getPattern();
		assert pattern != null : "pattern != null";

		digester.addSetNext(pattern, "add");
	}

	String getPattern() {
		return "*/" + getType().getName();
	}

	Class getType() {
		return type;
	}

	static Class assetRuleSetClass;

	/**
	 * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy class
	 * lookups in subclass constructors need no throws clause.
	 */
	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private final Class type;
}
