/*
 * Represents a versioned file asset whose persistence object is used as a BHAsset to read and
 * store the mime type. copy builds a new file in the destination container, gives it this file's
 * mime type and opens a working copy on it. It then fills that working copy from this file's head
 * version, including the sticky asset and version properties that the copy hook accepts.
 * setMimeType requires the write invariant, and validate adds a mime type check after the
 * inherited validation.
 */
package com.adobe.bauhaus.model.internal.asset.files;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.model.IErrorCodes;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVersionProperty;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.internal.asset.MimeType;
import com.adobe.bauhaus.model.internal.asset.VersionedAsset;
import com.persistence.ddc.pdo.PDO;

import java.io.IOException;

public class File extends VersionedAsset implements IFile, IValidatable {

	public File(PDO pdo) {
		super(pdo);
	}
	
	// IVAsset overrides
	public IAsset copy(String name, IAssetContainer destination,
			IUser owner, IAssetCopyHook hook) throws ModelException {
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";
		
		// The destination must be an IFileContainer or the cast throws ClassCastException; the new
		// file exists there before any content is copied.
		IFile result = ((IFileContainer) destination).newFile(name, owner);
		result.setMimeType(getMimeType());
		IAssetVersion wc = result.createWorkingCopy();
		try {
			assert !isDeleted() : "!isDeleted()";
			AssetChangeSource.fireAssetCreated("com.adobe.bauhaus.model", "copy", result);
			// Content comes from the head version only, so earlier versions of this file are not
			// carried into the copy.
			IAssetVersion head =  getHead();
			wc.duplicateContent(head);
			// copy sticky properties
			IAssetProperty[] assetProperties = head.getPersistentProperties();
			for (int i = 0; i < assetProperties.length; i++) {
				IAssetProperty property = assetProperties[i];
				// Only sticky properties are copied, and only when the hook agrees, so hook must
				// be non-null once the head has any sticky property.
				if (property.isSticky() && hook.shouldCopy(property)) {
					wc.setPersistentProperty(property.getName(), property.getValue());
				}
			}
	
			IAssetVersionProperty[] versionProperties = head.getVersionPersistentProperties();
			for (int i = 0; i < versionProperties.length; i++) {
				IAssetVersionProperty property = versionProperties[i];
				if (property.isSticky() && hook.shouldCopy(property)) {
					wc.setVersionPersistentProperty(property.getName(), property.getValue());
				}
			}
			return result;
		} catch (IOException e) {
			throw new ModelException(new Status(
					"com.adobe.bauhaus.model",
					IStatus.ERROR,
					IErrorCodes.SYS_ERROR,
					"Failed to copy asset.", e));
		}
	}
	
	public IMimeType getMimeType() {
		final String mimeType = _getFile().getMimeType();

		// A new MimeType wrapper is built from the stored string on every call.
		return new MimeType(mimeType);
	}
	
	public void setMimeType(IMimeType mimetype) {
		assertWriteInvariant();
		assert mimetype != null : "mimetype != null";
		final String mimeTypeValue = mimetype.getName();
		_getFile().setMimeType(mimeTypeValue);
	}
	// end of IVAsset overrides
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.IValidatable#validate()
	 */
	public void validate() throws ValidationException {
		super.validate();
		
		// Validate MimeType
		if (getMimeType() == null) {
			throw new ValidationException(
					0,
					"File does not have a mimetype.");
		}
		
		// Validation successful.
	}
	// end of IValidatable implementation
	
	/**
	 * @return This File wrapped as a BHAsset.
	 */
	public BHAsset _getFile() {
		return (BHAsset) _getPDO();
	}
	
}
