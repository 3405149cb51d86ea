/*
 * Base for passes that mirror a site's link references as custom data entries. Each entry carries
 * a metadata property whose value bytes identify the reference. execute first runs init, which
 * loads the entries under the subclass's base path and all of their metadata. It then adds entries
 * for references whose value is not yet present, and finally deletes entries whose value no
 * reference uses. Subclasses supply the references, folders, URLs, value bytes and property names,
 * and hook into folder and entry creation. The reference list is fetched once and shared by both
 * passes.
 */
package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.golive.Component;
import com.adobe.bauhaus.controller.golive.ICustomDataCtl;
import com.adobe.bauhaus.controller.golive.ICustomMetaDataCtl;
import com.adobe.bauhaus.controller.golive.visitors.Visitors;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.utils.CDUtil;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SynchronizeLinkRef {

	/**
	 * Cache filled on first use by getInternalLinkRefs so that both passes see one list; it stays
	 * null when the subclass could not fetch references.
	 */
	private IAsset[] linkRefs;

	// Parameter for synchronize process
	private boolean addUsed = false;
	private boolean removeUnused = false;

	// members used in synchronize process
	private String siteEncoding = null;
	/**
	 * Maps the value bytes of each existing metadata property, wrapped in Key, to that property.
	 * It is filled by init and is not updated when entries are added.
	 */
	private Map cmdMap = new HashMap();
	private ICustomDataCtl cdCtl = null;
	private ICustomMetaDataCtl cmdCtl = null;
	protected static final String PROTOCOL = "siteEntry://";
	protected static final String DELIM = "/";
	protected static final String ENCODING = "UTF8";
	private IWebSite webSite = null;
	private IProcessContext context = null; 
	/**
	 * Last path segments of existing and newly added entry URLs, checked by containsExistentName.
	 */
	private Set existentUrls = new HashSet();

	public SynchronizeLinkRef(
		IProcessContext context,
		IWebSite webSite,
		boolean addUsed,
		boolean removeUnused) {
		this.context = context;
		this.webSite = webSite;
		this.addUsed = addUsed;
		this.removeUnused = removeUnused;
	}

	protected abstract String getBasePath();
	protected abstract IAsset[] getLinkRefs();
	protected abstract String[] getDefaultFolder();
	protected abstract String getUrl(IAsset asset);
	protected abstract byte[] getValue(IAsset asset);
	protected abstract String getNameSpace();
	protected abstract String getPropertyName(IAsset asset);
	protected abstract void postDefaultFolderSet(String folder);
	protected abstract void preLinkRefSet(IAsset asset, String url);
	/**
	 * Adds the lowest free counter suffix: if the localized name and name1 both exist, name2 is
	 * returned.
	 */
	protected String getNewEntryName(String locName){
		String ret = Component.getInstance().localize(context, locName, null);
		if(this.containsExistentName(ret)) {
			int count = 0;
			while(containsExistentName(ret + (++count))) { }
			ret = ret + count;
		}
		return ret;
	}

	public void execute() {

		// With both flags false, nothing is loaded or changed. Adding runs before removing, and
		// new entries are not put into cmdMap, so the remove pass cannot delete them.
		if (addUsed || removeUnused) {
			init();
			addUsedLinkRef();
			removeUnusedLinkRef();
		}

	}

	private void removeUnusedLinkRef() {
		if (removeUnused) {
			// A null list leaves every entry in place, so a failed fetch deletes nothing.
			IAsset[] refs = getInternalLinkRefs();
			if (refs == null) {
				return;
			}
			for (int i = 0; i < refs.length; i++) {
				cmdMap.remove(new Key(getValue(refs[i])));
			}
			// What remains in cmdMap after the used values are removed are the properties whose
			// value no reference has.
			Collection col = cmdMap.values();
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				IAssetProperty prop = (IAssetProperty) iter.next();
				String url = CMDUtil.getURLFromPropKey(prop.getName());
				// URLs ending in the delimiter are folders and are kept.
				if (!url.endsWith(DELIM)) {
					// A key with no namespace and no name addresses all metadata of the URL; that
					// metadata is deleted before the entry itself.
					String propKey = CMDUtil.generatePropKey(url, null, null);
					cmdCtl.deleteCustomMetaData(context, webSite, propKey);
					// CustomData löschen
					cdCtl.deleteCustomData(
						context,
						webSite,
						cdCtl.createCustomDataRequestFromUrl(
							new String[] { url },
							null));
				}
			}

		} else {
			return;
		}
	}

	private void addUsedLinkRef() {
		if (addUsed) {
			IAsset[] refs = getInternalLinkRefs();
			if(refs != null) {
				boolean createRootFolder = false;
				for (int i = 0; i < refs.length; i++) {
					byte[] value = getValue(refs[i]);
					if (!cmdMap.containsKey(new Key(value))) {
						// Default folders are created at most once, and only when at least one
						// reference needs a new entry; postDefaultFolderSet runs after each folder
						// is created.
						if(!createRootFolder) {
							String[] defaultFolder = getDefaultFolder();
							if (defaultFolder != null) {
								for (int j = 0; j < defaultFolder.length; j++) {
									createCD(cdCtl, defaultFolder[j]);
									postDefaultFolderSet(defaultFolder[j]);
								}
							}
							createRootFolder = true;
						}
						// The name is recorded before the next reference is named, so later names
						// in the same pass avoid it. The entry is created before its metadata and
						// before the hook writes further properties to it.
						String url = getUrl(refs[i]);
						addExistentUri(url);
						createCD(cdCtl, url);
						createCMD(cmdCtl, refs[i], url);
						preLinkRefSet(refs[i], url);
					}
				}
			} else {
				return;
			}
		} else {
			return;
		}

	}

	private IAsset[] getInternalLinkRefs() {
		if (linkRefs == null) {
			linkRefs = getLinkRefs();
		}
		return linkRefs;
	}

	private void init() {
		IProject project = webSite.getProject();
		// Must be set before getSiteEncoding is used, which happens when subclasses compute value
		// bytes.
		siteEncoding = project.getURIEncoding().getEncoding();

		// get CustomDataController for this site
		cdCtl = (ICustomDataCtl) Util.getComponent(ICustomDataCtl.class);
		cmdCtl = (ICustomMetaDataCtl) Util.getComponent(
				ICustomMetaDataCtl.class);	

		// Explores all custom data below the base path, with no depth limit.
		IStatus status = cdCtl.exploreCustomData(context, webSite, new String[] {CDUtil.generatePropKey(getBasePath())}, Integer.MAX_VALUE);			
		IModelObject[] props = Visitors.getAssetProperties(status);
		for (int i = 0; i < props.length; i++) {
			String key = CDUtil.getURLFromPropKey(((IAssetProperty)props[i]).getName());
			// Each existing entry name is recorded, and each of its metadata properties is indexed
			// by value; a later property with equal bytes replaces an earlier one.
			addExistentUri(key);
			key = CMDUtil.generatePropKey(key,null,null);
			IStatus cmdStatus = cmdCtl.getAllCustomMetaData(context, webSite, key);
			IAssetProperty[] assetProperties = Visitors.getAssetProperties(cmdStatus);
			for (int j = 0; j < assetProperties.length; j++) {
				cmdMap.put(new Key((byte[])assetProperties[j].getValue()), assetProperties[j]);
			}
		}
	}

	/**
	 * Maps the site's URI encoding name to a Java charset name, and throws when there is no
	 * mapping.
	 */
	protected String getSiteEncoding() throws UnsupportedEncodingException {
		return com.adobe.bauhaus.core.utils.unicode.EncodingMap
				.getInstance()
				.getJavaEncoding(
			siteEncoding);
	}

	private void createCMD(
		ICustomMetaDataCtl cmdCtl,
		IAsset asset,
		String url) {

		// The property key combines the entry URL, the subclass namespace and the property name;
		// the value bytes come from getValue.
		String nameSpace = getNameSpace();
		String propName = getPropertyName(asset);
		byte[] data = getValue(asset);

		assert(asset != null) : "LinkRef == null";
		assert(url != null) : "url == null";
		assert(nameSpace != null) : "nameSpace == null";
		assert(propName != null) : "propName == null";

		// create new asset property
		cmdCtl.setCustomMetaData(
			context,
			webSite,
			CMDUtil.generatePropKey(url, nameSpace, propName),
			data);
	}

	/**
	 * 
	 * @param cdCtl CustomDataCtl of the project
	 * @param url url of the new CustomDataItem
	 */
	private void createCD(ICustomDataCtl cdCtl, String url) {
		// Creates one entry with empty content; folders and references are both created this way.
		cdCtl.newCustomData(
			context,
			webSite,
			cdCtl.createCustomDataRequestFromUrl(
				new String[] { url },
				new byte[][] {
					new byte[0]}));
	}

	protected IAsset[] getLinkRefFromResult(final IStatus status) {
		// use model visitor to get Model Objects from status
		final List linkRef = new LinkedList();
		IStatusVisitor visitor = new StatusVisitorAdapter() {
			public void visitStatus(IStatus status) {
				ModelObjectPayload mop = (ModelObjectPayload) status.getPayload();
				IModelObject[] mo = mop.getObjects();
				linkRef.addAll(Arrays.asList(mo));
			}
		};
		// Only payloads of model objects reach the visitor, which collects their objects in visit
		// order; a status with none gives an empty array.
		status.accept(
				new PayloadTypeStatusVisitor(IModelObject.class, visitor));
		return (IAsset[]) linkRef.toArray(new IAsset[linkRef.size()]);
	}

	protected String getLocMessage(String key) {
		return Component.getInstance().localize(
				context,
				key,
				null);
	}

	protected String encode(String str) {
		try {
			// Falls back to the unencoded string if UTF-8 is reported as unsupported.
			return Unicode.encode(str, ENCODING, true);
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/**
	 * Wraps a byte array so that values can serve as map keys by content rather than by identity.
	 */
	private class Key {
		private byte[] data;
		public Key(byte[] data) {
			this.data = data;
		}
		public int hashCode() {
			// The hash is the sum of the unsigned bytes, so {1, (byte) 0xFF} hashes to 1 + 255 =
			// 256, and arrays with equal content always hash alike.
			int hash = 0;
			for (int i = 0; i < data.length; i++) {
				hash += data[i] & 0xff;
			}
			return hash;
		}
		public boolean equals(Object obj) {
			return Arrays.equals(data, ((Key) obj).getData());
		}
		public byte[] getData() {
			return data;
		}
	}
	protected IProcessContext getProcessContext() {
		return context;
	}
	protected IWebSite getWebSite() {
		return webSite;
	}
	
	private void addExistentUri(String url) {
		URI u = URI.newInstance(url);
		// Only the last path segment is stored, so names are compared without regard to their
		// folder.
		existentUrls.add(u.getPath().lastSegment());
	}
	
	protected boolean containsExistentName(String name) {
		return existentUrls.contains(name);
	}
}
