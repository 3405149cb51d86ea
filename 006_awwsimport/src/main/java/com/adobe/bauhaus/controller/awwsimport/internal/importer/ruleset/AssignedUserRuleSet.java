/*
 * Registers rules so each siteuser element under siteusers becomes a SiteAssignedUser whose login
 * name is the body text of its username child, then hands it to the object beneath it on the
 * digester stack.
 */
package com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset;

import com.adobe.bauhaus.controller.awwsimport.internal.importer.SiteAssignedUser;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * This rule set defines the rules for parsing the assigned user 
 */
public class AssignedUserRuleSet implements RuleSet {

   //------- (0) -- RuleSet Methods (Public Methods)
   
   public String getNamespaceURI() {
      return null;
   }

   public void addRuleInstances(Digester digester) {
      assert digester != null : "digester != null";
      String pattern = getPattern();
      digester.addObjectCreate(pattern, SiteAssignedUser.class);
      digester.addCallMethod(pattern + "/username", "setLoginName", 0);
      // SetNext fires at the end of siteuser, after setLoginName has run, and calls
      // addAssignedUser on the next object down the stack.
      digester.addSetNext(pattern, "addAssignedUser");
   }

   private String getPattern() {
      return "sitemetadata/siteusers/siteuser";
   }

}
