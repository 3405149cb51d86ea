/*
 * Template for property rule sets. A subclass supplies the element pattern and a creation rule,
 * and this class registers that rule together with rules for the property's name and its typed
 * value. Subclasses call this method first and then add their own setNext rule on the same
 * pattern, so the property is created before it is linked to its parent.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetBinaryRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetDateRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetFloatRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.apache.commons.digester.RuleSet;

public abstract class ModelObjectPropertyRuleSet implements RuleSet {

	public String getNamespaceURI() {
		return null;
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		String pattern = getPattern();
		assert pattern != null : "pattern != null";

		// The creation rule is registered first, so its begin runs before any child rule needs the
		// property on the stack.
		digester.addRule(pattern, getCreationRule());
		digester.addCallMethod(pattern + "/name", "setName", 0);
		// Every value element targets the same setValue name. The chosen rule class decides how
		// the text is converted, for example a booleanValue element goes through SetBooleanRule.
		digester.addCallMethod(pattern + "/stringValue", "setValue", 0);
		digester.addRule(pattern + "/binValue", new SetBinaryRule("setValue"));
		digester.addRule(pattern + "/booleanValue", new SetBooleanRule("setValue"));
		digester.addRule(pattern + "/integerValue", new SetIntegerRule("setValue"));
		digester.addRule(pattern + "/floatValue", new SetFloatRule("setValue"));
		digester.addRule(pattern + "/dateValue", new SetDateRule("setValue"));
	}

	/**
	 * Must return a non-null pattern; addRuleInstances asserts this.
	 */
	abstract String getPattern();

	abstract Class getType();

	/**
	 * Called on each addRuleInstances call. Both shown subclasses return a new rule, so each
	 * registration gets its own instance.
	 */
	abstract Rule getCreationRule();

	static Class modelObjectPropertyRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
