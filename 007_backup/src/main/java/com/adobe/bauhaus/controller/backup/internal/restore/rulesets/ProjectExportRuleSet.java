/*
 * Creates the root import object. A ProjectImport instance is pushed when the top-level
 * ProjectExport element begins and popped when it ends, so nested rules can attach to it.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class ProjectExportRuleSet implements RuleSet {

	public ProjectExportRuleSet() {
		super();
	}

	public String getNamespaceURI() {
		return null;
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		digester.addObjectCreate("ProjectExport", projectImportClass == null ? projectImportClass = loadClass("com.adobe.bauhaus.controller.backup.internal.ProjectImport") : projectImportClass);
	}

	static Class projectExportRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class projectImportClass;

}
