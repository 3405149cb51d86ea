package com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * This rule set defines the rules for parsing the root of a site backup,
 * which contains project-level information.
 * 
 */
public class AWWSSiteBackupRuleSet implements RuleSet {

   //------- (0) -- RuleSet Methods (Public Methods)
   
   public String getNamespaceURI() {
      // Null means the rules match elements in any namespace.
      return null;
   }

   public void addRuleInstances(Digester digester) {
      assert digester != null : "digester != null";

      String pattern = "sitemetadata";
      // The import object is created at the root element, so it sits at the bottom of the stack
      // for the nested rules.
      digester.addObjectCreate(
         "sitemetadata",
         com
            .adobe
            .bauhaus
            .controller
            .awwsimport
            .internal
            .importer
            .AWWSProjectImport
            .class);
         // Copies the attributes of the root element onto the import object's properties with the
         // same names.
         digester.addSetProperties(pattern);
   }

}
