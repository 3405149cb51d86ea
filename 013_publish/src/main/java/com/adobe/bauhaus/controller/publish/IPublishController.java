package com.adobe.bauhaus.controller.publish;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;

import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Manage the writing of assets and custom deployment classes to publish servers.
 * 
 */
public interface IPublishController
{
    /**
     * Publishes the given assets within a project to a publish server. If no assets
     * are given, all assets within the project are published to the publish server.
     * 
     * @param context
     *            process context
     * @param prjToPublishServer
     *            the project to publish (maps to a publish server)
     * @param structureProcessorSignature
     *            signature of the structure processor which is used to carry out the publish
     *            actions
     * @param contentProcessors
     *            content processor signatures; the implementation does not read them
     * @param assets
     *            list of assets which shall be published, if empty all assets will
     *            be published
     * @param onlyModified
     *            only new or modified versions are deployed, unchanged ones are skipped
     * @param isPreview
     *            preview the version only
     * @param userOptions
     *            extra options which can be defined by the user
     * @return IStatus object containing the IPublishExecution object
     */
    IStatus publish(IProcessContext context, IProjectToPublishServer prjToPublishServer, String structureProcessorSignature,
            String[] contentProcessors, IAsset[] assets, boolean onlyModified, boolean isPreview, HashMap userOptions);

    /**
     * Find publish executions.
     * 
     * @param context
     *            process context
     * @param projectId
     *            project id
     * @param fromPublishDate
     *            publish date (from)
     * @param toPublishDate
     *            publish date (to)
     * @return IStatus object containing the IPublishExecution objects as result
     *         data
     */
    IStatus findPublishExecution(IProcessContext context, Integer projectId, Timestamp fromPublishDate,
            Timestamp toPublishDate);

    /**
     * Deletes the given publish executions.
     * 
     * @param context
     *            process context
     * @param executionActions
     *            the list of publish executions which shall be deleted
     * @return IStatus object containing information about items that were not
     *         deleted.
     */
    IStatus deletePublishExecution(IProcessContext context, IPublishExecution[] executionActions);

    /**
     * Finishes open publish processes.
     * 
     * @param context
     *            process context
     */
    void finishOpenPublishProcesses(IProcessContext context);
}
