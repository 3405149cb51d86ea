package com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset;

import com.adobe.bauhaus.controller.awwsimport.internal.importer.AssetCreationFactory;
import com.adobe.bauhaus.model.accesscontrol.IUser;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * This rule set creates the assets for the resource elements of a site backup.
 * 
 */
public class ResourceRuleSet implements RuleSet {

   private final IUser projectOwner;

   /**
    * Constructor for ResourceRuleSet.
    * @param projectOwner
    */
   public ResourceRuleSet(IUser projectOwner) {
      this.projectOwner = projectOwner;
   }

   public String getNamespaceURI() {
      return null;

   }

   public void addRuleInstances(Digester digester) {
      assert digester != null : "digester != null";
      String pattern = getPattern();
      assert pattern != null : "pattern != null";

      digester
         .addFactoryCreate(pattern, new AssetCreationFactory(digester, projectOwner));
      // The text body of urlpath is passed to setURI on the asset.
      digester.addCallMethod(pattern + "/urlpath", "setURI", 0);
   }

   /**
    * Return the Digester pattern for the given resource.
    */
   String getPattern() {
      return "sitemetadata/resources/resource";
   }

}
