/*
 * Keeps the fonts of a master font root container indexed by font value, so they can be looked up
 * by value rather than by name. add files each font in an in-memory map. findByValue checks that
 * map first, drops entries that have gone stale, and otherwise asks the database for a child whose
 * stored string value has a matching MD5, wrapping the first row. The URI is built lazily from
 * this container's name and its parent's name, and onInvalidate clears it. copy creates a new
 * container of this kind under the destination and does not pass on any children.
 */
package com.adobe.bauhaus.model.internal.asset.fonts;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.fonts.FontFactory;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.model.asset.fonts.IFontContainer;
import com.adobe.bauhaus.model.asset.fonts.IMasterFontRootContainer;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.adobe.bauhaus.utils.uuid.MD5;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MasterFontRootContainer extends FontContainer implements IMasterFontRootContainer {
    static Class masterFontRootContainerClass;

	// container

	public void add(IAsset asset) {
		// Names must be unique among children. With assertions off, nothing here stops a duplicate
		// from reaching super.add.
		assert !exists(asset.getName()) : "!exists(asset.getName())";

		// The asset becomes a child before it is indexed, so if super.add throws, valueToChildMap
		// is left untouched.
		super.add(asset);

		// add the asset to the table as well
		if (asset instanceof IFont) {
			// The key is the font's value at the time it is added, so a later change of value
			// leaves a stale key that findByValue has to detect. Fonts added with the same value
			// replace each other in the map.
			valueToChildMap.put( ((IFont)asset).getValue(), asset);
		}
	}

	//////////////////////////
	// fonts

	public IFont findByValue(String value) {
		assert value != null : "value != null";

		// lookup the value
		IFont result;

		// A map hit is not trusted as it stands: the font's value or its membership may have
		// changed since add.
		result = (IFont) valueToChildMap.get(value);
		// Drops the entry if the cached font's value no longer equals the key or no child with its
		// name exists. For example, a font added with value "Arial" and later changed to
		// "Helvetica" is found under "Arial", fails the equality test, is removed, and the lookup
		// goes on to the database.
		if (result != null && (!value.equals(result.getValue()) || !exists(result.getName()))) {
			valueToChildMap.remove(value);
			result = null;
		}

		if (result != null) {
			return result;
		}
		else {
 	    // fall back to the database, matching the MD5 of the stored string value; the first match is returned
	    String where = "a1.id = t1.the_id" +
	                 " AND t1.type = 1303" +
	                 " AND t1.parentId = " + getId();
	    // The derived table picks leaf ids whose 'stringValue' property has the MD5 of value. The
	    // outer where keeps only rows of the stated type whose parentId is this container's id, so
	    // only direct children match.
	    String from = "BHAssetLeaf a1," +
	                " (SELECT aa1.id AS the_id" +
	                ", aa1.type, aa1.parentId" +
	                " FROM BHAssetLeaf aa1" +
	                ", BHAssetProperty aa2" +
	                " WHERE aa2.name = 'stringValue'" +
	                " AND aa2.md5sum = '" + MD5.getDataAsMD5Hex(value) + "'" +
	                " AND aa2.assetId = aa1.id) AS t1";
	    // A font found in the database is wrapped but not put in valueToChildMap, so every cache
	    // miss queries again.
	    Collection assets = BHAssetLeafHome.getInstance().findByJoin("BHAssetLeaf=a1","",from,where);
      for (Iterator iter = assets.iterator(); iter.hasNext();)
      {
        BHAsset pdo = (BHAsset)iter.next();
        return (IFont) WrapManager.getInstance().wrapObject(pdo);
      }
      // Reached only when no row matched the value's MD5.
      return null;
		}
	}

	/**
	 * Transient and empty for each new instance: it holds only fonts added through this instance's
	 * add, and all others are found through the database.
	 */
	private final transient Map valueToChildMap = new HashMap();

	//////////////////////////
	// fontRootContainer

	public void setParent(IAssetContainer parent) {
		// A parent may be assigned only once; a root container is not moved to another parent.
		assert getParent() == null : "getParent() == null";

		super.setParent(parent);
	}

	/**
	 * Synchronized, so concurrent first calls build the URI once. getParent() must already be set.
	 * With name "fonts" under parent "proj", the parts are {"fonts", null, "/proj", null, null}.
	 */
	public synchronized URI getURI() {
	   if (uri == null) {
	       uri = URI.newInstance(new String[]{getName(), null,
	                             "/" + getParent().getName(), null, null});
	   }
	   return uri;
	}

	public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
	    throws ModelException {
			assert name != null : "name != null";
			assert destination != null : "destination != null";
			assert owner != null : "owner != null";

			// The cast means the destination must be an AssetContainer, or a ClassCastException is
			// thrown.
			return newFontRootContainer((AssetContainer) destination, name, owner);
	}

	public IFont newFont(String fontValue, IUser owner) {
		assert fontValue != null : "fontValue != null";
		assert owner != null : "owner != null";

		// The font's name and its value are both fontValue, so for fonts created here findByValue
		// and name lookups agree.
		return newFont(this, fontValue, fontValue, owner);
	}

	//////////////////////////
	// internal

	// override
	public void onInvalidate(int changeType) {
		// The inherited invalidation runs first; then the cached URI is cleared so the next getURI
		// rebuilds it from the current name and parent.
		super.onInvalidate(changeType);

		// invalidate URI fields
	   uri = null;
	}

   /**
    * Only font containers and fonts may be children; any other asset makes this return false.
    */
   protected boolean assertCanAdd(IAsset asset) {
   	boolean result = (asset instanceof IFontContainer);
   	result |= (asset instanceof IFont);
   	return result;
      }

	//////////////////////////
	// factory methods

	private static MasterFontRootContainer newFontRootContainer(AssetContainer parent, String name,
	    IUser owner) {
		assert parent != null : "parent != null";
		assert name != null : "name != null";
		assert owner != null : "owner != null";

		MasterFontRootContainer result;

		try {
			// The factory is given no parent, and the container is attached by parent.add only
			// after it has been created successfully.
			result = (MasterFontRootContainer) FontFactory.createMasterFontRootContainer(
				null, name, owner);
			parent.add(result);
			return result;
		}
		catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(null, "MasterFontRootContainer.newFontRootContainer() failed.", e);
			// A creation failure is logged and rethrown unchecked, so copy does not return null.
			throw new RuntimeException("MasterFontRootContainer.newFontRootContainer() failed.", e);
		}
	}

	private IFont newFont(AssetContainer parent, String name, String fontValue, IUser owner) {
		assert parent != null : "parent != null";
		assert name != null : "name != null";
		assert fontValue != null : "fontValue != null";
		assert owner != null : "owner != null";

		// Font.newFont takes its arguments in the order parent, name, owner, value, which differs
		// from this method's parameter order.
		return Font.newFont(parent, name, owner, fontValue);
	}

	//////////////////////////
	// constructors

   public MasterFontRootContainer(PDO pdo) {
        super(pdo);
   }
    
    static Class loadClass(String className) {
      try {
        // Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
        // callers need no throws clause.
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

	// internal
	private transient URI uri;
}
