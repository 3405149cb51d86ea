package com.adobe.bauhaus.controller.backup.internal;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAssetRef;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Representation of the Metadata stored in a zip-backup file to store a project.
 */
public class ProjectImport {

    private IProject project;

    /**
     * Raw list whose elements are only ever UserAssignment objects, because addUserAssignment is
     * the only place that adds to it. The cast in getUserAssignments relies on this.
     */
    private final List userAssignmentList = new ArrayList();

    /**
     * Raw list of AssetRefUriRelation. Items keep the order they were added in, and adding the
     * same asset ref twice keeps both entries.
     */
    private List assetRefToUriList = new ArrayList();

    private IChangelist activeChangelist;
    
    /**
     * Sets the <code>IProject</code> that is to be imported.
     * 
     * @param theProject The <code>IProject</code> that is to be imported.
     */
    public void setProject(IProject theProject) {
        assert theProject != null : "theProject != null";

        this.project = theProject;
    }

    /**
     * Returns the <code>IProject</code> that is imported.
     * 
     * @return The <code>IProject</code> that is imported.
     */
    public IProject getProject() {
        // Only checked when assertions are enabled; otherwise this returns null until setProject
        // is called.
        assert this.project != null : "project != null";
        return this.project;
    }

    /**
     * Adds the <code>UserAssignment</code> to this <code>ProjectImport</code>.
     * 
     * @param userAssignment The <code>UserAssignment</code> to add
     */
    public void addUserAssignment(UserAssignment userAssignment) {
        assert userAssignment != null : "userAssignment != null";
        this.userAssignmentList.add(userAssignment);
    }
    
    /**
     * Maps the passed in <code>IAssetRef</code> with the passed in <code>URI</code>.
     * 
     * @param assetRef A <code>IAssetRef</code> that is contained in the graph of the 
     *                 imported project
     * @param uri The position of the asset represented by the <code>IAssetRef</code>
     */
    public void mapAssetRefToURI(IAssetRef assetRef, URI uri) {
        assert assetRef != null : "assetRef != null";
        assert uri != null : "uri != null";

        this.assetRefToUriList.add(new AssetRefUriRelation(assetRef, uri));
    }
    
    
    /**
     * Returns all the <code>UserAssignment</code>s that are contained in this 
     * <code>ProjectImport</code>.
     * 
     * @return A Array of <code>UserAssignment</code>s, can be empty.
     * @see UserAssignment
     */
    public UserAssignment[] getUserAssignments() {
        // The array is pre-sized to the list size, so toArray fills it in place and returns a
        // fresh copy. Changing the returned array does not touch the list.
        UserAssignment[] result = new UserAssignment[this.userAssignmentList.size()];
        return (UserAssignment[])this.userAssignmentList.toArray(result);
    }

    /**
     * Returns all the <code>AssetRefUriRelation</code>s that map an 
     * <code>IAssetRef</code> to a <code>URI</code>.
     * 
     * @return A Array of <code>AssetRefUriRelation</code>s, can be empty.
     * @see AssetRefUriRelation
     */
    public AssetRefUriRelation[] getAssetRefUriRelations() {
        // Same sizing as getUserAssignments. An empty list gives an empty array, never null.
        AssetRefUriRelation[] result = new AssetRefUriRelation[this.assetRefToUriList.size()];
        return (AssetRefUriRelation[])this.assetRefToUriList.toArray(result);
    }
    
    /**
     * Returns the active <code>IChangelist</code> for this hierarchy.
     * <code>null</code> if there's no active <code>IChangelist</code>.
     * 
     * @return the active <code>IChangelist</code> for this hierarchy.
     */
    public IChangelist getActiveChangelist() {
        return this.activeChangelist;
    }
    
    /**
     * Sets the active and checked out <code>IChangelist</code> for this hierarchy.
     * 
     * @param changelist The active <code>IChangelist</code>. Can be <code>null</code> if there is no active 
     *                             <code>IChangelist</code>.
     */
    public void setActiveChangelist(IChangelist changelist) {
        this.activeChangelist = changelist;
    }
    
    
    /**
     * Class to combine a <code>IAssetRef</code> with the <code>URI</code> of the asset in a hierarchy.
     */
    public static class AssetRefUriRelation {
        
        private final IAssetRef assetRef;
        private final URI uri;
        
        /**
         * Unlike mapAssetRefToURI, the constructor does not check for null, so objects built
         * directly may hold null values.
         */
        public AssetRefUriRelation(IAssetRef theAssetRef, URI theUri) {
            this.assetRef = theAssetRef;
            this.uri = theUri;
        }
        
        public IAssetRef getAssetRef() {
            return this.assetRef;
        }
        
        public URI getUri() {
            return this.uri;
        }
    }

}
