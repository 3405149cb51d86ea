package com.adobe.bauhaus.model.asset;

/**
 * A mapping delegate is responsible for building logical paths
 * from an {@link IProject} or an {@link IAsset}.
 * <p>
 * 
 * The mapping delegate is also responsible for generating physical content path for a 
 * Bauhaus {@link IAsset}.
 * 
 */
public interface IMappingDelegate {

    /**
     * Generate a physical path used to store content from an {@link IProject}.
     *  
     * @param project the project used to generate the physical path.
     */
    String generatePath(IProject project);

    /**
     * Generate a physical path used to store content.
     *
     * @param assetVersion the version used to generate the physical path.
     */
    String generatePath(IAssetVersion assetVersion);
    
    /**
     * @return true, if associated {@link IContentHandler}, should move phyiscal locations of assets
     * @return false, otherwise.
     */
    boolean shouldMoveContent();
    
    /**
     * @return a name representing the backend store.
     */
    String getName();
}
