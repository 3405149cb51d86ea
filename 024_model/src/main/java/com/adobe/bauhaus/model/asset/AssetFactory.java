/*
 * Static entry point for creating assets, versions and properties and for looking up assets and
 * versions by id, URI, example, name or content size. Most methods forward unchanged to one shared
 * IFactory implementation, which getInstance resolves lazily from the component manager unless
 * setFactory has installed one first. The two file-item finders go through FileAssetFactory and
 * its own separately resolved factory instead. escapeName is self-contained and turns a name into
 * an MD5 hex string. The shared static state is the cached implementation and the cached interface
 * Class, and getInstance reads and sets both under the class lock.
 */
package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.asset.AssetProperty;
import com.adobe.bauhaus.model.internal.asset.AssetVersionProperty;
import com.adobe.bauhaus.utils.uuid.MD5;

import java.io.UnsupportedEncodingException;

/**
 * Redirector factory delegating to the registered {@link IFactory} extension.
 */
public final class AssetFactory {

	/**
	 * Cached implementation that every getInstance-backed method uses; it stays null until
	 * setFactory or the first getInstance call sets it, and it is not looked up again while
	 * non-null.
	 */
	private static IFactory instance;
	/**
	 * Class object of the nested IFactory interface, loaded by name on the first lookup and reused
	 * afterwards as the extension key.
	 */
	static Class iFactoryClass;

	private AssetFactory(){ super(); }
	
	/**
	 * Replaces the factory instance used by this redirector.
	 */
	public static void setFactory(IFactory f) {
		// Because getInstance only resolves when the field is null, a factory set here serves all
		// later calls; passing null makes the next call resolve one again from the component
		// manager.
		instance = f;
	}
	/************************************************************************/
	/** Asset Version Management **/
	/************************************************************************/
	public static IAssetVersion createAssetVersion(IProcessContext ctx, IVersionedAsset owner, Integer versionId) throws ModelException {
		return getInstance().createAssetVersion(ctx, owner, versionId);
	}

	/************************************************************************/
	/** Asset Management **/
	/************************************************************************/
	public static AssetProperty createAssetProperty(IProcessContext ctx, IAsset owner, String name) throws ModelException {
		return getInstance().createAssetProperty(ctx, owner, name);
	}

	/************************************************************************/
	/** Asset Management **/
	/************************************************************************/
	public static AssetProperty getAssetProperty(IProcessContext ctx, IAsset owner, String name) throws ModelException {
		return getInstance().getAssetProperty(ctx, owner, name);
	}

	/************************************************************************/
	/** Asset Management **/
	/************************************************************************/
	public static AssetVersionProperty createAssetVersionProperty(IProcessContext ctx, IAssetVersion owner, String name) throws ModelException {
		return getInstance().createAssetVersionProperty(ctx, owner, name);
	}

	/************************************************************************/
	/** Asset Loading **/
	/************************************************************************/
	public static IAsset[] findByIds(IProcessContext ctx, int[] assetIds) throws ModelException {
		// The id array goes to the implementation as given, so the order and handling of unknown
		// or duplicate ids are defined there.
		return getInstance().findByIds(ctx, assetIds);
	}

	public static IAsset findById(IProcessContext ctx, int assetId) throws ModelException {
		return getInstance().findById(ctx, assetId);
	}

	/**
	 * Same lookup as findById, but through a separate implementation method, which the name ties
	 * to non-deleted assets.
	 */
	public static IAsset findByIdNonDeleted(IProcessContext ctx, int assetId) throws ModelException {
		return getInstance().findByIdNonDeleted(ctx, assetId);
	}

	public static IAsset findByURI(IProcessContext ctx, URI uri) throws ModelException {
		return getInstance().findByURI(ctx, uri);
	}

	public static IAsset findByURINonDeleted(IProcessContext ctx, URI uri) throws ModelException {
		return getInstance().findByURINonDeleted(ctx, uri);
	}

	public static IAsset findByExample(IProcessContext ctx, IAsset example) throws ModelException {
		return getInstance().findByExample(ctx, example);
	}

	/**
	 * The operator code is passed through unchanged; this class gives it no meaning.
	 */
	public static IAsset[] findByNameByOperator(IProcessContext ctx, IProject project, String name, int operator) throws ModelException {
		return getInstance().findByNameByOperator(ctx, project, name, operator);
	}

	public static IAsset[] findByContentSizeByOperator(IProcessContext ctx, IProject project, Integer size, int operator) throws ModelException {
		return getInstance().findByContentSizeByOperator(ctx, project, size, operator);
	}

	/**
	 * Routed to FileAssetFactory, so a factory installed with setFactory here does not affect this
	 * lookup or the next one.
	 */
	public static IFileItem[] findFileItemsByNameLike(IProcessContext ctx, IProject project, String likeName) throws ModelException {
		return FileAssetFactory.findFileItemsByNameLike(ctx, project, likeName);
	}
	
	public static IFileItem[] findFileItemsByCheckinComment(IProcessContext ctx, IProject project, String commentComparator) throws ModelException {
		return FileAssetFactory.findFileItemsByCheckinComment(ctx, project, commentComparator);
	}

	public static IAssetVersion findVersionByExample(IProcessContext ctx, IAssetVersion example) throws ModelException {
		return getInstance().findVersionByExample(ctx, example);
	}

	public static IAssetVersion findVersionById(IProcessContext ctx, int ownerId, int versionId) throws ModelException {
		return getInstance().findVersionById(ctx, ownerId, versionId);
	}

	public static IAssetVersion[] findVersionsByIds(IProcessContext ctx, int[] versionIds) throws ModelException {
		return getInstance().findVersionsByIds(ctx, versionIds);
	}

	/**
	 * Returns the hex MD5 of the UTF-8 bytes, so names of any length map to a fixed-length string
	 * that cannot be turned back into the name. A null name throws NullPointerException from
	 * getBytes. Java platforms must support UTF-8, so the fallback that returns the raw name is
	 * not normally reached.
	 */
	public static String escapeName(String name) {
        try {
            return MD5.getDataAsMD5Hex(name.getBytes("UTF8")); //$NON-NLS-1$
        }
        catch (UnsupportedEncodingException e) {}
        return name;
	}

	/************************************************************************/
	/** Instance retrieval **/
	/************************************************************************/
	private synchronized static IFactory getInstance() {
		// Synchronization on the class means concurrent first callers trigger only one lookup and
		// all see the same instance.
		if(instance == null) {
			try {
				// The conditional caches the loaded Class as a side effect on first use. A
				// ComponentException is wrapped in an unchecked BauhausRuntimeException, so facade
				// callers only declare ModelException.
				instance = (IFactory) ComponentMgrFactory
					.getInstance()
					.getExtension(iFactoryClass == null ? 
							(iFactoryClass = loadClass("com.adobe.bauhaus.model.asset.AssetFactory$IFactory")) 
							: iFactoryClass);//$NON-NLS-1$
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		}
		return instance;
	}
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lookup
	 * expression in getInstance needs no extra catch.
	 */
	static Class loadClass(String name) {
		Class clazz = null;
		try {
			clazz = Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}
	
	/**
	 * Contract the registered extension implements; each method matches a facade method of the
	 * same name and takes the same arguments.
	 */
	public static interface IFactory {
		IAssetVersion createAssetVersion(IProcessContext ctx, IVersionedAsset owner, Integer versionId) throws ModelException;
		AssetProperty createAssetProperty(IProcessContext ctx, IAsset owner, String name) throws ModelException;
		AssetProperty getAssetProperty(IProcessContext ctx, IAsset owner, String name) throws ModelException;
		AssetVersionProperty createAssetVersionProperty(IProcessContext ctx, IAssetVersion owner, String name) throws ModelException;
		IAsset findById(IProcessContext ctx, int assetId) throws ModelException;
		IAsset[] findByIds(IProcessContext ctx, int[] assetId) throws ModelException;
		IAssetVersion findVersionById(IProcessContext ctx, int assetId, int versionId) throws ModelException;
		IAssetVersion[] findVersionsByIds(IProcessContext ctx, int[] versionIds) throws ModelException;
		IAssetVersion findVersionByExample(IProcessContext ctx, IAssetVersion example) throws ModelException;
		IAsset findByIdNonDeleted(IProcessContext ctx, int assetId) throws ModelException;
		IAsset findByURI(IProcessContext ctx, URI uri) throws ModelException;
		IAsset findByURINonDeleted(IProcessContext ctx, URI uri) throws ModelException;
		IAsset findByExample(IProcessContext ctx, IAsset example) throws ModelException;
		IAsset[] findByNameByOperator(IProcessContext ctx, IProject project, String name, int operator) throws ModelException;
		IAsset[] findByContentSizeByOperator(IProcessContext ctx, IProject project, Integer size, int operator) throws ModelException;
	}
}
