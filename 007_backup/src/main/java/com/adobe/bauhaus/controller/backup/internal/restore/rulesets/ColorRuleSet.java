/*
 * Restores color assets using the generic asset rules for the Color class, plus a rule that passes
 * the text of a value child to setValue.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import org.apache.commons.digester.Digester;

public class ColorRuleSet extends AssetRuleSet {

	public ColorRuleSet() {
		// The Color class is loaded on the first construction and cached in colorClass, which all
		// instances share.
		super(colorClass == null ? colorClass = loadClass("com.adobe.bauhaus.model.internal.asset.colors.Color") : colorClass);

	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		super.addRuleInstances(digester);

		String pattern = getPattern();
		assert pattern != null : "pattern != null";
		// A zero parameter count makes Digester call setValue with the element's body text.
		digester.addCallMethod(pattern + "/value", "setValue", 0);
	}

	static Class colorRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class colorClass;
}
