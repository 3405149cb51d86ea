package com.adobe.bauhaus.model.internal.asset.fonts;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.asset.fonts.FontFactory;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * @see com.adobe.bauhaus.model.asset.fonts.IFont
 */
public class Font extends Asset implements IFont {

	/**
	 * A font asset whose value is kept as the persistent property "stringValue".
	 */
	public Font(PDO pdo) {
		super(pdo);
	}

	public String getValue() {
		final IAssetProperty property = getPersistentProperty("stringValue");
		// This throws a NullPointerException if "stringValue" was never set; newFont always sets
		// it.
		return (String) property.getValue();
	}
	
	public void setValue(String newValue) {
		assert newValue != null : "newValue != null";
		setPersistentProperty("stringValue", newValue);
	}
	
	// Asset overrides
	public IAsset copy(String name, IAssetContainer destination, IUser owner,
			IAssetCopyHook hook) throws ModelException {
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";
	
		// The destination must be an AssetContainer. A failed creation is rethrown unchecked by
		// newFont.
		Font result = newFont((AssetContainer) destination, name, owner, getValue());
		return result;
	}
	
	// PDO overrides
	public void onPreCommit(int changeType) {
		super.onPreCommit(changeType);
		// A failure while firing the dirty event is logged and swallowed, so it can't stop the
		// commit.
		try {
			AssetChangeSource.fireAssetDirty("com.adobe.bauhaus.model", "onPreCommit", this);
		} catch (Exception e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "Font.onPreCommit() fire event failed.", e);
		}
	}
	// end of PDO overrides

	// package visible methods
	/**
	 * Creates a Font as a child of the supplied parent with the supplied name
	 * and the given owner.
	 * 
	 * @param parent The parent of the resulting font, must not be null
	 * @param name The name of the font, must not be null
	 * @param owner The owner of the font, must not be null
	 * @param value The value of the font
	 * @return The newly constructed font; a failed creation is rethrown unchecked.
	 */
	static Font newFont(AssetContainer parent, String name, IUser owner,
			String value) {
		assert parent != null : "parent != null";
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		assert value != null : "value != null";

		try {
			// The value is set before the font is added, so it is never visible under its parent
			// without one.
			Font result = (Font) FontFactory.createFont(null, name, owner);
			result.setValue(value);
			parent.add(result);
			return result;
		} catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(null, "Font.newFont() failed.", e);
			throw new RuntimeException("Font.newFont() failed.", e);
		}
	}
} // end of class Font
