package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAssetVersion;

/**
 * This interface models an entry for an asset in the publication state.
 */
public interface IPublishStateItem extends IModelObject {

	// Accessors:

	/**
	 * This method returns the asset version managed by this entry.
	 * 
	 * @return Asset version managed by this entry.
	 */
	public IAssetVersion getAssetVersion();

	/**
	 * This method returns the project to publish server association of this entry
	 * 
	 * @return Project to publish server association of this entry
	 */
	public IProjectToPublishServer getProjectToPublishServer();

	/**
	 * This method returns the URL for this asset in last execution state for the database.
	 * 
	 * @return URL for this asset in last execution state for the database.
	 */
	public Path getAssetVersionLastURL();

	/**
	 * This method returns the toString() of the deploy file for this asset in last execution state.
	 * 
	 * @return toString() of the deploy file for this asset in last execution state.
	 */
	public String getDeployFileContent();

	/**
	 * This method returns the url of the xml deploy file for this asset/project.
	 * 
	 * @return url of the xml deploy file for this asset/project.
	 */
	public Path getDeployFileURL();

	/**
	 * This method returns the action to executed for the asset in the next iteraion step.
	 * 
	 * @return action to executed for the asset in the next iteraion step.
	 */
	public Integer getDeployCommand();

	/**
	 * This method returns the state flag of the asset in the deployer.
	 * 
	 * @return state flag of the asset in the deployer.
	 */
	public Integer getDeployState();

	/**
	 * This method sets a new asset version to be associated with this entry.
	 * 
	 * @param data Asset version to be associated with this entry.
	 */
	public void reassignAssetVersion(IAssetVersion data);

	/**
	 * This method sets a new toString() for the File that represents this asset in the
	 * deploy file of the process.
	 * 
	 * @param data toString() for the File that represents this asset in the
	 * 			   deploy file of the process.
	 */
	public void setDeployFileContent(String data);

	/**
	 * This method sets a new URL for the File that represents the deploy file for
	 * this project in the process.
	 * 
	 * @param data URL for the File that represents the deploy file for
	 * 			   this project in the process.
	 */
	public void setDeployFileURL(String data);

	/**
	 * This method sets the deploy command for next the iteration step.
	 * 
	 * @param data deploy command for next the iteration step.
	 */
	public void setDeployCommand(Integer data);

	/**
	 * This method sets the deploy state for this execution.
	 * 
	 * @param data deploy state for this execution.
	 */
	public void setDeployState(Integer data);

	/**
	 * This method sets the AssetVersion that was in this project in the last "deploy state" generation.
	 * 
	 * @param assetVersionLastGeneration asset version that was in this project in the last "deploy state" generation.
	 */
	public void setAssetVersionLastGeneration(IAssetVersion assetVersionLastGeneration);

	/**
	 * This method returns the generation number of the last "deploy state",
	 * i.e. the state that is used by the deployer in the last step.
	 * @return generation number of the last "deploy state",
	 * i.e. the state that is used by the deployer in the last step.
	 */
	public int getAssetVersionLastGeneration();

	/**
	 * These are the states for transfer/deploy execution on a file.
	 * This constants are used by the deploy manager/deployers
	 */
	public interface TransfereState {

		/**
		 * Deploy states stored through setDeployState; the numbers are persisted, so existing
		 * values must keep their meaning.
		 */
		public static final Integer NOT_EXECUTED = new Integer(0);
		public static final Integer FINISHED_OK = new Integer(1);
		public static final Integer FINISHED_IO_ERROR = new Integer(2);
		/**
		 * Marks a file the processor chose to skip, which is distinct from an I/O failure.
		 */
		public static final Integer SCIPPED_BY_PROCESSOR = new Integer(3);		
	}
	
	/**
	 * These are the commands to the deployer plug in for the next transfer/deploy execution on a file.
	 * This constants are used by the deploy manager/deployers
	 */
	public interface TransferCommand {

		/**
		 * Commands read by the deployer for the next step, stored through setDeployCommand; like
		 * the states, their numbers must stay stable once persisted.
		 */
		public static final Integer DONT_DEPLOY = new Integer(0);
		public static final Integer COPYTOSERVER = new Integer(1);
		/**
		 * Removes the file from the server instead of copying it there.
		 */
		public static final Integer DELETE_ON_SERVER = new Integer(2);
	}
	
}
