/*
 * Registers rules so each setting element under settings becomes a SiteSettings holding the body
 * text of its data child, then hands it to the object beneath it on the digester stack.
 */
package com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset;

import com.adobe.bauhaus.controller.awwsimport.internal.importer.SiteSettings;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * This rule set parses the setting elements of a site backup into site settings.
 * 
 */
public class SettingsRuleSet implements RuleSet {

   public String getNamespaceURI() {
      return null;
   }

   public void addRuleInstances(Digester digester) {
      assert digester != null : "digester != null";
      String pattern = getPattern();
      assert pattern != null : "pattern != null";
      
      digester.addObjectCreate(pattern, SiteSettings.class);
      digester.addCallMethod(pattern + "/data", "setData", 0);
      // SetNext fires at the end of setting, so setData has already filled the object when
      // setSiteSettings receives it.
      digester.addSetNext(pattern, "setSiteSettings");

   }

   String getPattern()
   {
      return "sitemetadata/settings/setting";
   }
}
