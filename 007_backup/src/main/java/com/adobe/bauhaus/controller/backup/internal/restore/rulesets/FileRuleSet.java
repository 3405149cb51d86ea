/*
 * Restores file assets using the generic asset rules for the File class, plus a rule for the
 * mimetype child.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetMimeTypeRule;

import org.apache.commons.digester.Digester;

public class FileRuleSet extends AssetRuleSet {

	public FileRuleSet() {
		super(fileClass == null ? fileClass = loadClass("com.adobe.bauhaus.model.internal.asset.files.File") : fileClass);
	}

	public void addRuleInstances(Digester digester) {
		// The parent method asserts that digester is non-null, so no separate check is needed
		// before this call.
		super.addRuleInstances(digester);
		String pattern = getPattern();
		assert pattern != null : "pattern != null";
		// The mimetype text is handled by SetMimeTypeRule rather than by a plain method call,
		// unlike name in the parent rules.
		digester.addRule(pattern + "/mimetype", new SetMimeTypeRule());
	}

	static Class fileRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class fileClass;
}
