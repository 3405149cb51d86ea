package com.adobe.bauhaus.controller.publish;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAssetVersion;

import java.sql.Timestamp;

/**
 * Interface to encapsulate the information of an asset version and the outcome
 * of deploying it to the server during publishing.
 * 
 */
public interface IExecutionItem
{
    // possible deploy commands
    public static final int TRANSFER_CMD_COPYTOSERVER     = 0;
    /**
     * Deploy command values returned by getDeployCommand(); a copy to the server is 0 and a
     * deletion on the server is 1.
     */
    public static final int TRANSFER_CMD_DELETE_ON_SERVER = 1;

    // possible transfer states
    public static final int TRANSFER_STATE_NOT_EXECUTED = 0;
    /**
     * Deploy state values returned by getDeployState(); an item that has not yet been executed is
     * 0 and a finished one is 1.
     */
    public static final int TRANSFER_STATE_FINISHED     = 1;

    /**
     * Returns the published version of the asset.
     * 
     * @return published version of the asset
     */
    IAssetVersion getAssetVersion();

    /**
     * Returns the last modification date of the asset version which was exported
     * to the server.
     * 
     * @return last modification date of the asset version which was exported to
     *         the server
     */
    Timestamp getAssetVersionLastModificationDate();

    /**
     * Returns the last URL of the asset version on the server after deploying it
     * to the server.
     * 
     * @return last URL of the asset version on the server
     */
    Path getAssetVersionLastURL();

    /**
     * Returns file source content for the deploy process on the server.
     * 
     * @return file source content
     */
    String getDeployFileContent();

    /**
     * Returns file source URL for the deploy process on the server.
     * 
     * @return file source URL
     */
    String getDeployFileURL();

    /**
     * Returns the deploy command for this item. One of the TRANSFER_CMD_... values
     * of this interface.
     * 
     * @return deploy command
     */
    Integer getDeployCommand();

    /**
     * Returns the state of the deploy process to the server. One of the
     * TRANSFER_STATE_... values of this interface.
     * 
     * @return deploy state
     */
    Integer getDeployState();
}
