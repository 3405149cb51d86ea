package com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset;

import com.adobe.bauhaus.core.IProcessContext;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * This rule set creates the project for the site element of a site backup
 * and hands it to the import object on the digester stack via setProject.
 */

 public class ProjectRuleSet
   implements RuleSet {
   private final IProcessContext context;

   /**
    * Constructor for ProjectRuleSet.
    * @param context the process context used to create the project
    */
   public ProjectRuleSet(IProcessContext context) {
      this.context = context;
   }

   //------- (0) -- RuleSet Methods (Public Methods)

   public void addRuleInstances(Digester digester) {
      assert digester != null : "digester != null";

      String pattern = getPattern();
      // The factory builds the project when the site element opens, which needs the import object
      // to be at the root.
      digester
         .addFactoryCreate(pattern, new ProjectCreationFactory(digester, context));
      addSetNextRuleInstance(digester);
   }

   private String getPattern() {
      return "sitemetadata/site";
   }

   void addSetNextRuleInstance(Digester digester) {
      assert digester != null : "digester != null";
      String pattern = getPattern();
      assert pattern != null : "pattern != null";
      // When the site element closes, the project is handed to the object below it on the stack,
      // the import object.
      digester.addSetNext(pattern, "setProject");
   }

   public String getNamespaceURI() {
      return null;
   }

}
