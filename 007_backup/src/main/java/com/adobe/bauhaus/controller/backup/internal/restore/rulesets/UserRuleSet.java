/*
 * Registers rules for user elements nested in assignedUser, depending on two flags. Either flag
 * enables the user lookup and the role assignment rules. Only restoreUserAssignments adds a rule
 * that pops the user when its element ends.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.FindUserRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.PopOnEndRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetAssignedRolesRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class UserRuleSet implements RuleSet {

	/**
	 * Both flags are stored as given and read once per addRuleInstances call.
	 */
	public UserRuleSet(boolean restoreUser, boolean restoreUserAssignments) {
		this.restoreUser = restoreUser;
		this.restoreUserAssignments = restoreUserAssignments;
	}

	public String getNamespaceURI() {
		return null;
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";
		String pattern = "*/assignedUser/user";

		// With both flags false, no rules are registered and user elements are skipped.
		if (restoreUser || restoreUserAssignments) {
			// Keyed on the name child of each user element, and both flags are passed to
			// FindUserRule.
			digester.addRule("*/assignedUser/user/name", new FindUserRule(restoreUser, restoreUserAssignments));
			// Fires for each name inside assignedRoles, so one user element can carry several
			// roles.
			digester.addRule("*/assignedUser/user/assignedRoles/name", new SetAssignedRolesRule());
		}
		// pop the user from the stack at the end of its element
		if (restoreUserAssignments) {
			digester.addRule("*/assignedUser/user", new PopOnEndRule());
		}
	}

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);
			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private boolean restoreUser;
	private boolean restoreUserAssignments;
	static Class userRuleSetClass;
}
