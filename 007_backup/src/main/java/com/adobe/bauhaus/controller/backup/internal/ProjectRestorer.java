/*
 * Builds an Apache Commons Digester with rule sets that turn a backup XML document into restored
 * project objects, then parses a file or stream with it. The constructor registers the rule sets
 * in a fixed order: user, project export, project, settings and asset property, then container and
 * reference rule sets for each asset type, asset versions, the ProjectExport root rules and, under
 * the DEBUG property, catch-all rules. Container model classes are loaded by name on first use and
 * cached in static fields shared by all instances.
 */
package com.adobe.bauhaus.controller.backup.internal;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.CheckServerVersionRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.CommitProjectImportRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.NoOpRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.UnmatchedAssetRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.AssetContainerRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.AssetPropertyRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.AssetRefRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.AssetVersionPropertyRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.AssetVersionRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.ColorRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.ExternalRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.FileRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.FontRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.ProjectExportRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.ProjectRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.SettingsRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.UserRuleSet;
import com.adobe.bauhaus.controller.backup.internal.restore.rulesets.WebSiteRuleSet;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.accesscontrol.IUser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ExtendedBaseRules;
import org.xml.sax.SAXException;

public class ProjectRestorer {

	/**
	 * All rule sets go onto this one parser and both execute methods reuse it; rules matching the
	 * same element fire begin in registration order and end in reverse, so the order of the add
	 * calls matters.
	 */
	private final Digester digester = new Digester();
	
	
	/**
	 * Caches filled by loadClass the first time the matching add method runs; once set, later
	 * instances reuse the loaded Class.
	 */
	static Class siteRootContainerClass;
	static Class masterExternalRootContainerClass;
	static Class externalRootContainerClass;
	static Class externalContainerClass;
	static Class externalItemRefClass;

	static Class masterFontRootContainerClass;
	static Class fontRootContainerClass;
	static Class fontContainerClass;
	static Class fontItemRefClass;

	static Class masterColorRootContainerClass;
	static Class colorRootContainerClass;
	static Class colorContainerClass;
	static Class colorItemRefClass;

	static Class genericRootContainerClass;
	static Class genericContainerClass;
	static Class genericRefClass;

	static Class fileRootContainerClass;
	static Class fileContainerClass;
	static Class fileItemRefClass;
	
	static Class projectRestorerClass;
	
	
	/**
	 * The two flags reach UserRuleSet only; newProjectName goes to ProjectRuleSet and
	 * WebSiteRuleSet, and owner to the asset version and commit rules.
	 */
	public ProjectRestorer(IUser owner, String newProjectName, boolean restoreUser, boolean restoreUserAssignments){
		
		// Classes named by Digester's object-creation rules are loaded through the loader that
		// loaded ProjectRestorer instead of Digester's default choice.
		digester.setClassLoader(this.getClass().getClassLoader());
		// ExtendedBaseRules supplies the wildcard patterns used in addDebugRuleSets; it must be
		// set before any rule is added, since added rules are stored in this Rules object.
		digester.setRules(new ExtendedBaseRules());

		// do not resolve external entities from restored files
		try {
			// Stops the parser fetching external general and parameter entities named in a
			// restored file; if the first call throws, the second is skipped and the parser keeps
			// its defaults.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// parser does not support these features; keep its defaults
		}

			
		// UserRuleSet
		digester.addRuleSet(new UserRuleSet(restoreUser, restoreUserAssignments));
		

		// ProjectExportRuleSet
		digester.addRuleSet(new ProjectExportRuleSet());

		
		// ProjectRuleSet
		digester.addRuleSet(new ProjectRuleSet(newProjectName));

		
		// SettingsRuleSet
		digester.addRuleSet(new SettingsRuleSet());
		
	
		// AssetPropertyRuleSet
		digester.addRuleSet(new AssetPropertyRuleSet());
		
		
		// Add FileRuleSet and generic containers/refs for the other existing asset classes.	
		addFileRulesets();
		
		// Generic containers come after the file rule sets and before the site, color, font and
		// external ones.
		addGenericContainerRuleSets();
		
		addSiteRuleSets(newProjectName);
		
		addColorsRuleSet();
		
		addFontsRuleSet();
		
		addExternalRuleSets();
		
		// Added after the asset type rule sets, so for any element they share with those, their
		// end callbacks run first.
		addAssetVersionRuleSets(owner);
		
		addProjectExportRuleSets(owner);
		
		addDebugRuleSets();
	}
	
	
	/**
	 * Restores both the user and its assignments.
	 */
	public ProjectRestorer(IUser owner, String newProjectName){
	
		this(owner, newProjectName, true, true);
	}


	private void addProjectExportRuleSets(IUser owner) {
		// Bound to the document root; the ServerVersion child's rule begins and ends inside the
		// root's begin and end.
		digester.addRule("ProjectExport", new CommitProjectImportRule(owner)); 

		digester.addRule("ProjectExport/ServerVersion", new CheckServerVersionRule());
	}


	private void addAssetVersionRuleSets(IUser owner) {
		digester.addRuleSet(new AssetVersionRuleSet(owner));
		digester.addRuleSet(new AssetVersionPropertyRuleSet());
	}


	private void addSiteRuleSets(String newProjectName) {
		// The ternary loads the class on the first call and stores it in the static field; a
		// missing class makes loadClass throw NoClassDefFoundError out of the constructor.
		digester.addRuleSet(new AssetContainerRuleSet(siteRootContainerClass == null ? (siteRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.SiteRootContainer")) : siteRootContainerClass));
		digester.addRuleSet(new WebSiteRuleSet(newProjectName));
		
	}


	private void addDebugRuleSets() {
		// True only when the system property DEBUG is "true", ignoring case, e.g. -DDEBUG=true;
		// any other value or no property leaves these rules out.
		if (Boolean.getBoolean("DEBUG")) {
			//trap some other rules we do not support.
			digester.addRule("*/assignedUser", new NoOpRule());
			digester.addRule("*/assignedRoles", new NoOpRule());
			digester.addRule("*/assetVersionList", new NoOpRule());
			digester.addRule("*/assetPropertyList", new NoOpRule());
			
			// ExtendedBaseRules uses the bare "*" pattern only for elements no other pattern
			// matches, so UnmatchedAssetRule sees only leftovers.
			digester.addRule("*", new UnmatchedAssetRule());
		}		
	}


	private void addExternalRuleSets() {
		digester.addRuleSet(new AssetContainerRuleSet(masterExternalRootContainerClass == null ? (masterExternalRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.externals.MasterExternalRootContainer")) : masterExternalRootContainerClass));
		digester.addRuleSet(new AssetContainerRuleSet(externalRootContainerClass == null ? (externalRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.externals.ExternalRootContainer")) : externalRootContainerClass));
		digester.addRuleSet(new AssetContainerRuleSet(externalContainerClass == null ? (externalContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.externals.ExternalContainer")) : externalContainerClass));
		digester.addRuleSet(new AssetRefRuleSet(externalItemRefClass == null ? (externalItemRefClass= ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.externals.ExternalItemRef")) : externalItemRefClass));
		digester.addRuleSet(new ExternalRuleSet());		
	}


	private void addFontsRuleSet() {
		digester.addRuleSet(new AssetContainerRuleSet(masterFontRootContainerClass == null ?  (masterFontRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.fonts.MasterFontRootContainer")) : masterFontRootContainerClass));
		digester.addRuleSet(new AssetContainerRuleSet(fontRootContainerClass == null ? (fontRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.fonts.FontRootContainer")) : fontRootContainerClass));
		digester.addRuleSet(new AssetContainerRuleSet(fontContainerClass == null ? (fontContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.fonts.FontContainer")) : fontContainerClass));
		digester.addRuleSet(new AssetRefRuleSet(fontItemRefClass == null ? ( fontItemRefClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.fonts.FontItemRef")) : fontItemRefClass));
		digester.addRuleSet(new FontRuleSet());
	}


	private void addColorsRuleSet() {
		digester.addRuleSet(new AssetContainerRuleSet(masterColorRootContainerClass == null ?  (masterColorRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.colors.MasterColorRootContainer")) : masterColorRootContainerClass));
		digester.addRuleSet(new AssetContainerRuleSet(colorRootContainerClass == null ? (colorRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.colors.ColorRootContainer")) : colorRootContainerClass));
		digester.addRuleSet(new AssetContainerRuleSet(colorContainerClass == null ? (colorContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.colors.ColorContainer")) : colorContainerClass));
		digester.addRuleSet(new AssetRefRuleSet(colorItemRefClass == null ? ( colorItemRefClass= ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.colors.ColorItemRef")) : colorItemRefClass));
		digester.addRuleSet(new ColorRuleSet());
	}


	private void addGenericContainerRuleSets() {
		digester.addRuleSet(new AssetContainerRuleSet(genericRootContainerClass == null ? (genericRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.generic.GenericRootContainer")) : genericRootContainerClass));
		digester.addRuleSet(new AssetContainerRuleSet(genericContainerClass == null ? (genericContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.generic.GenericContainer")) : genericContainerClass));
		digester.addRuleSet(new AssetRefRuleSet(genericRefClass == null ? ( genericRefClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.generic.GenericRef")) : genericRefClass));
	}


	private void addFileRulesets() {
		// Unlike the other asset groups, FileRuleSet is added before the item-ref rule set, so for
		// an element both match its begin fires first and its end last.
		digester.addRuleSet(new AssetContainerRuleSet(fileRootContainerClass == null ? ( fileRootContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.files.FileRootContainer")) : fileRootContainerClass));
		digester.addRuleSet(new AssetContainerRuleSet(fileContainerClass == null ? (fileContainerClass = ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.files.FileContainer")) : fileContainerClass));
		digester.addRuleSet(new FileRuleSet());
		digester.addRuleSet(new AssetRefRuleSet(fileItemRefClass == null ? ( fileItemRefClass= ProjectRestorer.loadClass("com.adobe.bauhaus.model.internal.asset.files.FileItemRef")) : fileItemRefClass));	
	}

	
	/**
	 * Parses the given backup file.
	 * @param inputFile
	 * @return the parsed result, or null if parsing failed
	 */
	public Object execute (File inputFile) {
		
		// Checked only when assertions are enabled; otherwise null is passed on to digester.parse.
		assert inputFile != null : "inputFile != null";
		
		// Now execute the parsing
		try {
			// Digester returns its root, the first object its rules pushed on the stack; a
			// document no creation rule matched yields null too.
			return digester.parse(inputFile);		
		} catch (IOException e){
			// Both failure kinds are logged through the backup component's log and fall through to
			// return null, so callers treat null as failure.
			ILog log = BackupControllerComponent.getInstance().getLog();
			log.error(this, "ProjectRestorer.execute() failed.", e);
		} catch (SAXException e) {
			ILog log = BackupControllerComponent.getInstance().getLog();
			log.error(this, "ProjectRestorer.execute() failed.", e);
		}
		
		return null;
	}


	
	/**
	 * Same flow as execute(File), without the null assertion.
	 */
	public Object execute(InputStream inputFile) {
		try {
			return digester.parse(inputFile);		
		} catch (IOException e){
			ILog log = BackupControllerComponent.getInstance().getLog();
			log.error(this, "ProjectRestorer.execute() failed.", e);
		} catch (SAXException e) {
			ILog log = BackupControllerComponent.getInstance().getLog();
			log.error(this, "ProjectRestorer.execute() failed.", e);
		}
		
		return null;
	}


	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an Error, so the ternaries
	 * need no try block; Class.forName resolves through ProjectRestorer's defining loader.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
