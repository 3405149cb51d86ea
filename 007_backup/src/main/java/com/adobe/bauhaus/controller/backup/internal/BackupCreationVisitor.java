/*
 * Walks an asset tree through the IAssetVisitor callbacks and builds an XML description of it in
 * the DOM document taken from the backup DTO, while copying the content of each non-deleted asset
 * version into a "content" folder under the backup location. visitAssetContainer creates an
 * element for each container, hangs it under its parent's element (found through a URI map) or
 * under the root element, and records it in that map. visitAsset converts leaf assets and appends
 * them under their parent container's element, so a container must be visited before its children.
 * The backup's include flags decide whether users, all revisions and metadata properties are
 * written. A shared counter tallies containers and copied versions, and a stored copy failure
 * makes visitAsset abort the walk.
 */
package com.adobe.bauhaus.controller.backup.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.backup.internal.helper.ProjectBackupCreator;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.IOHandlerFactory;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetRef;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.internal.asset.AssetVersionProperty;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BackupCreationVisitor implements IAssetVisitor {

	/**
	 * Backup settings whose include flags are compared with Boolean.TRUE by calling equals on the
	 * flag, so each flag read here must be non-null.
	 */
	private final IBackup backup;
	/**
	 * Top-level element that receives every container whose parent has no mapped element.
	 */
	private final Element rootElement;
	/**
	 * Maps a container's URI to its XML element; filled in createXMLContainerElement and read by
	 * getParentFromMap to find where a child belongs.
	 */
	private final Map uriToXMLElementMapping = new HashMap();
	/**
	 * Owner document of every element and text node created here, which is what allows them to be
	 * appended to rootElement.
	 */
	private final Document rootDocument;
	private File backupContentDir;
	/**
	 * Shared tally: addContainer runs once per container element, addAsset once per non-deleted
	 * version whose copy was attempted.
	 */
	private ProjectBackupCreator.BackupContentCounter backupInfo;
	/**
	 * Set when a content copy fails and never cleared, so once set every later visitAsset call
	 * throws.
	 */
	private Exception copyFailure;

	/**
	 * Takes all of its state from the DTO, so one visitor writes into exactly one document and one
	 * backup location.
	 */
	public BackupCreationVisitor(ProjectBackupCreator.BackupDTO backupDTO) {
		super();
		backup = backupDTO.getBackup();
		rootDocument = backupDTO.getDocument();
		rootElement = backupDTO.getRootElement();
		backupContentDir = backupDTO.getBackupLocation();
		backupInfo = backupDTO.getBackupInfo();
	}

	/**
	 * Returning true lets the traversal descend into the children, whose lookups need this
	 * container's element to be in the map already.
	 */
	public boolean visitAssetContainer(IAssetContainer container)
			throws InvocationTargetException {
		createXMLContainerElement(container);
		// yes, we support include...
		return true;
	}

	public void visitAsset(IAsset asset) throws InvocationTargetException {
		// if this is a container then we already created all necessary Elements
		try {
			// Any failure for a single asset is logged and swallowed so the traversal continues
			// with the remaining assets instead of aborting the whole backup. Only a failed copy of
			// a version's content ends the walk, so the backup fails instead of lacking the content.
			dumpItem(asset);
		} catch (Exception e) {
			ILog log = BackupControllerComponent.getInstance().getLog();
			log.error(this, "BackupCreationVisitor.visitAsset() failed.", e);
		}
		// Checked outside the try so the InvocationTargetException is not swallowed by the catch
		// above; copyFileContentToBackupLocation only logs and records its failure, and this is
		// where it stops the walk.
		if (copyFailure != null)
			throw new InvocationTargetException(copyFailure);
	}

	/**
	 * Convert the asset to an xml entry and append it to the entry of its
	 * parent container.
	 * 
	 * @param item
	 * @throws ModelException
	 * @throws IOException
	 * @throws IllegalAccessException
	 */
	protected void dumpItem(IAsset item) throws ModelException, IOException,
			IllegalAccessException {

		// The level check keeps the class-name string from being built when debug output is off.
		if (getLog().getLevel() >= ILog.DEBUG) {
			getLog().debug(this,
					"DumpItem: " + item.getClass().getName());
		}
		// Branches are tested in this order, so an object matching several of these types is
		// handled only by the first matching branch.
		if (item instanceof IFile) {
			Element assetElement = convertFileToXML((IFile) item);
			// convertFileToXML returns null when the file is skipped, and then nothing is
			// appended.
			if (assetElement != null) {
				Element xmlParentElement = getParentFromMap(item);
				// The assertion runs only with assertions enabled; otherwise a missing parent
				// element makes appendChild throw, which visitAsset catches and logs.
				assert xmlParentElement != null : "Item can exist without Parent!";
				xmlParentElement.appendChild(assetElement);
			}
		} else if (item instanceof IColor) {
			Element colorElement = convertColorToXML((IColor) item);
			Element xmlParentElement = getParentFromMap(item);
			assert xmlParentElement != null : "Item can exist without Parent!";
			xmlParentElement.appendChild(colorElement);
		} else if (item instanceof IFont) {
			Element fontElement = convertFontToXML((IFont) item);
			Element xmlParentElement = getParentFromMap(item);
			assert xmlParentElement != null : "Item can exist without Parent!";
			xmlParentElement.appendChild(fontElement);
		} else if (item instanceof IExternal) {
			Element externalElement = convertExternalToXML((IExternal) item);
			Element xmlParentElement = getParentFromMap(item);
			assert xmlParentElement != null : "Item can exist without Parent!";
			xmlParentElement.appendChild(externalElement);
		} else if (item instanceof IAssetRef) {
			Element assetRefElement = convertAssetRefToXML((IAssetRef) item);
			Element xmlParentElement = getParentFromMap(item);
			assert xmlParentElement != null : "Item can exist without Parent!";
			xmlParentElement.appendChild(assetRefElement);
		} else {
			// Unsupported asset types are only reported, as a warning, and only when the debug
			// level is on.
			if (getLog().getLevel() >= ILog.DEBUG) {
				getLog().warning(this,
						"DumpItem: " + item.getClass().getName());
			}
		}
	}

	/**
	 * A reference stores its common attributes plus the referenced asset's URI string; no content
	 * is copied for it.
	 */
	private Element convertAssetRefToXML(IAssetRef ref) {
		Element assetRefElement = createNewXMLElement(ref.getClass().getName());
		appendCommonAssetAttributes(ref, assetRefElement);
		createAndAppendNode(assetRefElement, "uri", ref.getReferencedAsset()
				.getURI().toString());
		return assetRefElement;
	}

	/**
	 * Externals, fonts and colors are stored only as value and name, without the common
	 * name/accessRight/deleted attributes.
	 */
	private Element convertExternalToXML(IExternal external) {
		Element externalElement = createNewXMLElement(external.getClass()
				.getName());
		createAndAppendNode(externalElement, "value", external.getValue());
		createAndAppendNode(externalElement, "name", external.getName());
		return externalElement;
	}

	private Element convertFontToXML(IFont font) {
		Element fontElement = createNewXMLElement(font.getClass().getName());
		createAndAppendNode(fontElement, "value", font.getValue());
		createAndAppendNode(fontElement, "name", font.getName());
		return fontElement;
	}

	private Element convertColorToXML(IColor color) {
		Element colorElement = createNewXMLElement(color.getClass().getName());
		createAndAppendNode(colorElement, "value", color.getValue());
		createAndAppendNode(colorElement, "name", color.getName());
		return colorElement;
	}

	/**
	 * Builds the container's own fields first, then any project or website extras, then attaches
	 * it and registers it.
	 */
	private Element createXMLContainerElement(IAssetContainer container) {
		Element xmlContainerElement = createNewXMLElement(container.getClass()
				.getName());
		createAndAppendNode(xmlContainerElement, "name", container.getName());
		createAndAppendNode(xmlContainerElement, "deleted",
				new Boolean(container.isDeleted()).toString());
		createAndAppendNode(xmlContainerElement, "accessRight", String
				.valueOf(container.getAccessRight()));
		if (container instanceof IProject) {
			appendProjectToElement((IProject) container, xmlContainerElement);
		}
		if (container instanceof IWebSite) {
			appendWebSiteToElement((IWebSite) container, xmlContainerElement);
		}

		// The parent lookup uses this container's parent URI, which must have been registered by
		// an earlier visitAssetContainer call.
		appendElementToParent(xmlContainerElement, container);

		// Registered only after attaching, so children visited later can find this element by the
		// container's URI.
		uriToXMLElementMapping.put(container.getURI(), xmlContainerElement);
		backupInfo.addContainer();
		return xmlContainerElement;

	}

	/**
	 * Falls back to the root element when the container has no parent or its parent was never
	 * registered, for example the container the walk starts from.
	 */
	private void appendElementToParent(Element xmlContainerElement,
			IAssetContainer container) {
		Element parentXMLElement = getParentFromMap(container);
		if (parentXMLElement == null) {
			rootElement.appendChild(xmlContainerElement);
		} else {
			parentXMLElement.appendChild(xmlContainerElement);
		}
	}

	/**
	 * Returns null when the asset has no parent or the parent's URI is not in the map.
	 */
	private Element getParentFromMap(IAsset asset) {
		Element parentXMLElement = null;
		if (asset.getParent() != null) {
			parentXMLElement = (Element) uriToXMLElementMapping.get(asset
					.getParent().getURI());
		}
		return parentXMLElement;
	}

	/**
	 * Adds info text and sharing flags, then users and their roles when includeUser is set, and
	 * last the settings if present.
	 */
	private Element appendProjectToElement(IProject project,
			Element projectElement) {

		createAndAppendNode(projectElement, "infoText", project.getInfoText());
		createAndAppendNode(projectElement, "shared", Boolean.valueOf(
				project.isShared()).toString());
		createAndAppendNode(projectElement, "authorizationRequired", Boolean
				.valueOf(project.isAuthorizationRequired()).toString());
		if (backup.getIncludeUser().equals(Boolean.TRUE)) {
			IUser[] users = project.getAssignedUsers();

			Element assignedProjectUser = createNewXMLElement("assignedUser");
			projectElement.appendChild(assignedProjectUser);

			// Each user becomes a user element with its name and an assignedRoles element; for
			// example a user with roles "editor" and "viewer" in this project yields two name
			// children under assignedRoles.
			for (int i = 0; i < users.length; i++) {
				IUser user = users[i];
				Element userElement = createNewXMLElement("user");
				createAndAppendNode(userElement, "name", user.getName());
				assignedProjectUser.appendChild(userElement);
				IRole[] roles = user.getRoles(project);
				Element assignedRolesElement = createNewXMLElement("assignedRoles");
				userElement.appendChild(assignedRolesElement);

				for (int j = 0; j < roles.length; j++) {
					createAndAppendNode(assignedRolesElement, "name",
							roles[j].getName());
				}

			}
		}

		// Settings are appended after the user block, so their position in the element does not
		// depend on includeUser.
		ISettings projectSettings = project.getSettings();

		if (projectSettings != null) {
			projectElement.appendChild(convertSettingsToXML(projectSettings));
		}

		return projectElement;
	}

	/**
	 * Website settings come first, then persistent properties, which are only written when
	 * includeMetadata is set.
	 */
	private void appendWebSiteToElement(IWebSite site, Element xmlWebsiteElement) {
		ISettings projectSettings = site.getSettings();
		if (projectSettings != null) {
			Element projectSettingsListElement = convertSettingsToXML(site
					.getSettings());
			xmlWebsiteElement.appendChild(projectSettingsListElement);
		}
		includeAssetProperties(site.getPersistentProperties(),
				xmlWebsiteElement);

	}

	/**
	 * Each settings section becomes one settingsitem with name and value children, in the order
	 * returned by sections().
	 */
	private Element convertSettingsToXML(ISettings settings) {
		assert settings != null : "settings != null";

		Element settingsListElement = createNewXMLElement("settings");
		ISettingsSection[] sections = settings.sections();
		for (int i = 0; i < sections.length; i++) {
			ISettingsSection currentSection = sections[i];
			Element theSettingElement = createNewXMLElement("settingsitem");

			createAndAppendNode(theSettingElement, "name", currentSection
					.getName());
			createAndAppendNode(theSettingElement, "value", currentSection
					.getValue());

			settingsListElement.appendChild(theSettingElement);

		}
		return settingsListElement;
	}

	/**
	 * Convert the IFile asset to the xml format (meta data and rendition
	 * information through the asset versions).
	 * 
	 * Basically this function does not much than to convert the IAsset to xml
	 * and append the AssetVersions.
	 * 
	 * @param file
	 * @return the file element, or null if the file is not backed up
	 */
	private Element convertFileToXML(IFile file) {
		// backup all versions if backup.includeRevisions == true, else
		// backup only the head (unless the file was deleted)
		boolean includeRevisions = backup.getIncludeRevisions().equals(
				Boolean.TRUE);
		// With revisions included, a file is kept if it has at least one version, even if deleted;
		// without them, only non-deleted files are kept. For example, a deleted file with three
		// versions is kept when includeRevisions is true and skipped when it is false.
		boolean backupFileAndRevisions = (includeRevisions && 1 <= file
				.getVersionCount())
				|| ((!includeRevisions) && (!file.isDeleted()));

		Element fileXMLElement = null;
		if (backupFileAndRevisions) {

			fileXMLElement = convertAssetToXML(file);
			IAssetVersion[] assetVersions;
			if (includeRevisions) {
				assetVersions = file.versions();
			} else {
				// Without revisions only the head version is written and copied.
				assetVersions = new IAssetVersion[] { file.getHead() };
			}
			includeAssetVersions(assetVersions, fileXMLElement);
			includeAssetProperties(file.getPersistentProperties(),
					fileXMLElement);

			// The MIME type node comes after the version list and the property list.
			createAndAppendNode(fileXMLElement, "mimetype", file
					.getMimeType().getName());

		}
		return fileXMLElement;
	}

	private void includeAssetVersions(IAssetVersion[] assetVersions,
			Element fileXMLElement) {
		Element assetVersionsList = createNewXMLElement("assetVersionList");
		fileXMLElement.appendChild(assetVersionsList);

		// Walks the array from its end, so the XML lists versions in reverse array order; an array
		// [v1, v2, v3] is written as v3, v2, v1.
		for (int i = assetVersions.length - 1; i >= 0; i--) {
			IAssetVersion assetVersion = assetVersions[i];
			assetVersionsList
					.appendChild(convertAssetVersionToXML(assetVersion));
			// Deleted versions still appear in the XML but have no content copied and are not
			// counted.
			if (!assetVersion.isDeleted()) {
				copyFileContentToBackupLocation(assetVersion);
				backupInfo.addAsset();
			}
		}
	}

	/**
	 * Write the actual content of a file to the "content" folder of the backup
	 * location, relative to the physical location of the asset version.
	 * 
	 * @param assetVersion
	 */
	protected void copyFileContentToBackupLocation(IAssetVersion assetVersion) {
		// Callers must pass only non-deleted versions; includeAssetVersions filters them before
		// calling.
		assert !assetVersion.isDeleted() : "!assetVersion.isDeleted()";

		String targetFolderPath = backupContentDir.getAbsolutePath();
		String connectionURL = "file:///" + targetFolderPath;
		// A new connection and IO handler are created for every version copied.
		IServerConnection connection = new ServerConnection(connectionURL, null, null,null,null);

		try {
			IIOHandler iohandler = getIOHandler(connection);

			// Content lands under content/ plus the version's physical location; for example
			// "a/b/c.png" creates folder content/a/b and writes content/a/b/c.png.
			Path contentFolder = Path.newInstance("content");

			Path physicalPathToAsset = Path.newInstance(assetVersion
					.getPhysicalLocation());
			// and create folder if necessary
			Path folder = contentFolder.append(physicalPathToAsset
					.removeLastSegment());
			// The folder is created before the write so the target's parent directory exists.
			iohandler.createFolder(folder, true);

			// write file to disk 
			iohandler.write(assetVersion.getContent(), contentFolder
					.append(physicalPathToAsset));

		} catch (IOException e) {
			// The version's XML element is already appended when this runs; the recorded failure
			// makes visitAsset throw after this asset.
			copyFailure = e;
			ILog log = BackupControllerComponent.getInstance().getLog();
			log.error(this,
					"BackupCreationVisitor.copyFileContentToBackupLocation() failed.", e);
		} catch (ComponentException e) {
			copyFailure = e;
			ILog log = BackupControllerComponent.getInstance().getLog();
			log.error(this,
					"BackupCreationVisitor.copyFileContentToBackupLocation() failed.", e);
		}

	}

	/**
	 * Get IOHandler instance.
	 * 
	 * @param connection
	 * @return
	 * @throws ComponentException
	 * @throws IOException
	 */
	protected IIOHandler getIOHandler(IServerConnection connection) throws ComponentException, IOException {
		// get target server from plugin registry
		ITargetServer targetServer = (ITargetServer) ComponentMgrFactory
				.getInstance().getExtension(ITargetServer.class.getName());
		// and set connection info
		targetServer.init(connection);
		// get IOHandler
		IIOHandler iohandler = IOHandlerFactory.createIOHandler(targetServer);
		return iohandler;
	}

	/**
	 * No assetPropertyList element is added at all when metadata is excluded or the array is
	 * empty.
	 */
	private void includeAssetProperties(IAssetProperty[] property,
			Element fileXMLElement) {
		if (backup.getIncludeMetadata().equals(Boolean.TRUE)
				&& property.length > 0) {
			Element assetPropertyList = createNewXMLElement("assetPropertyList");
			for (int i = 0; i < property.length; i++) {
				IAssetProperty assetProperty = property[i];
				Element assetPropertyNode = createNewXMLElement("assetProperty");
				assetPropertyList.appendChild(assetPropertyNode);
				createAndAppendNode(assetPropertyNode, "name", assetProperty
						.getName());
				appendValue(assetPropertyNode, assetProperty.getType(),
						assetProperty.getValue());

			}
			fileXMLElement.appendChild(assetPropertyList);
		}
	}

	/**
	 * Same rule as includeAssetProperties, but for version properties and with
	 * assetVersion-prefixed element names.
	 */
	private void includeAssetVersionProperties(
			AssetVersionProperty[] property, Element fileXMLElement) {
		if (backup.getIncludeMetadata().equals(Boolean.TRUE)
				&& property.length > 0) {
			Element assetPropertyList = createNewXMLElement("assetVersionPropertyList");
			for (int i = 0; i < property.length; i++) {
				AssetVersionProperty assetProperty = property[i];
				Element assetPropertyNode = createNewXMLElement("assetVersionProperty");
				assetPropertyList.appendChild(assetPropertyNode);
				createAndAppendNode(assetPropertyNode, "name", assetProperty
						.getName());
				appendValue(assetPropertyNode, assetProperty.getType(),
						assetProperty.getValue());

			}
			fileXMLElement.appendChild(assetPropertyList);
		}
	}

	/**
	 * The type code picks the element name and the cast applied to the value, so a value whose
	 * class does not match its code fails with a ClassCastException.
	 */
	private void appendValue(Element assetPropertyNode,
			int propertyValueType, Object propertyValue) {
		switch (propertyValueType) {
		case 1: {
			createAndAppendNode(assetPropertyNode, "integerValue",
					((Integer) propertyValue).toString());
			break;
		}
		case 2: {
			createAndAppendNode(assetPropertyNode, "floatValue",
					((Float) propertyValue).toString());
			break;
		}
		case 3: {
			createAndAppendNode(assetPropertyNode, "stringValue",
					(String) propertyValue);
			break;
		}
		case 4: {
			// Dates are stored as milliseconds since the epoch from getTime, not as formatted
			// text.
			createAndAppendNode(assetPropertyNode, "dateValue", String
					.valueOf(((Date) propertyValue).getTime()));
			break;
		}
		case 5: {
			createAndAppendNode(assetPropertyNode, "booleanValue",
					((Boolean) propertyValue).toString());
			break;
		}
		// Binary values go through Java object serialization, and the bytes are Base64-encoded
		// into a text node.
		case 6: {
			// xml format can not handle binary data, so we serialize it
			// and encode it as string
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			try {
				ObjectOutputStream oos = new ObjectOutputStream(byteStream);
				oos.writeObject(propertyValue);
			} catch (IOException e) {
				ILog log = BackupControllerComponent.getInstance().getLog();
				log.error(this,
						"BackupCreationVisitor.appendValue() failed.", e);
			}
			// Runs even after a logged serialization error, encoding whatever bytes the stream
			// holds at that point.
			String base64Data = Base64.encodeToString(byteStream.toByteArray());
			createAndAppendNode(assetPropertyNode, "binValue", base64Data);
			break;
		}
		// Any other type code adds no value node; the assert fails only when assertions are
		// enabled.
		default: {
			assert (false);
		}
		}
	}

	/**
	 * Stores location, version number, deleted flag, the changelist comment and content size, then
	 * the version properties if metadata is included.
	 */
	private Element convertAssetVersionToXML(IAssetVersion assetVersion) {
		Element assetVersionXMLElement = createNewXMLElement(assetVersion
				.getClass().getName());
		createAndAppendNode(assetVersionXMLElement, "physicalLocation",
				assetVersion.getPhysicalLocation());
		createAndAppendNode(assetVersionXMLElement, "version", String
				.valueOf(assetVersion.getVersion()));
		createAndAppendNode(assetVersionXMLElement, "deleted", Boolean
				.valueOf(assetVersion.isDeleted()).toString());
		createAndAppendNode(assetVersionXMLElement, "checkinComment",
				assetVersion.getChangelist().getComment());
		createAndAppendNode(assetVersionXMLElement, "contentSize", String
				.valueOf(assetVersion.getContentSize()));

		includeAssetVersionProperties(assetVersion
				.getAssetVersionProperties(), assetVersionXMLElement);
		return assetVersionXMLElement;
	}

	/**
	 * Only the shared attributes are written here; convertFileToXML adds versions, properties and
	 * MIME type afterwards.
	 */
	private Element convertAssetToXML(IAsset asset) {

		Element assetXMLElement = createNewXMLElement(asset.getClass()
				.getName());
		appendCommonAssetAttributes(asset, assetXMLElement);

		return assetXMLElement;
	}

	/**
	 * Shared by files and asset references: name, accessRight as its decimal string, and the
	 * deleted flag as "true" or "false".
	 */
	private void appendCommonAssetAttributes(IAsset asset,
			Element assetXMLElement) {
		createAndAppendNode(assetXMLElement, "name", asset.getName());
		createAndAppendNode(assetXMLElement, "accessRight", String
				.valueOf(asset.getAccessRight()));
		createAndAppendNode(assetXMLElement, "deleted", new Boolean(asset
				.isDeleted()).toString());
	}

	private Element createNewXMLElement(String nodeName) {
		return rootDocument.createElement(nodeName);
	}

	/**
	 * Every scalar field is stored as a child element holding one text node, never as an XML
	 * attribute.
	 */
	private void createAndAppendNode(Element element, String fieldName,
			String fieldValue) {
		Element field = createNewXMLElement(fieldName);
		field.appendChild(rootDocument.createTextNode(fieldValue));
		element.appendChild(field);
	}

	/**
	 * Goes through getComponent, so a subclass can supply another component and log.
	 */
	protected ILog getLog() {
		return getComponent().getLog();
	}

	protected BackupControllerComponent getComponent() {
		return BackupControllerComponent.getInstance();
	}

}
