package com.adobe.bauhaus.model.asset;

/**
 * All {@link IDocument} and {@link IStructs} are derived from this class, since
 * these are the objects that will be versioned
 *
 */
public interface IVersionedAsset extends IAsset
{
    /**
     * Obtain the HEAD version
     *
     * @return the HEAD version or null if there is none
     */
    IAssetVersion getHead();

    /**
     * Returns the mimetype of this versioned asset.
     *
     * @return The mimetype.
     */
    IMimeType getMimeType();

    /**
     * Whether this document has a working copy.
     *
     * @return <code>true</code>: if does have a working copy, otherwise
     *         <code>false</code>.
     */
    boolean hasWorkingCopy();

    /**
     * Obtain the working copy of this document.
     *
     * @return the working copy
     */
    IAssetVersion getWorkingCopy();

    /**
     * Whether a version with the given version tag exists.
     *
     * @param versionTag
     * @return <code>true</code>: if version exists, otherwise
     *         <code>false</code>.
     */
    boolean hasVersion(int versionTag);

    /**
     * Obtain the {@link IAssetVersion} with the given version tag.
     *
     * @param versionTag
     * @return the IAssetVersion or null if it doesn't exist.
     */
    IAssetVersion getVersion(int versionTag);

    /**
     * Remove a {@link IAssetVersion}.
     *
     * @param versionTag
     * @return the removed {@link IAssetVersion} or <code>null</code>
     *         if there was no version with this tag.
     */
    IAssetVersion removeVersion(int versionTag);

    /**
     * Remove a an array of {@link IAssetVersion}s.
     *
     * @param versions an array of <code>IAssetVersions</code> to be removed.
     * @return the successfully removed {@link IAssetVersion} failed removals will
     *         return <code>null</code>
     */
    IAssetVersion[] removeVersions(IAssetVersion[] versions);

    /**
     * Create a new working copy for this asset
     *
     * @return the new working copy
     */
    IAssetVersion createWorkingCopy();

    /**
     * Remove the WorkingCopy
     *
     * @return the removed working copy or <code>null</code> if there was no
     *         working copy
     */
    IAssetVersion removeWorkingCopy();

    /**
     * Obtain the number of versions.
     *
     * @return the number of versions.
     */
    int getVersionCount();

    /**
     * Obtain a list of all versions, if there should be any.
     *
     * @return an array of IAssetVersions
     */
    IAssetVersion[] versions();
}
