/*
 * Maps an asset version to a storage path of the form projectId/a/b/c by slicing its integer
 * version id into three 12-bit fields, taken at shifts of 20, 10 and 0. A project maps to just its
 * id followed by a slash. It reports that content never needs moving and identifies itself as
 * MODULO, the name SystemContentHandler matches against configuration.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IMappingDelegate;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * This class involves some bit shifting of the IAssetVersion versionID to create the path.
 */
public class MapModulo implements IMappingDelegate {

    private static final String PATH_SEPARATOR = "/";
    private static final String NAME = "MODULO";
    /**
     * Shifts are 10 bits apart while each mask keeps 12 bits, so neighbouring levels share two
     * bits. Each level is always in 0 to 4095, even for a negative id, because the mask drops the
     * sign-extended bits.
     */
    private final int firstLevelBitshift = 20;
    private final int firstLevelMask = 0xFFF;
    private final int secondLevelBitshift = 10;
    private final int secondLevelMask = 0xFFF;
    private final int thirdLevelBitshift = 0;
    private final int thirdLevelMask = 0xFFF;

    public MapModulo( final int maxEntriesPerFolder) {
    }

    public MapModulo() {
    }

    /**
     * @see com.adobe.bauhaus.model.asset.IMappingDelegate#generatePath(com.adobe.bauhaus.model.asset.IAssetVersion)
     */
    public String generatePath(final IAssetVersion asset) {
        StringBuffer path = new StringBuffer(asset.getProject().getId().toString()).append(PATH_SEPARATOR);

        int assetVersionID = asset.getVersionId();
        // For version id 1050627 the levels are 1, 1026 and 2051, giving the path 7/1/1026/2051
        // for a project with id 7.
        int firstLevel = (assetVersionID >> firstLevelBitshift) & firstLevelMask;
        int secondLevel = (assetVersionID >> secondLevelBitshift) & secondLevelMask;
        int thirdLevel = (assetVersionID >> thirdLevelBitshift) & thirdLevelMask;

        return path.append(firstLevel).append(PATH_SEPARATOR).append(secondLevel).append(PATH_SEPARATOR).append(thirdLevel).toString();
    }

    public String generatePath(IProject project) {
        // Gives only the project id and a trailing slash, e.g. 7/, which is the prefix every asset
        // path of that project starts with.
        StringBuffer path = new StringBuffer(project.getId().toString()).append(PATH_SEPARATOR);

        return path.toString();
    }

    public boolean shouldMoveContent() {
        return false;
    }

    public String getName() {
        return NAME;
    }

}
