/*
 * Wraps one persisted publish-state record (a BHPublishStateItem) behind IPublishStateItem. The
 * record links an asset version to a project-to-publish-server entry and stores integer deploy
 * command and state codes, a deploy file URL and content, and a snapshot of the asset version's
 * path and generation. Getters convert the stored strings to Path, the ints to Integer, and the
 * stored date back to whole seconds. reassignAssetVersion updates the link, the generation
 * snapshot and the path snapshot together, so all three describe the same version.
 */
package com.adobe.bauhaus.model.internal.publish;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServer;
import com.adobe.bauhaus.edgextend.BHPublishStateItem;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishStateItem;
import com.persistence.ddc.pdo.PDO;

import java.util.Date;

public class PublishStateItem extends ModelObject implements IPublishStateItem {
    /*
     * Constructors
     */
    public PublishStateItem(PDO aPDO) {
        super(aPDO);
    }

    /*
     * Methods
     */
    /* @see IPublishStateItem#getId() */
    public Integer getId() {
        return new Integer(_getPublishStateItem().getId());
    }
    
    /* @see IPublishStateItem#getAssetVersion() */
    public IAssetVersion getAssetVersion() {
        BHAssetVersion pdo = _getPublishStateItem().getAssetVersion();
        return (IAssetVersion)WrapManager.getInstance().wrapObject(pdo);
    }

    /* @see IPublishStateItem#getProjectToPublishServer() */
    public IProjectToPublishServer getProjectToPublishServer() {
        BHProjectToPublishServer pdo = _getPublishStateItem().getProjectToPublishServer();
        return (IProjectToPublishServer)WrapManager.getInstance().wrapObject(pdo);
    }
    
    /* @see IPublishStateItem#reassignAssetVersion(com.adobe.bauhaus.model.asset.IAssetVersion) */
    public void reassignAssetVersion(IAssetVersion assetVersion) {
        // setAssetVersion runs first, so its write check and non-null assertion apply before the
        // next two calls dereference assetVersion. setAssetVersionLastGeneration performs no write
        // check of its own.
        setAssetVersion(assetVersion);        
        setAssetVersionLastGeneration(assetVersion);
        setAssetVersionLastURL(assetVersion);
    }
    
    /* @see IPublishStateItem#getAssetVersionLastURL() */
    public Path getAssetVersionLastURL() { 
        String tempResult = _getPublishStateItem().getAssetVersionUrl();
        // A null stored URL gives null instead of a Path. getDeployFileURL follows the same rule.
        return tempResult != null ? Path.newInstance(tempResult) : null;
    }
    
    /* @see IPublishStateItem#getDeployFileContent() */
    public String getDeployFileContent() {
        return _getPublishStateItem().getDeployFileContent();
    }

    /* @see IPublishStateItem#getDeployFileURL() */
    public Path getDeployFileURL() {
        String tempResult = _getPublishStateItem().getDeployUrl();
        return tempResult != null ? Path.newInstance(tempResult) : null;
    }
    
    /* @see IPublishStateItem#getDeployCommand() */
    public Integer getDeployCommand() {
        return new Integer(_getPublishStateItem().getDeployCommand());
    }

    /* @see IPublishStateItem#getDeployState() */
    public Integer getDeployState() {
        return new Integer(_getPublishStateItem().getDeployState());
    }

    /* @see IPublishStateItem#setProjectToPublishServer(com.adobe.bauhaus.model.publish.IProjectToPublishServer) */
    public void setProjectToPublishServer(IProjectToPublishServer prjToPublishServer) {
        assertWriteInvariant();
        assert prjToPublishServer != null : "projectToPublishServer != null";
        BHProjectToPublishServer pdo = (BHProjectToPublishServer)WrapManager.getInstance().unwrapObject(prjToPublishServer);
        _getPublishStateItem().setProjectToPublishServer(pdo);
    }

    /* @see IPublishStateItem#setAssetVersion(com.adobe.bauhaus.model.asset.IAssetVersion) */
    public void setAssetVersion(IAssetVersion assetVersion) {
        assertWriteInvariant();
        assert assetVersion != null : "assetVersion != null";
        BHAssetVersion pdo = (BHAssetVersion)WrapManager.getInstance().unwrapObject(assetVersion);
        _getPublishStateItem().setAssetVersion(pdo);
    }

    /* @see IPublishStateItem#setAssetVersionLastURL(com.adobe.bauhaus.model.asset.IAssetVersion) */
    public void setAssetVersionLastURL(IAssetVersion assetVersion) {
    	assertWriteInvariant();
    	assert assetVersion != null : "assetVersion != null";
        // Only the path part of the asset version's URI is kept, as a string that
        // getAssetVersionLastURL parses back into a Path.
        String url = assetVersion.getURI().getPath().toString();
    	_getPublishStateItem().setAssetVersionUrl(url);
    }
    
    /* @see IPublishStateItem#setDeployCommand(java.lang.Integer) */
    public void setDeployCommand(Integer deployCommand) {
        assertWriteInvariant();
        assert deployCommand != null : "deployCommand != null";
        int tmp = deployCommand.intValue();
        // The PDO setter is called only when the value differs. For example, with stored command
        // 2, passing 2 leaves the field untouched, while passing 3 writes 3.
        if(_getPublishStateItem().getDeployCommand() != tmp)
            _getPublishStateItem().setDeployCommand(deployCommand.intValue());
    }

    /* @see IPublishStateItem#setDeployFileContent(java.lang.String) */
    public void setDeployFileContent(String deployFileContent) {
        assertWriteInvariant();
        _getPublishStateItem().setDeployFileContent(deployFileContent);
    }
       
    /* @see IPublishStateItem#setDeployFileURL(java.lang.String) */
    public void setDeployFileURL(String deployFileURL) {
    	assertWriteInvariant();
    	_getPublishStateItem().setDeployUrl(deployFileURL);
    }
    
    /* @see IPublishStateItem#setDeployState(java.lang.Integer) */
    public void setDeployState(Integer deployState) {
   		assertWriteInvariant();
   		assert deployState != null : "deployState != null";
   		int changedState = deployState.intValue();
   		// Same compare-before-write rule as setDeployCommand, applied to the deploy state.
   		if(_getPublishStateItem().getDeployState() != changedState)
   		    _getPublishStateItem().setDeployState(changedState);
   	}

    
    /* The generation is kept in seconds, the stored date in milliseconds. */
    public int getAssetVersionLastGeneration() {
        Date date =  _getPublishStateItem().getAssetVersionModificationDate();
        // Integer division drops the sub-second part: a date of 1,500 ms returns 1. A null stored
        // date throws NullPointerException, and the cast to int wraps for second counts above
        // Integer.MAX_VALUE.
        return (int) (date.getTime()/1000);
    }
    
    public void setAssetVersionLastGeneration(IAssetVersion assetVersion) {
    	// The 1000L forces long arithmetic. A generation of 3,000,000 gives 3,000,000,000 ms,
    	// which would overflow an int product. getAssetVersionLastGeneration divides by 1000 to
    	// get the same generation back.
    	Date date = new Date(assetVersion.getVersionGeneration()*1000L);
    	_getPublishStateItem().setAssetVersionModificationDate(date);
    }

    /**
     * getId, getDeployCommand and getDeployState always return fresh Integers, so their toString
     * calls are not reached with null. A null deploy URL is appended as the text "null".
     */
    public String toString() {
    	StringBuffer out = new StringBuffer();
    	out.append("id= ");
    	out.append(getId().toString());
    	out.append(", deployCommand= ");
    	out.append(getDeployCommand().toString());
    	out.append(", deployState= ");
    	out.append(getDeployState().toString());
    	out.append(", deployFileURL= ");
    	out.append(getDeployFileURL());
    	out.append(", assetVersionURI= ");
    	out.append(getAssetVersion().getURI());
    	return out.toString();
    }
    /*
     * Private methods
     */
    private BHPublishStateItem _getPublishStateItem() {
    	// The PDO from the constructor is cast on every access. A PDO that is not a
    	// BHPublishStateItem fails here with ClassCastException.
    	return (BHPublishStateItem)_getPDO();
    }
}
