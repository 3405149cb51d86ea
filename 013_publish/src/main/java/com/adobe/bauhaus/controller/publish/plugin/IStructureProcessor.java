package com.adobe.bauhaus.controller.publish.plugin;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.IPublishStateItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin interface for solutions that have very specific layout needs of the files for a production environment.  
 * The roots can be multiple therefore plugins can apply different processors to different root objects to 
 * manipulate tree structure.
 * 
 * 
 */
public interface IStructureProcessor {

	/**
	 * Identifies this processor; should be distinct among installed plugins.
	 */
	public String getSignature();
	
	/**
	 * This is where the plugin identifies to Bauhaus the unique name for its solution specific name space.
	 * The name space will be used with publish label option to control the level of
	 * permission required by the user running Publish.
	 **/
    public String plugInOptionsNameSpace();
    
	/**
	 * Gets the elements that contain solution specific root elements like: Pages/Languages/xlat.xml,
	 * or pages
	 *
	 * @param context the Bauhaus caller context
	 * @param project project in which the assets reside
	 * @param options the options for solutions like folder settings
	 * @return roots that will be published as a set
	 */
	public IAssetVersion[] getLabelElements(IProcessContext context, IProject project, HashMap options);
	
	/**
	 * Change structure or gather information
	 * 
	 * @param context The calling Bauhaus context
	 * @param execution the current publish execution
	 * @param fileDeployState an array of items required to do the change
	 * @param options options
	 * @return the result of the processing
	 * @see IPublishStateItem
	 * @see IFileDeployState
	 * @see IStructureProcessorStatus
	 */
	public IStructureProcessorStatus performStructureChange(IProcessContext context, IPublishExecution execution, IPublishStateItem[] fileDeployState,HashMap options);
	
	
	/**
	 * Override Publish Delta Engine to determine if a file should publish.
	 * 
	 * @param context The calling Bauhaus context
	 * @param execution the current publish execution
	 * @param av asset version composing that file
	 * @param options options
	 * @param willPublish flag showing the will publish status
	 * @return true if file should publish false if file should not publish. If we don't care then
	 * return the will publish flag.
	 */
	public boolean determineWillPublish(IProcessContext context, IPublishExecution execution, IAssetVersion av, HashMap options, boolean willPublish  );
	
	
	/**
	 * The map carries the cleanup data gathered for this execution, even though the parameter is
	 * named executionId.
	 */
	public void cleanUp(IPublishExecution executionId, Map cleanupData );
}
