package com.adobe.bauhaus.controller.awwsimport.internal.importer.rules;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * This rule fires at the beginning of an unmatched element.  
 * It prints out the current match path of the digester.
 * = for debugging
 */
public class UnmatchedAssetRule
   extends Rule {
   /**
    * Fires for every element the rule is registered for and writes the match path to standard
    * error.
    */
   public void begin(String namespace, String elementName, Attributes attrs)
      throws Exception {
      String message = "Unmatched element: " + getDigester().getMatch();
      System.err.println(message);
   }
}
