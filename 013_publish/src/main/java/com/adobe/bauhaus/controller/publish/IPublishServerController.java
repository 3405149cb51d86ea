package com.adobe.bauhaus.controller.publish;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.publish.IPublishServer;

/**
 * Handle the publish server and the connected project. Explore, create, update
 * and delete are the standard functions for such objects.
 * 
 */
public interface IPublishServerController
{
    /**
     * Retrieve publish servers. If a project is given then we get all the publish
     * servers which are linked with this project. If no project is given, then we
     * get all publish servers.
     * 
     * @param context
     *            process context
     * @param project
     *            the project through which a publish server is reached
     * @return IStatus object containing the IPublishServer objects as result data
     */
    IStatus explorePublishServer(IProcessContext context, IProject project);

    /**
     * Create a new publish server.
     * 
     * @param context
     *            process context
     * @param name
     *            name of the new publish server
     * @param info
     *            human readable info text
     * @param isDefault
     *            is this pServer the default one
     * @param connectionURI
     *            URI of the server, e.g. ftp://example.com:21/
     * @param connectionUser
     *            user name to connect to server
     * @param connectionPassword
     *            password to connect to server
     * @param pathOnServer
     *            file path on server relative to the server URI, i.e.
     *            <Server-URI>/<pathOnServer>
     * @param protocolOptions
     *            options for the protocol over which the server is reached, e.g.
     *            FTP mode ="passive"
     * @return IStatus object containing the IPublishServer object as result data
     */
    IStatus createPublishServer(IProcessContext context, String name, String info, Boolean isDefault,
            String connectionURI, String connectionUser, String connectionPassword, String pathOnServer,
            IIOConnectionOptions protocolOptions);

    /**
     * Update a publish server.
     * 
     * @param context
     *            process context
     * @param pServer
     *            the changed publish server object
     * @param projects
     *            the list of projects which can use this publish server, all
     *            existing listings which are not contained in the list will be
     *            deleted
     * @return IStatus object containing the updated publish server
     */
    IStatus savePublishServer(IProcessContext context, IPublishServer pServer, IProject[] projects);

    /**
     * Delete a publish server.
     * 
     * @param context
     *            process context
     * @param pServer
     *            the publish server object which shall be deleted
     * @return IStatus object containing information about success
     */
    IStatus deletePublishServer(IProcessContext context, IPublishServer pServer);

    /**
     * Create an association between a project and a publish server.
     * 
     * @param context
     *            process context
     * @param pServer
     *            the publish server which is assigned to a project
     * @param prj
     *            the project which can connect to the publish server
     * @param offsetPathOnServer
     *            the project specific offset on the server, this is the path on the
     *            server relative to the connection path of the server, i.e. <Server
     *            Connection Path> + offsetPathOnServer
     * @return IStatus object containing the created association as result data
     */
    IStatus assignPublishServerToProject(IProcessContext context, IPublishServer pServer, IProject prj,
            String offsetPathOnServer);

    /**
     * Delete the association between a project and a publish server.
     * 
     * @param context
     *            process context
     * @param pServer
     *            the publish server which is no longer assigned to a project
     * @param prj
     *            the project which can no longer connect to the publish server
     * @return IStatus object containing information about success
     */
    IStatus removePublishServerFromProject(IProcessContext context, IPublishServer pServer, IProject prj);
}
