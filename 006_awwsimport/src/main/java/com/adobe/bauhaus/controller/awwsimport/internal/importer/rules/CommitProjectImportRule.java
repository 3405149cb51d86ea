/*
 * Finishes a project import when its element ends: it reads the AWWSProjectImport on top of the
 * digester stack and walks the project's assets to set the owner, the project's group and, where
 * missing, the project. It then stores each site settings blob as a settings section. The section
 * name is pulled from each blob by a case-insensitive regex, compiled once in the constructor and
 * reused with a single matcher.
 */
package com.adobe.bauhaus.controller.awwsimport.internal.importer.rules;

import com.adobe.bauhaus.controller.awwsimport.internal.AWWSControllerComponent;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.AWWSProjectImport;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.SiteSettings;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.asset.Asset;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.digester.Rule;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

/**
 * This custom rule finishes the import of a project.  When it fires, it assigns
 * the project, owner and group to every asset of the imported project, and
 * stores the imported site settings as settings sections of the project.
 * 
 */
public class CommitProjectImportRule extends Rule {

   private Perl5Pattern settingsSectionPattern = null;
   private Perl5Matcher perlMatcher = null;
   private IUser owner;
   
   public CommitProjectImportRule(IUser theOwner)
   {
      Perl5Compiler compiler = new Perl5Compiler();
      try
      {
         // The lazy group stops at the first closing quote, so data holding <SiteSettings
         // section="nav" yields nav, whatever the letter case of the tag.
         settingsSectionPattern = (Perl5Pattern)compiler.compile("<sitesettings section=\"(.*?)\"", Perl5Compiler.CASE_INSENSITIVE_MASK );
         perlMatcher = new Perl5Matcher();
      }
      catch (MalformedPatternException e)
      {
         ILog log = AWWSControllerComponent.getInstance().getLog();
         log.error(this, "Create of Regex Pattern failed.", e);
      }
      owner = theOwner;
   }
   
   public void end(String namespace, String element)
      throws Exception
   {
      try
      {
         // The object on top of the stack must be an AWWSProjectImport; anything else fails the
         // cast, and that exception is logged and rethrown below.
         AWWSProjectImport projectImport = (AWWSProjectImport)getDigester().peek();    
         IProject project = projectImport.getProject();
         fixAssets( project, project.getGroup() );
         setProjectSettings(project, projectImport.getSiteSettings());        
      }
      catch (Exception e)
      {
         ILog log = AWWSControllerComponent.getInstance().getLog();
         log.error(this, "CommitProjectImportRule.end() failed.", e);
         throw e;
      }   
   }

   protected void setProjectSettings(IProject project, Set siteSettings) throws ModelException, MalformedPatternException
   { 
      // An empty map means no blob named a section, so the project is left unchanged.
      Map settings = getSettingsFromXML(siteSettings); 
      if (!settings.isEmpty())
      {
         Iterator iter = settings.entrySet().iterator();
         while (iter.hasNext())
         {
             Map.Entry entry = (Map.Entry)iter.next();
             // Each value is the blob's whole data string; HashMap order means sections are
             // written in no fixed order.
             project.setSettingsSectionValue((String)entry.getKey(), (String)entry.getValue());
         }
       }
   }
   
   protected Map getSettingsFromXML(Set siteSettings)
   {
      Map settings = new HashMap();
      Iterator iter = siteSettings.iterator();
      while (iter.hasNext())
      {
         SiteSettings currentSiteSettings = (SiteSettings)iter.next();
         String data = currentSiteSettings.getData();
         PatternMatcherInput pmi = new PatternMatcherInput(data);
         // contains searches anywhere in the data and only the first match is used; blobs without
         // a match are skipped.
         if (perlMatcher.contains(pmi, settingsSectionPattern))
         {
            MatchResult result = perlMatcher.getMatch();
            // groups() counts the whole match as group 0, so a value above 1 means the section
            // capture exists.
            if (result.groups() > 1) 
            {
               // Two blobs naming the same section collide here, and the one iterated later
               // replaces the earlier.
               settings.put(result.group(1), data);
            }
         }
      }
      return settings;
   }
   

   
   private void fixAssets(final IProject project, final IGroup group)
      throws InvocationTargetException {
             
      assert project != null : "project != null";
      
      project.accept(
         new IAssetVisitor() {

            public boolean visitAssetContainer(IAssetContainer container)
               throws InvocationTargetException {
               // The project itself receives only owner and group; every other container is
               // handled like a plain asset.
               if (container != project) {
                  visitAsset(container);
               } else {
                  ((Asset) container).setOwner(owner);
                  ((Asset) container).setGroup(group);
               }
               return true;
            }

            public void visitAsset(IAsset asset) {
               // An asset already tied to a project keeps it; only unassigned assets are attached
               // to this one. The casts require every visited asset to be the internal Asset
               // class.
               if (asset.getProject() == null) {
                  ((Asset) asset).setProject(project);
               }
               ((Asset) asset).setOwner(owner);
               ((Asset) asset).setGroup(group);
            }
         });
   }
}
