/*
 * Registers rules for asset version elements, whose element name is the fully qualified
 * AssetVersion class name. A version object is created for each element. Its physical location,
 * version number, check-in comment, content size and deleted flag are then read from child
 * elements. The owner given to the constructor is passed to the check-in comment rule.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.CheckinCommentRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.CreateAssetVersionRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetIntegerRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetLongRule;
import com.adobe.bauhaus.model.accesscontrol.IUser;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class AssetVersionRuleSet implements RuleSet {

	public AssetVersionRuleSet(IUser owner) {
		this.owner = owner;
	}

	public String getNamespaceURI() {
		return null;
	}

	public void addRuleInstances(Digester digester) {
		assert digester != null : "digester != null";

		String pattern = ASSETVERSION_PATTERN;

		// This is registered first on the pattern, so the version exists before any child
		// element's rule fires.
		digester.addRule(pattern, new CreateAssetVersionRule());
		digester.addCallMethod(pattern + "/physicalLocation", "setPhysicalLocation", 0);
		digester.addRule(pattern + "/version", new SetIntegerRule("setVersion"));
		// The same owner instance goes to this rule each time addRuleInstances is called.
		digester.addRule(pattern + "/checkinComment", new CheckinCommentRule(owner));
		digester.addRule(pattern + "/contentSize", new SetLongRule("setContentSize"));
		digester.addRule(pattern + "/deleted", new SetBooleanRule("setDeleted"));
	}

	static Class assetVersionRuleSetClass;

	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name);

			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class assetVersionClass;
	private final static String ASSETVERSION_PATTERN;

	private IUser owner = null;

	static {

		// Computed once when the class initializes. If AssetVersion cannot be loaded, the
		// NoClassDefFoundError from loadClass escapes the initializer, and later uses of this
		// class fail as well.
		ASSETVERSION_PATTERN = "*/" + (assetVersionClass == null ? assetVersionClass =
				loadClass("com.adobe.bauhaus.model.internal.asset.AssetVersion") : assetVersionClass).getName();
	}
}
