/*
 * Restores container assets using only the rules inherited from AssetRuleSet.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

public class AssetContainerRuleSet extends AssetRuleSet {

	public AssetContainerRuleSet(Class theType) {
		super(theType);
	}
}
