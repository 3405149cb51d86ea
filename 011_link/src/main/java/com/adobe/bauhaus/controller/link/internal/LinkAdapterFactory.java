/*
 * Adapts assets to ILinkTarget, which gives the asset to use as link source and as link target.
 * getAdapter picks one of three shared adapters by the adaptable's type: a reference resolves to
 * the asset it references, a version to its versioned asset, and a plain asset to itself. Any
 * other adapter type or adaptable gives null.
 */
package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.core.IAdapterFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetRef;
import com.adobe.bauhaus.model.asset.IAssetVersion;

public class LinkAdapterFactory implements IAdapterFactory {

    /**
     * Created once in the constructor and handed to every caller; the adapter classes have no
     * fields, so one instance serves all requests.
     */
    private Object assetAdapter;
    private Object assetVersionAdapter;
    private Object assetRefAdapter;

    /**
     * Creates a new <tt>LinkAdapterFactory</tt> instance.
     */
    public LinkAdapterFactory() {
        super();

        assetAdapter = new AssetLinkTarget();
        assetVersionAdapter = new AssetVersionLinkTarget();
        assetRefAdapter = new AssetRefLinkTarget();
    }

    /**
     * @see IAdapterFactory#getAdapter(Object, Class)
     */
    public Object getAdapter(Object adaptable, Class adapterType) {
        // Checks run from IAssetRef to IAssetVersion to IAsset, so an object matching more than
        // one type gets the first: an IAssetRef that is also an IAsset gets the reference adapter.
        if (adapterType == ILinkTarget.class) {
            if (adaptable instanceof IAssetRef) {
                return assetRefAdapter;
            }
            if (adaptable instanceof IAssetVersion) {
                return assetVersionAdapter;
            }
            if (adaptable instanceof IAsset) {
                return assetAdapter;
            }
        }

        return null;
    }

    /**
     * @see IAdapterFactory#getAdapterList()
     */
    public Class[] getAdapterList() {
        return new Class[] { ILinkTarget.class };
    }

    /**
     * Identity mapping: a plain asset is its own link source and link target.
     */
    private static class AssetLinkTarget implements ILinkTarget {

        /**
         * Creates a new <tt>AssetLinkTarget</tt> instance.
         */
        AssetLinkTarget() {
            super();
        }

        /**
         * @see ILinkTarget#getLinkSource(IAsset asset)
         */
        public IAsset getLinkSource(IAsset asset) {
            return asset;
        }

        /**
         * @see ILinkTarget#getLinkTarget(IAsset asset)
         */
        public IAsset getLinkTarget(IAsset asset) {
            return asset;
        }

    }

    private static class AssetRefLinkTarget implements ILinkTarget {

        /**
         * Creates a new <tt>AssetRefLinkTarget</tt> instance.
         */
        AssetRefLinkTarget() {
            super();
        }

        /**
         * @see ILinkTarget#getLinkSource(IAsset asset)
         */
        public IAsset getLinkSource(IAsset asset) {
            // Source and target are the same referenced asset; an argument that is not a reference
            // gives null, not an exception.
            if (!(asset instanceof IAssetRef)) {
                return null;
            }
            IAssetRef reference = (IAssetRef) asset;
            return reference.getReferencedAsset();
        }

        /**
         * @see ILinkTarget#getLinkTarget(IAsset asset)
         */
        public IAsset getLinkTarget(IAsset asset) {
            if (!(asset instanceof IAssetRef)) {
                return null;
            }
            IAssetRef reference = (IAssetRef) asset;
            return reference.getReferencedAsset();
        }

    }

    private static class AssetVersionLinkTarget implements ILinkTarget {

        /**
         * Creates a new <tt>AssetVersionLinkTarget</tt> instance.
         */
        AssetVersionLinkTarget() {
            super();
        }

        /**
         * @see ILinkTarget#getLinkSource(IAsset asset)
         */
        public IAsset getLinkSource(IAsset asset) {
            // Both directions resolve a version to its versioned asset; anything that is not an
            // IAssetVersion gives null.
            if (!(asset instanceof IAssetVersion)) {
                return null;
            }
            IAssetVersion version = (IAssetVersion) asset;
            return version.getAsset();
        }

        /**
         * @see ILinkTarget#getLinkTarget(IAsset asset)
         */
        public IAsset getLinkTarget(IAsset asset) {
            if (!(asset instanceof IAssetVersion)) {
                return null;
            }
            IAssetVersion version = (IAssetVersion) asset;
            return version.getAsset();
        }

    }

}
