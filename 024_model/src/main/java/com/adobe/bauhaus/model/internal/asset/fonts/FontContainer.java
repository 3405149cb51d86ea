/*
 * Represents a container of font items that lists its children as wrapped IFontItem objects and
 * creates nested containers and font references through FontFactory. The public newFontContainer,
 * newFontRef and copy delegate to static helpers that create the asset and then add it to the
 * given parent. assertCanAdd allows only IFontItem children. The helpers differ on failure: the
 * container helper logs and throws a RuntimeException, while the reference helper logs and returns
 * null.
 */
package com.adobe.bauhaus.model.internal.asset.fonts;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.fonts.FontFactory;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.model.asset.fonts.IFontContainer;
import com.adobe.bauhaus.model.asset.fonts.IFontItem;
import com.adobe.bauhaus.model.asset.fonts.IFontItemRef;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;

/**
 * @see com.adobe.bauhaus.model.asset.fonts.IFontContainer
 */
public class FontContainer extends AssetContainer implements IFontContainer {

	public FontContainer(PDO pdo) {
		super(pdo);
	}

	public IFontItem[] fontItems() {
		Collection tempResult = _getFontContainer().getChildren();
		// Children are wrapped before conversion; a child that is not an IFontItem makes toArray
		// throw ArrayStoreException.
		tempResult = WrapManager.getInstance().wrapCollection(tempResult);
		return (IFontItem[]) tempResult.toArray(new IFontItem[tempResult.size()]);
	}

	public IFontContainer newFontContainer(String name, IUser owner) {
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		return newFontContainer(this, name, owner);
	}

	public IFontItemRef newFontRef(String name, IUser owner, IFont font) {
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		assert font != null : "font != null";
		return newFontRef(this, name, owner, font);
	}

	//@see com.adobe.bauhaus.model.asset.IAsset
	public IAsset copy(String name, IAssetContainer destination, IUser owner,
			IAssetCopyHook hook) throws ModelException {
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";

		// Only an empty container with the new name is created in the destination, which must be
		// an AssetContainer; children and the hook are not used.
		return newFontContainer((AssetContainer) destination, name, owner);
	}

	// AssetContainer overrides
	protected boolean assertCanAdd(IAsset asset) {
		final boolean result = asset instanceof IFontItem;
		return result;
	}


	// private helpers
	private static FontContainer newFontContainer(AssetContainer parent, String name,
			IUser owner) {
		assert parent != null : "parent != null";
		assert name != null : "name != null";
		assert owner != null : "owner != null";

		try {
			// The factory result must be a FontContainer for this cast to succeed, and it is added
			// to parent only after creation succeeds.
			final FontContainer result = (FontContainer) FontFactory.createFontContainer(null, name, owner);
			parent.add(result);
			return result;
		} catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(null, "FontContainer.newFontContainer() failed.", e);
			throw new RuntimeException("FontContainer.newFontContainer() failed.", e);
		}
	}

	private static IFontItemRef newFontRef(AssetContainer parent, String name, IUser owner,
			IFont font) {
		assert parent != null : "parent != null";
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		assert font != null : "font != null";

		try {
			// The factory must return a FontItemRef, or a ClassCastException escapes, since only
			// ModelException is caught.
			final FontItemRef result = (FontItemRef) FontFactory.createFontItemRef(null, name, owner, font);
			parent.add(result);
			return result;
		} catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(null, "FontContainer.newFontRef() failed.", e);
			// Callers of this helper, including the public newFontRef, may receive null here and
			// must check for it.
			return null;
		}
	}

	private BHAsset _getFontContainer() {
		return (BHAsset) _getPDO();
	}

}
