package com.adobe.bauhaus.model.asset;

/**
 * Used to describe an {@link IAsset} that points to another {@link IAsset}.
 * 
 */
public interface IAssetRef extends IAsset {

    /**
     * @return the {@link IAsset} pointed at by the current {@link IAssetRef}.
     */
	public IAsset getReferencedAsset();
}
