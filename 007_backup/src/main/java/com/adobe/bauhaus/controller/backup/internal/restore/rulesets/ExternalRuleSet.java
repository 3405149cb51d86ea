/*
 * Restores external assets using the generic asset rules for the External class, plus a rule that
 * passes the text of a value child to setValue.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import org.apache.commons.digester.Digester;

public class ExternalRuleSet extends AssetRuleSet {

	public ExternalRuleSet() {
		// This loads and caches External in the same static field that getType reads.
		super(externalClass == null ? externalClass = loadClass("com.adobe.bauhaus.model.internal.asset.externals.External") : externalClass);
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		super.addRuleInstances(digester);

		String pattern = getPattern();
		assert pattern != null : "pattern != null";
		digester.addCallMethod(pattern + "/value", "setValue", 0);
	}

	Class getType() {
		// Returns the same class the constructor passed up, loading it if the field is still null.
		// This keeps getPattern consistent with the constructor.
		return externalClass == null ? externalClass = loadClass("com.adobe.bauhaus.model.internal.asset.externals.External") : externalClass;
	}

	static Class externalRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class externalClass;
}
