package com.adobe.bauhaus.controller.awwsimport.internal.importer;

import com.adobe.bauhaus.controller.awwsimport.internal.importer.rules.CommitProjectImportRule;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset.AWWSSiteBackupRuleSet;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset.AssignedUserRuleSet;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset.ProjectRuleSet;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset.ResourceRuleSet;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset.SettingsRuleSet;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.accesscontrol.IUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses the meta data file (.smd) of an AWWS site backup with a Commons Digester: it creates a
 * project for the site with its settings, assets and assigned users. The DTDs the file refers to
 * are read from the installation's DTD directory.
 */
public class AWWSProjectImporter {

	private final IProcessContext context;
	private final IUser owner;
	private final File dtdDirectory;

	public AWWSProjectImporter(IProcessContext context, IUser owner, File dtdDirectory) {
		this.context = context;
		this.owner = owner;
		this.dtdDirectory = dtdDirectory;
	}

	/**
	 * Parses the given meta data file.
	 * @return the AWWSProjectImport built from the file
	 */
	public Object execute(File metaDataFile) throws IOException, SAXException {
		assert metaDataFile != null : "metaDataFile != null";

		// A new digester per file, so a failed parse leaves nothing behind for the next one.
		Digester digester = new Digester();
		// Classes named by the rules are loaded through this component's class loader.
		digester.setClassLoader(this.getClass().getClassLoader());
		// DOCTYPE references are answered from the DTD directory, whatever path the .smd file
		// gives.
		digester.setEntityResolver(new DTDDirectoryResolver());

		digester.addRuleSet(new AWWSSiteBackupRuleSet());
		digester.addRuleSet(new ProjectRuleSet(context));
		digester.addRuleSet(new SettingsRuleSet());
		digester.addRuleSet(new AssignedUserRuleSet());
		digester.addRuleSet(new ResourceRuleSet(owner));
		// The end of this rule runs at </sitemetadata>, after every nested element has been
		// processed.
		digester.addRule("sitemetadata", new CommitProjectImportRule(owner));

		// The result is the root object of the digester stack, or null if no rule pushed one.
		return digester.parse(metaDataFile);
	}

	/**
	 * Resolves an external entity (DTD) by its file name in the DTD directory.
	 */
	private class DTDDirectoryResolver implements EntityResolver {
		public InputSource resolveEntity(String publicId, String systemId) throws IOException {
			if (systemId == null) {
				// Returning null lets the parser open the entity on its own.
				return null;
			}
			// only the file name is of interest
			String fileName = systemId.substring(systemId.lastIndexOf('/') + 1);
			// For example, "sitemetadata.dtd" and "file:/x/sitemetadata.dtd" both map to
			// dtdDirectory/sitemetadata.dtd. If that file is missing, FileNotFoundException ends
			// the parse.
			File dtd = new File(dtdDirectory, fileName);
			InputSource source = new InputSource(new FileInputStream(dtd));
			// The system id is set to the local file, so relative references inside the DTD
			// resolve against the DTD directory.
			source.setSystemId(dtd.toURI().toString());
			return source;
		}
	}
}
