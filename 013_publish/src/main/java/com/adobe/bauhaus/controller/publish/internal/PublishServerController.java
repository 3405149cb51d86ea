/*
 * Implements the publish server operations by wrapping each one in an anonymous
 * PublishControllerCall. Its executeItem does the work with the unit of work it is given, and
 * execute returns the resulting status. Every request array holds exactly one item. Explore, save
 * and delete read that item, while create, assign and remove read their inputs from captured final
 * parameters. Stored servers and projects are re-read through the factories by id or by example
 * before they are changed or linked. Project-to-server associations are detached with
 * removeAssociation before their objects are deleted.
 */
package com.adobe.bauhaus.controller.publish.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.publish.IPublishServerController;
import com.adobe.bauhaus.controller.publish.messages.IPublishControllerCodes;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory;
import com.adobe.bauhaus.model.publish.PublishServerFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maintains the publish server.
 * 
 */
public class PublishServerController implements IPublishServerController
{
    /**
     * Accepts only letters, digits, underscore, hyphen and hash; the star also lets an empty
     * password match.
     */
    private static final String PW_PATTERN_STR = "^[a-zA-Z0-9_\\-#]*$";

    /**
     * Compiled once and shared by all instances; package-visible.
     */
    static final Pattern PW_PATTERN     = Pattern.compile(PW_PATTERN_STR);

    /**
     * Constructor.
     */
    public PublishServerController()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.publish.IPublishServerController#explorePublishServer(com.adobe.bauhaus.core.IProcessContext,
     * com.adobe.bauhaus.model.asset.IProject)
     */
    public IStatus explorePublishServer(IProcessContext context, IProject project)
    {
        // Read-only call whose single request item is the project, which may be null.
        PublishControllerCall ctlCall = new PublishControllerCall(context, new Object[] { project },
                "explorePublishserver", "fktname_explore_publishserver", true)
        {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
                    ModelException, BauhausException
            {
                IProject project = (IProject) item;
                IPublishServer[] _return;
                // With a project there is one server per association, in association order; for
                // example, a project linked to two servers yields an array of two. Without a
                // project, every publish server is returned.
                if (project != null)
                {
                    IProjectToPublishServer[] p2PServer = project.getProjectToPublishServer();
                    _return = new IPublishServer[p2PServer.length];
                    for (int i = 0; i < p2PServer.length; i++)
                    {
                        _return[i] = p2PServer[i].getPublishServer();
                    }
                }
                else
                {
                    _return = PublishServerFactory.findAll(getProcessContext());
                }

                // The server array is the result data, with code 0.
                return createStatusOK(0, _return);
            }
        };
        return ctlCall.execute();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.publish.IPublishServerController#createPublishServer(com.adobe.bauhaus.core.IProcessContext,
     *      java.lang.String, java.lang.String, java.lang.Boolean, java.lang.String, java.lang.String, java.lang.String,
     *      java.lang.String, com.adobe.bauhaus.core.io.IIOConnectionOptions)
     */
    public IStatus createPublishServer(IProcessContext context, final String name, final String info,
            final Boolean isDefault, final String connectionURI, final String connectionUser,
            final String connectionPassword, final String pathOnServer, final IIOConnectionOptions protocolOptions)
    {
        // The URI string is the request item; requestItemToString renders a String as the
        // undefined-item placeholder, and the body uses only the captured parameters.
        PublishControllerCall ctlCall = new PublishControllerCall(context, new Object[] { connectionURI },
                "createPublishserver", "fktname_create_publishserver", false)
        {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
                    ModelException, BauhausException
            {
                // only accept passwords made of the characters allowed by PW_PATTERN
                Matcher matcher = PW_PATTERN.matcher(connectionPassword);
                // Checked before anything is created. For example, "ab-1_#" passes, while "ab.1"
                // fails on the dot and returns an error status naming the server.
                if (!matcher.matches()) { return createStatus(IStatus.ERROR, IPublishControllerCodes.PWNotMatchPattern.CODE, "passwordnotmatchpattern",
                        new Object[] { name }, item); }

                // The context user is passed to the factory along with all given values.
                IUser user = this.getContextUser();
                IPublishServer pServer = PublishServerFactory.create(getProcessContext(), name, info, user, isDefault,
                        connectionURI, pathOnServer, connectionUser, connectionPassword, protocolOptions);

                // A null result from the factory becomes an error status that carries the
                // connection URI.
                if (pServer != null) { return createStatusOK(0, pServer); }
                // creation failed
                return createStatus(IStatus.ERROR, IPublishControllerCodes.CreationFailed.CODE, "publishservercreationfailed", new Object[] { name }, connectionURI);
            }
        };
        return ctlCall.execute();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.publish.IPublishServerController#savePublishServer(com.adobe.bauhaus.core.IProcessContext,
     * com.adobe.bauhaus.model.publish.IPublishServer, com.adobe.bauhaus.model.asset.IProject[])
     */
    public IStatus savePublishServer(IProcessContext context, final IPublishServer publishServer,
            final IProject[] projects)
    {
        PublishControllerCall ctlCall = new PublishControllerCall(context, new Object[] { publishServer },
                "savePublishserver", "fktname_save_publishserver", false)
        {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
                    ModelException, BauhausException
            {
                IPublishServer pServer = (IPublishServer) item;
                // Only the id of the passed server is used to find the stored one; its other
                // fields are copied over below.
                IPublishServer mPServer = PublishServerFactory.findById(getProcessContext(), pServer.getId());

                if (mPServer != null)
                {
                    // A null field means unchanged, so callers can send only the fields they want
                    // to update; a field cannot be cleared to null through this method.
                    if (pServer.getName() != null) mPServer.setName(pServer.getName());
                    if (pServer.getInfo() != null) mPServer.setInfo(pServer.getInfo());
                    if (pServer.getConnectionURL() != null) mPServer.setConnectionURL(pServer.getConnectionURL());
                    if (pServer.getConnectionPath() != null) mPServer.setConnectionPath(pServer.getConnectionPath());
                    if (pServer.getConnectionUserName() != null) mPServer.setConnectionUserName(pServer
                            .getConnectionUserName());
                    String pw = pServer.getConnectionUserPassword();
                    if (pw != null)
                    {
                        mPServer.setConnectionUserPassword(pw);
                    }
                    if (pServer.getConnectionOptions() != null) mPServer.setConnectionOptions(pServer
                            .getConnectionOptions());
                    if (pServer.getIsDefault() != null) mPServer.setIsDefault(pServer.getIsDefault());

                    // Handle the relation to projects
                    if (projects != null)
                    {
                        // 1. get all existing P2PS
                        IProjectToPublishServer[] projectToPublishServers = mPServer.getProjectToPublishServer();
                        // A null projects array leaves the associations as they are, and an empty
                        // array deletes all of them. The arrays are copied into LinkedLists
                        // because lists from Arrays.asList throw on remove through an iterator.
                        List ptpsToDel = new LinkedList(Arrays.asList(projectToPublishServers));
                        List projectToSet = new LinkedList(Arrays.asList(projects));
                        // 2. remove from both lists those P2PS which match in
                        // both lists

                        for (Iterator it = projectToSet.iterator(); it.hasNext();)
                        {
                            IProject project = (IProject) it.next();
                            for (Iterator it2 = ptpsToDel.iterator(); it2.hasNext();)
                            {
                                IProjectToPublishServer ptp = (IProjectToPublishServer) it2.next();
                              
                                // Matching uses project equals. Each requested project cancels at
                                // most one existing association, and the break moves on to the
                                // next project. For example, with existing {A,B} and requested
                                // {B,C}, B is dropped from both lists, C is then linked and A is
                                // deleted.
                                if (ptp.getProject().equals(project))
                                {
                                    it.remove();
                                    it2.remove();
                                    break;
                                }
                                
                            }
                        }

                        // 3. create all other relations
                        Iterator iter = projectToSet.iterator();
                        while (iter.hasNext())
                        {
                            IProject project = (IProject) iter.next();
                            
                            // The caller's project is re-read from storage before linking; new
                            // links get an empty offset path.
                            project = ProjectFactory.findByExample(getProcessContext(), project);
                            ProjectToPublishServerFactory.create(getProcessContext(), project, mPServer, "");
                        }

                        // 4. remove all P2PS listed in the delete-list
                        iter = ptpsToDel.iterator();
                        while (iter.hasNext())
                        {
                            IProjectToPublishServer ptps = (IProjectToPublishServer) iter.next();
                            // Detached before being deleted in the same unit of work.
                            ptps.removeAssociation();
                            unitOfWork.deleteObject(ptps);
                        }
                    }

                    // The stored server, with the changes applied, is the result data.
                    return createStatusOK(0, mPServer);
                }
                // For an unknown id nothing is changed, and the error status reports the id.
                return createStatus(IStatus.ERROR, IPublishControllerCodes.PServerNotFoundForId.CODE, "pservernotfoundforid", new Object[] { pServer.getId() }, item);
            }
        };
        return ctlCall.execute();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.publish.IPublishServerController#deletePublishServer(com.adobe.bauhaus.core.IProcessContext,
     * com.adobe.bauhaus.model.publish.IPublishServer)
     */
    public IStatus deletePublishServer(IProcessContext context, IPublishServer publishServer)
    {
        PublishControllerCall ctlCall = new PublishControllerCall(context, new Object[] { publishServer },
                "deletePublishserver", "fktname_delete_publishserver", false)
        {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
                    ModelException, BauhausException
            {
                // Only the id of the passed server is used.
                Integer id = ((IPublishServer) item).getId();

                IPublishServer mPServer = PublishServerFactory.findById(getProcessContext(), id);

                // An unknown id is not an error: the call still returns OK with no data.
                if (mPServer != null)
                {
                    IProjectToPublishServer[] p2ps = mPServer.getProjectToPublishServer();
                    for (int i = 0; i < p2ps.length; i++)
                    {
                        // Every association is detached first; then all associations and, after
                        // them, the server itself are deleted in this unit of work.
                        p2ps[i].removeAssociation();
                    }
                    unitOfWork.deleteAllObjects(p2ps);
                    unitOfWork.deleteObject(mPServer);
                }

                return createStatusOK(0, null);
            }
        };
        return ctlCall.execute();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.publish.IPublishServerController#assignPublishServerToProject(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.publish.IPublishServer, com.adobe.bauhaus.model.asset.IProject, java.lang.String)
     */
    public IStatus assignPublishServerToProject(IProcessContext context, final IPublishServer publishServer,
            final IProject project, final String offsetPathOnServer)
    {
        // The server is the request item, but the body reads the captured parameters.
        PublishControllerCall ctlCall = new PublishControllerCall(context, new Object[] { publishServer },
                "assignPublishserverToProject", "fktname_assign_publishserver_to_project", false)
        {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
                    ModelException, BauhausException
            {
                // Both sides are re-read from storage, the project by example and the server by
                // id, before the association with the given offset path is created.
                IProject mProject = ProjectFactory.findByExample(getProcessContext(), project);
                IPublishServer mPServer = PublishServerFactory.findById(getProcessContext(), publishServer.getId());

                IProjectToPublishServer p2pserver = ProjectToPublishServerFactory.create(getProcessContext(),
                        mProject, mPServer, offsetPathOnServer);

                // The new association is the result data.
                return createStatusOK(0, p2pserver);
            }
        };
        return ctlCall.execute();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.publish.IPublishServerController#removePublishServerFromProject(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.publish.IPublishServer, com.adobe.bauhaus.model.asset.IProject)
     */
    public IStatus removePublishServerFromProject(IProcessContext context, final IPublishServer publishServer,
            final IProject project)
    {
        PublishControllerCall ctlCall = new PublishControllerCall(context, new Object[] { publishServer },
                "removePublishserverFromProject", "fktname_remove_publishserver_from_project", false)
        {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
                    ModelException, BauhausException
            {
                // The association is looked up by the pair of project id and server id.
                IProjectToPublishServer p2pserver = ProjectToPublishServerFactory.findById(getProcessContext(),
                        project.getId(), publishServer.getId());
                // A found association is detached and deleted. A missing one gives an error status
                // naming the server and the project, using empty strings for null names.
                if (p2pserver != null)
                {
                    p2pserver.removeAssociation();
                    unitOfWork.deleteObject(p2pserver);

                    return createStatusOK(0, null);
                }
                // no association between project and publish server found
                return createStatus(IStatus.ERROR, IPublishControllerCodes.P2PServerNotFound.CODE, "p2pservernotfound", new Object[] {
                                publishServer.getName() != null ? publishServer.getName() : "",
                                project.getName() != null ? project.getName() : "" }, publishServer);
            }
        };
        return ctlCall.execute();
    }
}
