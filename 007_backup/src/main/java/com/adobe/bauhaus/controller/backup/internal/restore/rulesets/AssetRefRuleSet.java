/*
 * Adds one rule to the generic asset rules for the type given to the constructor. The rule hands
 * each uri child element to StoreReferenceRule.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.StoreReferenceRule;

import org.apache.commons.digester.Digester;

public class AssetRefRuleSet extends AssetRuleSet {

	public AssetRefRuleSet(Class theType) {
		super(theType);
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		super.addRuleInstances(digester);

		String pattern = getPattern();
		assert pattern != null : "pattern != null";
		// The uri child is matched under the type-name pattern, so it fires inside an asset
		// element whose CreateAssetRule has already begun.
		digester.addRule(pattern + "/uri", new StoreReferenceRule());
	}

	static Class assetRefRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
