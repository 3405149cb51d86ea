package com.adobe.bauhaus.migration.internal;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.migration.internal.helper.ChangelistInfo;
import com.adobe.bauhaus.migration.internal.helper.ProjectBackupCreator;
import com.adobe.bauhaus.model.IModelObjectProperty;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetRef;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVersionProperty;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.ILogicalLink;
import com.adobe.bauhaus.model.link.IURILink;
import com.adobe.bauhaus.model.link.LinkFactory;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes a project tree as nested XML through SAX events. Containers are kept open on a stack, and
 * links and changelists are written only when the project element closes. Callers must call
 * closeContainers() after the walk, or the open elements stay unclosed.
 */
public class BackupCreationVisitor implements IAssetVisitor {
	/**
	 * Constant for the ALT-ID of an asset.
	 */
	private static final String OLD_ID = "oldId";

	/**
	 * Constant for the 'Auto-snapshot' of a link.
	 */
	private static final String NAME_AUTOREPAIRSNAPSHOT = "com.adobe.bauhaus.controller.link.autoRepaitLinksSnapshot";

	private final IProcessContext context;

	private final IBackup backup;

	/**
	 * Physical locations of non-deleted versions to copy into the backup; this list comes from the
	 * DTO and is filled here.
	 */
	private final List fileList;

	/**
	 * The set of link ids that corresponds to the links that will be
	 * serialized.
	 */
	private final Set linkIds;

	/**
	 * The set of asset IDs of exported assets. This set can be used to
	 * determine wether a certain link should be exported or not (this does
	 * actually depend on wether its destination is exported).
	 */
	private final Set assetIds;

	/**
	 * The set of changelists that correspond to the exported assets.
	 */
	private final SortedMap changelists;

	/**
	 * The XML transformer handler.
	 */
	private final TransformerHandler handler;

	/**
	 * Attributes for building XML elements.
	 */
	private final Attributes attr;

	/**
	 * So we keep track of our containerUri, and open/close the appropriate XML
	 * sections.
	 * 
	 */
	private final Stack stack;

	public BackupCreationVisitor(ProjectBackupCreator.BackupDTO dto) {
		this.context = dto.getContext();
		this.backup = dto.getBackup();
		this.handler = dto.getHandler();
		this.fileList = dto.getFileList();

		this.linkIds = new HashSet();
		this.assetIds = new HashSet();
		// A TreeMap, so changelists are written sorted by id.
		this.changelists = new TreeMap();

		this.attr = new AttributesImpl();

		this.stack = new Stack();
	}

	public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
		try {
			beginContainer(container);
			recordLinks(container);
			return true;
		} catch (ModelException e) {
			throw new InvocationTargetException(e);
		} catch (SAXException e) {
			throw new InvocationTargetException(e);
		}
	}

	public void visitAsset(IAsset asset) throws InvocationTargetException {
		try {
			appendAsset(asset);
			recordLinks(asset);
		} catch (ModelException e) {
			throw new InvocationTargetException(e);
		} catch (SAXException e) {
			throw new InvocationTargetException(e);
		}

		// Changelists are recorded for every versioned asset visited, even a file that appendFile
		// then skips.
		if (asset instanceof IVersionedAsset)
			recordChangelists((IVersionedAsset) asset);
	}

	/**
	 * Records all outgoing links of the given asset.
	 */
	private void recordLinks(IAsset asset) throws ModelException {
		ILink[] links = LinkFactory.getOutgoingLinks(context, asset);
		for (int i = 0; i < links.length; i++) {
			linkIds.add(links[i].getId());
		}
	}

	/**
	 * Adds all changelists of the passed version asset to the list of
	 * serialized changelists.
	 */
	private void recordChangelists(IVersionedAsset asset) {
		IAssetVersion[] assetVersions = asset.versions();

		for (int i = 0; i < assetVersions.length; i++) {
			IChangelist cl = assetVersions[i].getChangelist();

			// Several versions can share one changelist; the first one seen creates the entry, and
			// later ones are added to it.
			ChangelistInfo info = (ChangelistInfo) changelists.get(cl.getId());

			if (info == null) {
				info = new ChangelistInfo(cl);
				changelists.put(cl.getId(), info);
			}

			info.addAssetVersion(assetVersions[i]);
		}
	}

	private void beginContainer(IAssetContainer container) throws ModelException, SAXException {
		// This must run before startElement, so sibling or ancestor elements are closed before
		// this container opens.
		updateStack(container);

		handler.startElement("", "", container.getClass().getName(), attr);

		// ///////////////////////
		// write persistent asset data
		// ///////////////////////
		appendNode("name", container.getName());
		appendNode("deleted", Boolean.valueOf(container.isDeleted()).toString());
		appendNode("accessRight", String.valueOf(container.getAccessRight()));

		if (container instanceof IProject) {
			appendProjectInfo((IProject) container);
		} else if (container instanceof IWebSite) {
			appendWebSite((IWebSite) container);
		}

		// add the currentId to the XML - used for link-re-hydration
		appendNode(OLD_ID, container.getId().toString());

		// register so the link-export has info about which links are to be
		// exported
		assetIds.add(container.getId());
	}

	private void endContainer(IAssetContainer container) throws ModelException, SAXException {
		// Links and changelists go inside the project element, after all of its children, because
		// only then are assetIds and changelists complete.
		if (container instanceof IProject) {
			appendLinks();
			appendChangelists();
		}
		handler.endElement("", "", container.getClass().getName());
	}

	private void appendAsset(IAsset asset) throws ModelException, SAXException {
		// Assets are not pushed; only their parent's nesting is fixed before writing.
		updateStack(asset);

		if (getLog().getLevel() >= ILog.DEBUG) {
			getLog().debug(this, "appendAsset: " + asset.getClass().getName());
		}

		if (asset instanceof IFile) {
			appendFile((IFile) asset);
		} else if (asset instanceof IAssetRef) {
			appendAssetRef((IAssetRef) asset);
		} else {
			// Assets that are neither files nor references are logged and left out of the XML.
			if (getLog().getLevel() >= ILog.DEBUG)
				getLog().warning(this, "appendAsset: " + asset.getClass().getName());
		}
	}

	private void appendAssetRef(IAssetRef assetRef) throws SAXException {
		handler.startElement("", "", assetRef.getClass().getName(), attr);

		appendCommonAssetAttributes(assetRef);
		appendNode("uri", assetRef.getReferencedAsset().getURI().toString());

		// add the currentId to the XML - used for link-re-hydration
		appendNode(OLD_ID, assetRef.getId().toString());

		// register so the link-export has info about which links are to be
		// exported
		assetIds.add(assetRef.getId());

		handler.endElement("", "", assetRef.getClass().getName());
	}

	private void appendProjectInfo(IProject container) throws SAXException {
		// project info
		appendNode("infoText", container.getInfoText());
		appendNode("shared", Boolean.valueOf(container.isShared()).toString());
		appendNode("authorizationRequired", Boolean.valueOf(container.isAuthorizationRequired()).toString());

		// assigned users & roles
		if (backup.getIncludeUser().equals(Boolean.TRUE)) {
			IUser[] users = container.getAssignedUsers();
			IUser curUser;
			IRole[] roles;
			handler.startElement("", "", "assignedUser", attr);
			for (int i = 0; i < users.length; i++) {
				curUser = users[i];
				handler.startElement("", "", "user", attr);

				appendNode("name", curUser.getName());
				// writeAccess is written only when the user is a member; when it is absent, the
				// user has no write access.
				if (curUser.isMemberOf(container.getName()))
					appendNode("writeAccess", "true");

				// roles
				roles = curUser.getRoles(container);
				handler.startElement("", "", "assignedRoles", attr);
				for (int k = 0; k < roles.length; k++) {
					appendNode("name", roles[k].getName());
				}
				handler.endElement("", "", "assignedRoles");

				// end user
				handler.endElement("", "", "user");
			}
			handler.endElement("", "", "assignedUser");
		}

		// settings (contains button info, for example)
		ISettings setting = container.getSettings();
		if (setting != null) {
			appendSettings(setting);
		}
	}

	private void appendWebSite(IWebSite container) throws SAXException {
		// settings (contains button info, for example)
		if (container.getSettings() != null)
			appendSettings(container.getSettings());

		// properties
		IAssetProperty[] tmpPropList = container.getPersistentProperties();
		appendAssetProperties(tmpPropList);
	}

	private void appendSettings(ISettings settings) throws SAXException {
		assert settings != null : "settings != null";
		handler.startElement("", "", "settings", attr);

		ISettingsSection[] sections = settings.sections();
		for (int i = 0; i < sections.length; i++) {
			ISettingsSection section = sections[i];
			handler.startElement("", "", "settingsitem", attr);
			appendNode("name", section.getName());
			appendNode("value", section.getValue());
			handler.endElement("", "", "settingsitem");
		}

		handler.endElement("", "", "settings");
	}

	private void appendFile(IFile file) throws SAXException {
		boolean includeRevisions = backup.getIncludeRevisions().equals(Boolean.TRUE);
		// with revisions, files having at least one version are exported;
		// without, only files that are not deleted
		if (!(includeRevisions && file.getVersionCount() >= 1 || !includeRevisions && !file.isDeleted()))
			return;

		beginAsset(file);

		// export all versions
		IAssetVersion[] versions;
		if (includeRevisions)
			versions = file.versions();
		else
			versions = new IAssetVersion[] { file.getHead() };
		appendAssetVersions(versions);

		// properties
		IAssetProperty[] tmpPropList = file.getPersistentProperties();
		appendAssetProperties(tmpPropList);

		// mime-type
		appendNode("mimetype", file.getMimeType().getName());

		// currentId
		appendNode(OLD_ID, file.getId().toString());

		// register so the link-export has info about which links are to be
		// exported
		assetIds.add(file.getId());

		endAsset(file);
	}

	/**
	 * Appends all asset versions of the passed asset.
	 */
	private void appendAssetVersions(IAssetVersion[] assetVersions) throws SAXException {
		handler.startElement("", "", "assetVersionList", attr);

		// Iterates from last to first. The file list gets one entry per non-deleted version, in
		// the same order.
		for (int i = assetVersions.length - 1; i >= 0; i--) {
			IAssetVersion assetVersion = assetVersions[i];
			appendAssetVersion(assetVersion);
			if (!assetVersion.isDeleted()) {
				copyFileContentToBackupLocation(assetVersion);
			}
		}

		handler.endElement("", "", "assetVersionList");
	}

	private void appendAssetVersion(IAssetVersion assetVersion) throws SAXException {
		handler.startElement("", "", assetVersion.getClass().getName(), attr);

		// physical location
		appendNode("physicalLocation", assetVersion.getPhysicalLocation());

		// basic info(version, modificationDate etc.)
		appendNode("version", String.valueOf(assetVersion.getVersion()));
		appendNode("creationDate", Long.toString(assetVersion.getCreationDate().getTime()));
		appendNode("modificationDate", Long.toString(assetVersion.getModificationDate().getTime()));
		appendNode("deleted", Boolean.valueOf(assetVersion.isDeleted()).toString());

		// changelist data
		appendNode("checkinComment", assetVersion.getChangelist().getComment());

		// content size
		appendNode("contentSize", String.valueOf(assetVersion.getContentSize()));

		// asset properties
		appendAssetVersionProperties(assetVersion.getAssetVersionProperties());

		handler.endElement("", "", assetVersion.getClass().getName());
	}

	private void beginAsset(IAsset asset) throws SAXException {
		handler.startElement("", "", asset.getClass().getName(), attr);

		appendCommonAssetAttributes(asset);
	}

	private void endAsset(IAsset asset) throws SAXException {
		handler.endElement("", "", asset.getClass().getName());
	}

	private void appendCommonAssetAttributes(IAsset asset) throws SAXException {
		appendNode("name", asset.getName());
		appendNode("accessRight", String.valueOf(asset.getAccessRight()));
		appendNode("creationDate", Long.toString(asset.getCreationDate().getTime()));
		appendNode("modificationDate", Long.toString(asset.getModificationDate().getTime()));
		appendNode("deleted", Boolean.valueOf(asset.isDeleted()).toString());
	}

	private void appendAssetProperties(IAssetProperty[] assetProperties) throws SAXException {
		if (backup.getIncludeMetadata().equals(Boolean.TRUE)) {
			if (assetProperties.length > 0) {
				handler.startElement("", "", "assetPropertyList", attr);

				IAssetProperty assetProperty;
				for (int i = 0; i < assetProperties.length; i++) {
					assetProperty = assetProperties[i];
					handler.startElement("", "", "assetProperty", attr);
					appendNode("name", assetProperty.getName());
					appendValue(assetProperty.getType(), assetProperty.getValue());
					appendNode("sticky", Boolean.toString(assetProperty.isSticky()));
					handler.endElement("", "", "assetProperty");
				}

				handler.endElement("", "", "assetPropertyList");
			}
		}
	}

	private void appendAssetVersionProperties(IAssetVersionProperty[] assetVersionProperties) throws SAXException {
		if (backup.getIncludeMetadata().equals(Boolean.TRUE)) {
			if (assetVersionProperties.length > 0) {
				handler.startElement("", "", "assetVersionPropertyList", attr);

				IAssetVersionProperty assetVersionProperty;
				for (int i = 0; i < assetVersionProperties.length; i++) {
					assetVersionProperty = assetVersionProperties[i];
					// Link autorepair snapshot properties are never exported.
					if (!assetVersionProperty.getName().equals(NAME_AUTOREPAIRSNAPSHOT)) {
						// if the property does not correspond to the snapshot
						// value of a link hard base-url, then export it
						handler.startElement("", "", "assetVersionProperty", attr);
						appendNode("name", assetVersionProperty.getName());
						appendValue(assetVersionProperty.getType(), assetVersionProperty.getValue());
						appendNode("sticky", Boolean.toString(assetVersionProperty.isSticky()));
						handler.endElement("", "", "assetVersionProperty");
					}
				}

				handler.endElement("", "", "assetVersionPropertyList");
			}
		}
	}

	private void appendAssetVersionXMPMetadata(IXMPMetadata metadata) throws SAXException {
		// Unlike the other metadata checks, this tests for "not FALSE", so a null include flag
		// lets metadata through here.
		if ((!backup.getIncludeMetadata().equals(Boolean.FALSE)) && (metadata != null)) {
			handler.startElement("", "", "assetVersionXMPMetadata", attr);

			try {
				appendNode("keywords", Base64.encodeToString(metadata.getKeywords().getBytes("UTF-8")));
				appendNode("metadata", Base64.encodeToString(metadata.getMetadata().getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				getLog().error(this, "UTF-8 encoding unsupported ?");
			}

			handler.endElement("", "", "assetVersionXMPMetadata");
		}
	}

	/**
	 * Type codes 1 to 6 pick the element name and conversion. Any other code writes nothing, or
	 * fails the assert when assertions are on.
	 */
	private void appendValue(int type, Object value) throws SAXException {
		switch (type) {
			case IModelObjectProperty.TYPE_INTEGER:
				appendNode("integerValue", ((Integer) value).toString());
				break;
			case IModelObjectProperty.TYPE_FLOAT:
				appendNode("floatValue", ((Float) value).toString());
				break;
			case IModelObjectProperty.TYPE_STRING:
				appendNode("stringValue", (String) value);
				break;
			case IModelObjectProperty.TYPE_DATE:
				appendNode("dateValue", String.valueOf(((Date) value).getTime()));
				break;
			case IModelObjectProperty.TYPE_BOOLEAN:
				appendNode("booleanValue", ((Boolean) value).toString());
				break;
			// all values have to be converted to a string value
			case IModelObjectProperty.TYPE_BIN:
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos;
				try {
					// If serialization fails, the bytes written so far are still encoded, and may
					// be empty.
					oos = new ObjectOutputStream(baos);
					oos.writeObject(value);
					oos.flush();
				} catch (IOException e) {
					getLog().error(this, "BackupCreationVisitor.appendValue() failed.", e);
				}
				appendNode("binValue", Base64.encodeToString(baos.toByteArray()));
				break;
			default:
				assert (false);
				break;
		}
	}

	/**
	 * Writes out all changelists to the XML file.
	 */
	private void appendChangelists() throws SAXException {
		handler.startElement("", "", "changelists", attr);

		for (Iterator iter = changelists.values().iterator(); iter.hasNext();) {
			ChangelistInfo cl = (ChangelistInfo) iter.next();

			handler.startElement("", "", "changelist", attr);

			appendNode("comment", cl.getComment());
			appendNode("owner", cl.getOwner());
			appendNode("submissionDate", Long.toString(cl.getSubmissionDate()
					.getTime()));

			// add a comma-separated list of ids
			StringBuffer ids = new StringBuffer();
			// The ids are joined with commas and no trailing comma, for example "3,7,12".
			for (Iterator idIter = cl.getVersionIds().iterator(); idIter
					.hasNext();) {
				ids.append(idIter.next());
				if (idIter.hasNext()) {
					ids.append(',');
				}
			}
			appendNode("versionIds", ids.toString());

			handler.endElement("", "", "changelist");
		}

		handler.endElement("", "", "changelists");
	}

	private void appendLinks() throws ModelException, SAXException {
		handler.startElement("", "", "links", attr);

		ILink link;
		Integer id;
		// linkIds holds every outgoing link seen. Links whose destination was not exported are
		// dropped here, which needs assetIds to be complete.
		for (Iterator iter = linkIds.iterator(); iter.hasNext();) {
			id = (Integer) iter.next();
			link = LinkFactory.findById(context, id);
			if (link.getDestinationId() != null && !assetIds.contains(link.getDestinationId()))
				continue; // skip these links

			handler.startElement("", "", "link", attr);
			appendNode("type", Integer.toString(link.getType()));
			if (link.getSubType() != null) {
				appendNode("subType", link.getSubType().toString());
			}
			appendNode("srcId", link.getSourceId().toString());
			if (link.getDestinationId() != null) {
				appendNode("dstId", link.getDestinationId().toString());
			}
			appendNode("isRelative", Boolean.toString(link.isRelative()));

			if (link.getType() == ITypes.TYPE_URI_LINK) {
				IURILink urlLink = (IURILink) link;
				appendNode("isDirty", Boolean.toString(urlLink.isDirty()));
				if (urlLink.getLinkText() != null) {
					appendNode("linkText", urlLink.getLinkText());
				}
				if (urlLink.getRealUriInFile() != null) {
					byte[] bytes = urlLink.getRealUriInFile();
					char[] charsBytes = new char[bytes.length];
					// Each byte becomes a char of the same value. Negative bytes sign-extend into
					// high chars, so this is not a charset decoding.
					for (int i = 0; i < bytes.length; i++) {
						charsBytes[i] = (char) bytes[i];
					}
					appendNode("realUriInFile", new String(charsBytes));
				}
				if (urlLink.getUriInFile() != null) {
					appendNode("uriInFile", urlLink.getUriInFile());
				}
			} else if (link.getType() == ITypes.TYPE_LOGICAL_LINK) {
				ILogicalLink logLink = (ILogicalLink) link;
				if (logLink.getData() != null) {
					appendNode("data", logLink.getData());
				}
			}

			handler.endElement("", "", "link");
		}

		handler.endElement("", "", "links");
	}

	private void appendNode(String name, String value) throws SAXException {
		// Null values become empty elements, so the element is always present.
		if (value == null)
			value = "";
		handler.startElement("", "", name, attr);
		handler.characters(value.toCharArray(), 0, value.length());
		handler.endElement("", "", name);
	}

	/**
	 * Adds the physical location of the given asset-version to the list of
	 * files that go into the backup.
	 */
	protected void copyFileContentToBackupLocation(IAssetVersion assetVersion) {
		assert !assetVersion.isDeleted() : "!assetVersion.isDeleted()";
		fileList.add(assetVersion.getPhysicalLocation());
	}

	// /
	// / Stack logic (begin)
	// /

	/**
	 * Closes all open containers above the parent of the given container and
	 * pushes the container onto the stack.
	 * 
	 * @param container
	 *            the container that will be exported
	 * @throws ModelException
	 *             if something goes wrong
	 * @throws SAXException
	 */
	private void updateStack(IAssetContainer container) throws ModelException, SAXException {
		IAssetContainer curOpenContainer;
		// If the top of the stack is not the new parent, containers are popped and closed until
		// that parent is on top.
		IAssetContainer newContainer = container.getParent();

		if (!stack.isEmpty()) {
			curOpenContainer = (IAssetContainer) stack.peek();
			if (!curOpenContainer.equals(newContainer)) {
				closeContainers(newContainer);
			}
		}

		stack.push(container);
	}

	/**
	 * Closes all open containers above the parent of the given asset.
	 * 
	 * @param asset
	 *            the asset that will be exported
	 * @throws ModelException
	 *             if something goes wrong
	 * @throws SAXException
	 */
	private void updateStack(IAsset asset) throws ModelException, SAXException {
		IAssetContainer curOpenContainer;
		IAssetContainer newContainer = asset.getParent();

		if (!stack.isEmpty()) {
			curOpenContainer = (IAssetContainer) stack.peek();
			if (!curOpenContainer.equals(newContainer)) {
				closeContainers(newContainer);
			}
		}
	}

	/**
	 * @param stopContainer
	 *            if null, also closes the first container (which is the
	 *            exported project)
	 * @throws ModelException 
	 */
	private void closeContainers(IAssetContainer stopContainer) throws ModelException, SAXException {
		do {
			// Pops at least once. This is only reached with a non-empty stack, or at the end of
			// the walk.
			endContainer((IAssetContainer) stack.pop()); 
		} while (!stack.isEmpty() && !stack.peek().equals(stopContainer));

		// a non-null stopContainer must have been on the stack
		if (stack.isEmpty() && stopContainer != null)
			throw new IllegalArgumentException(stopContainer.toString());
	}

	public void closeContainers() throws ModelException, SAXException {
		closeContainers(null);
	}

	// /
	// / Stack logic (end)
	// /

	private ILog getLog() {
		return BackupControllerComponent.getInstance().getLog();
	}
}
