/*
 * Restores font assets using the generic asset rules for the Font class, plus a rule that passes
 * the text of a value child to setValue.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import org.apache.commons.digester.Digester;

public class FontRuleSet extends AssetRuleSet {

	public FontRuleSet() {
		// The Font class is loaded on the first construction and cached in fontClass for later
		// instances.
		super(fontClass == null ? fontClass = loadClass("com.adobe.bauhaus.model.internal.asset.fonts.Font") : fontClass);
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		super.addRuleInstances(digester);

		String pattern = getPattern();
		assert pattern != null : "pattern != null";
		digester.addCallMethod(pattern + "/value", "setValue", 0);
	}

	static Class fontRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class fontClass;
}
