package com.adobe.bauhaus.model.internal.link;

import com.adobe.bauhaus.edgextend.BHLink;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.link.IURILink;
import com.persistence.ddc.pdo.PDO;

/**
 * Class that represents a uri link and wraps the corresponding PDO
 * object.
 * 
 * @see com.adobe.bauhaus.model.link.ILogicalLink
 * @see com.adobe.bauhaus.model.internal.link.LogicalLink
 * @see com.persistence.ddc.pdo.PDO
 */
public class URILink extends Link implements IURILink {

	/** Type of this link */
	public static final int TYPE = 1;

	/** Maximal number of character in the link */
	private static final int MAX_LINK_SIZE = 1024;

	/** Maximal number of bytes in the internal PDO */
	private static final int MAX_LINK_SIZE_BYTES = 4096;

	/**
	 * Kept only in memory and never written to the record, so it resets to false whenever a new
	 * wrapper is built.
	 */
	private transient boolean isAdopted;

	public URILink(PDO pdo) {
		super(pdo);
	}

	/** see interface for more */
	public String getLinkText() {
		// Link text has no length check, unlike the URI in file.
		return _getLink().getLinkText();
	}

	/** see interface for more */
	public void setLinkText(String theLinkText) {
		assert theLinkText != null : "theLinkText != null";
		_getLink().setLinkText(theLinkText);
	}

	/** see interface for more */
	public String getUriInFile() {
		return _getLink().getUriInFile();
	}

	/** see interface for more */
	public void setUriInFile(String newUriInFile) {
		assert newUriInFile != null : "newUriInFile != null";
		// A URI of exactly 1024 characters passes; 1025 raises a ValidationException.
		if (newUriInFile.length() > MAX_LINK_SIZE) {
			throw new ValidationException(0, "uriInFile.length > 1024");
		}
		_getLink().setUriInFile(newUriInFile);
	}

	/** see interface for more */
	public byte[] getRealUriInFile() {
		// Each char is narrowed to its low byte, so only characters up to 0xFF round-trip; "é"
		// (0xE9) becomes byte -23.
		char[] tempResult = (_getLink().getCurrentUriInFile()).toCharArray();
		byte[] result = new byte[tempResult.length];
		for (int i = 0; i < tempResult.length; i++) {
			result[i] = (byte) tempResult[i];
		}
		return result;
	}

	/** see interface for more */
	public void setRealUriInFile(byte[] newUriInFile) {
		assert newUriInFile != null : "newUriInFile != null";
		// The byte limit of 4096 is four times the character limit of the logical URI.
		if (newUriInFile.length > MAX_LINK_SIZE_BYTES) {
			String message = "uriInFile.length > 4096";
			throw new ValidationException(0, message);
		}
		char[] uriInFile = new char[newUriInFile.length];
		for (int i = 0; i < newUriInFile.length; i++) {
			// Casting a byte to char sign-extends, so byte -23 becomes char 0xFFE9, not 0xE9; it
			// survives only as its low byte through getRealUriInFile.
			uriInFile[i] = (char) newUriInFile[i];
		}
		_getLink().setCurrentUriInFile(new String(uriInFile));
	}

	/** see interface for more */
	public boolean isDirty() {
		short shortValue = _getLink().getIsDirty();
		return ConversionManager.getInstance().shortValueToBooleanValue(
				shortValue);
	}

	/** see interface for more */
	public void setDirty(boolean isDirty) {
		short shortValue = ConversionManager.getInstance()
				.booleanValueToShortValue(isDirty);
		_getLink().setIsDirty(shortValue);
	}

	/** see interface for more */
	public boolean isAdopted() {
		return isAdopted;
	}

	/** see interface for more */
	public void setAdopted(boolean newIsAdopted) {
		isAdopted = newIsAdopted;
	}

	private BHLink _getLink() {
		PDO pdo = _getPDO();
		assert pdo != null : "pdo != null";
		return (BHLink) pdo;
	}
}
