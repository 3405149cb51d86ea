package com.adobe.bauhaus.controller.awwsimport.internal.importer;

import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.MimeTypeFactory;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreationFactory;
import org.xml.sax.Attributes;

/**
 * This object creation factory creates, for each resource element of a site backup, an object
 * whose setURI (called with the text of urlpath) creates the resource in the files of the
 * imported project: the folders of the path that do not exist yet and the file with a first
 * version, whose content is copied from the backup later. The file is recorded with its urlpath
 * in the import root's asset map. A urlpath ending in '/' names a folder.
 */
public class AssetCreationFactory implements ObjectCreationFactory {

	private static final String CHECKIN_COMMENT = "Site imported from AWWS";

	private Digester digester;
	private final IUser projectOwner;

	public AssetCreationFactory(Digester digester, IUser projectOwner) {
		this.digester = digester;
		this.projectOwner = projectOwner;
	}

	public Object createObject(Attributes attrs) throws Exception {
		// The root is the AWWSProjectImport of this parse; its project must be set before the
		// first resource element ends.
		return new Resource((AWWSProjectImport) digester.getRoot(), projectOwner);
	}

	public Digester getDigester() {
		return digester;
	}

	public void setDigester(Digester digester) {
		this.digester = digester;
	}

	/**
	 * One resource of the site backup.
	 */
	public static class Resource {

		private final AWWSProjectImport projectImport;
		private final IUser owner;

		Resource(AWWSProjectImport projectImport, IUser owner) {
			this.projectImport = projectImport;
			this.owner = owner;
		}

		public void setURI(String urlpath) throws ModelException {
			assert projectImport.getProject() != null : "project != null";

			IFileContainer container = (IFileContainer) projectImport.getProject().getRootContainer("files");
			// split drops trailing empty strings but keeps a leading one: "a/b/" gives [a, b], and
			// "/a" gives ["", a].
			String[] segments = urlpath.split("/");
			int last = segments.length - 1;
			// After this loop, last is the index of the final non-empty segment, or -1 if there is
			// none.
			while (last >= 0 && segments[last].length() == 0) {
				last--;
			}
			// A trailing '/' makes every segment a folder; otherwise the last segment is the file.
			// "web-content/images/logo.gif" gives last 2 and folders 2, while
			// "web-content/images/" gives last 1 and folders 2.
			int folders = urlpath.endsWith("/") ? last + 1 : last;
			for (int i = 0; i < folders; i++) {
				// A leading or doubled '/' gives empty segments, which name no folder.
				if (segments[i].length() == 0) {
					continue;
				}
				IAsset child = container.getChildByName(segments[i]);
				// An existing child is reused, so files in one folder share it; the cast requires
				// that child to be a folder.
				container = child != null ? (IFileContainer) child : container.newFileContainer(segments[i], owner);
			}
			// This holds only for a file path; a folder path has folders == last + 1 and creates
			// no file.
			if (folders == last) {
				IFile file = container.newFile(segments[last], owner);
				file.setMimeType(MimeTypeFactory.findByFilename(segments[last]));
				// The working copy, checked in with a changelist, becomes the file's first
				// version; its content is copied from the backup later.
				IAssetVersion version = file.createWorkingCopy();
				ChangelistFactory.create(CHECKIN_COMMENT, owner, new IAssetVersion[] { version });
				// The key is the file and the value is the urlpath as written, which locates its
				// content in the backup's content folder.
				projectImport.getAssetToURIMap().put(file, urlpath);
			}
		}
	}
}
