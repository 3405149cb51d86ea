/*
 * Restores project elements named after the fully qualified Project class. It creates the project
 * with a rule that receives the name given to the constructor, reads the access right, deleted
 * flag, info text, shared flag and authorization flag from child elements, and links the project
 * to its parent through setProject.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.CreateProjectRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;

public class ProjectRuleSet extends AssetRuleSet {

	public ProjectRuleSet(String projectName) {
		super(projectClass == null ? projectClass = loadClass("com.adobe.bauhaus.model.internal.asset.Project") : projectClass);

		this.projectName = projectName;
	}

	/**
	 * Replaces the inherited registration instead of calling super. As a result, CreateAssetRule
	 * and the name rule are not registered for projects, and the constructor's projectName goes to
	 * CreateProjectRule instead.
	 */
	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		String pattern = getPattern();
		assert pattern != null : "pattern != null";

		digester.addRule(pattern, new CreateProjectRule(projectName));
		digester.addRule(pattern + "/accessRight", new SetIntegerRule("setAccessRight"));
		digester.addRule(pattern + "/deleted", new SetBooleanRule("setDeleted"));
		digester.addCallMethod(pattern + "/infoText", "setInfoText", 0);
		digester.addRule(pattern + "/shared", new SetBooleanRule("setShared"));
		digester.addRule(pattern + "/authorizationRequired", new SetBooleanRule("setAuthorizationRequired"));
		// Registered last, so on element end the linking step runs while the project is still on
		// top of the stack.
		addSetNextRuleInstance(digester);
	}

	void addSetNextRuleInstance(Digester digester) {
		assert digester != null : "digester != null";

		String pattern = getPattern();
		assert pattern != null : "pattern != null";

		// Overrides the parent's add, so the project is handed to setProject on the object beneath
		// it, such as the ProjectImport created for a root ProjectExport.
		digester.addSetNext(pattern, "setProject");
	}

	static Class projectRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private final String projectName;
	static Class projectClass;
}
