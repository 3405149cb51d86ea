/*
 * Registers rules that rebuild a settings object from settings elements at any depth. Each
 * settingsitem child becomes a section whose name and value come from its own children, and each
 * section is added to the settings object. The settings object is then passed to its parent
 * through setSettings.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.CreateSettingsRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.CreateSettingsSectionRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class SettingsRuleSet implements RuleSet {

	public String getNamespaceURI() {
		return null;
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		digester.addRule("*/settings", new CreateSettingsRule());
		// Registered after the creation rule on the same pattern, so on element end the settings
		// object is still on the stack when setSettings runs.
		digester.addSetNext("*/settings", "setSettings");
		digester.addRule("*/settings/settingsitem", new CreateSettingsSectionRule());
		digester.addCallMethod("*/settings/settingsitem/name", "setName", 0);
		digester.addCallMethod("*/settings/settingsitem/value", "setValue", 0);
		// Added after the settingsitem creation rule, so each section is handed to addSection
		// before its creation rule ends.
		digester.addSetNext("*/settings/settingsitem", "addSection");
	}

	static Class settingsRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
