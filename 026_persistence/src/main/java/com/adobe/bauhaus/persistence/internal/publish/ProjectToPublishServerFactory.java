package com.adobe.bauhaus.persistence.internal.publish;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServer;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServerHome;
import com.adobe.bauhaus.edgextend.BHPublishServer;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.adobe.bauhaus.persistence.internal.expressions.Expression;
import com.adobe.bauhaus.persistence.internal.expressions.ExpressionBuilder;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Factory class for ProjectToPublishServer instances.
 */
public class ProjectToPublishServerFactory implements com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory.IFactory
{
    // Interface com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory.IFactory

    /**
     * Creates a new ProjectToPublishServer object.
     *
     * @param   context             The current process context
     * @param   project             The current project
     * @param   publishServer       The current publish server
     * @param   relPathOnServer     A relative path on the publish server (or null).
     *                              This path is relative to the connectionPath of
     *                              the publish server.
     * @return                      IProjectToPublishServer object
     * @see com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory.IFactory#create(IProcessContext,IProject,IPublishServer,String)
     */
    public IProjectToPublishServer create ( IProcessContext context ,
            IProject project , IPublishServer publishServer , String relPathOnServer ) throws ModelException
    {
        // Preconditions
        assert(project != null) : "project != null";
        // The uniqueness check below is skipped when either object has no id yet, because nothing
        // could be stored for it.
        assert(publishServer != null) : "publishServer != null";
        assert(project.getId() == null) || (publishServer.getId() == null)
                || !exists ( context , project.getId(), publishServer.getId()) : "!exists(name)";

        // Insert into database
        BHProject projectPdo = (BHProject) WrapManager.getInstance().unwrapObject( project );
        // Both model objects must already have persistent counterparts, since their persistent
        // objects are linked to the new row.
        BHPublishServer publishServerPdo = (BHPublishServer) WrapManager.getInstance().unwrapObject( publishServer );
        int id = SequenceManager.getInstance().createProjectToPublishServerId();
        Date now = new Date();
        // The same timestamp taken once is passed as the creation date.
        BHProjectToPublishServer pdo = BHProjectToPublishServerHome.getInstance().create(id, now);
        // A null relative path is stored as given; it is not turned into an empty string.
        pdo.setRelPathOnServer(relPathOnServer);
        pdo.setProject(projectPdo);
        pdo.setPublishServer(publishServerPdo);
        return (IProjectToPublishServer) WrapManager.getInstance().wrapObject(pdo);
    }

    /**
     * Finds all project-to-publish server mappings.
     *
     * @param   processContext      The current process context
     * @return                      An array of IProjectToPublishServer objects
     */
    public IProjectToPublishServer[] findAll ( IProcessContext processContext ) throws ModelException
    {
        try
        {
            BHProjectToPublishServerHome home = BHProjectToPublishServerHome.getInstance();
            // Zero is passed straight to the home's findAllInstances.
            Collection result = home.findAllInstances(0);
            result = WrapManager.getInstance().wrapCollection(result);
            IProjectToPublishServer[] tempArray = new IProjectToPublishServer[result.size()];
            return (IProjectToPublishServer[])result.toArray(tempArray);
        }
        catch(PDOException e)
        {
            // PDOException is rethrown wrapped, so callers only have to handle ModelException.
            throw ModelException.wrap(e);
        }
    }

    /**
     * Finds a IProjectToPublishServer by Example.
     *
     * @param   context                 current process contex
     * @param   projectToPublishServer  IProjectToPublishServer to search by
     * @return  IProjectToPublishServer instance or null if not found
     */
    public IProjectToPublishServer findByExample(IProcessContext context,
        IProjectToPublishServer projectToPublishServer) throws ModelException
    {
        // The lookup uses only the project id and the publish server id of the example; other
        // fields are ignored.
        return findByIds( context, projectToPublishServer.getProject().getId(),
            projectToPublishServer.getPublishServer().getId());
    }

    /**
     * Checks if there is a IProjectToPublishServer with the given projectId/publishServerId
     *
     * @param   context             current process context
     * @param   projectId     the projectId of this IProjectToPublishServer
     * @param   publishServerId     the publishServerId of this IProjectToPublishServer
     * @return  true if such an IProjectToPublishServer exists
     */
    public boolean exists ( IProcessContext context , Integer projectId , Integer publishServerId ) throws ModelException
    {
        // The check runs the full lookup and treats any row found as existing.
        return findByIds( context, projectId, publishServerId) != null;
    }

    /**
     * Finds a IProjectToPublishServer by projectId/publishServerId
     *
     * @param   context             current process contex
     * @param   projectId     the projectId of this IProjectToPublishServer
     * @param   publishServerId     the publishServerId of this IProjectToPublishServer
     * @return  IProjectToPublishServer instance or null if not found
     */
    public IProjectToPublishServer findByIds ( IProcessContext context , Integer projectId , Integer publishServerId ) 
        throws ModelException
    {
        try 
        {
            ExpressionBuilder builder = new ExpressionBuilder();
            Expression expression = builder.getField(  "projectId" ).equal(projectId);
            Expression subExpression = builder.getField(  "publishServerId" ).equal(publishServerId);
            // Both ids must match, so a single pair identifies at most one mapping.
            expression = expression.and( subExpression );
            String whereClause = expression.getWhereClause();

            Collection collection = BHProjectToPublishServerHome.getInstance().findBySQLWhere( whereClause );
            // Only the first row is wrapped and returned; any further rows are ignored.
            for ( Iterator it = collection.iterator(); it.hasNext(); ) 
            {
                PDO pdo = (PDO) it.next();
                com.adobe.bauhaus.model.publish.IProjectToPublishServer projectToPublishServer =
                    (com.adobe.bauhaus.model.publish.IProjectToPublishServer)
                WrapManager.getInstance().wrapObject( pdo );
                return projectToPublishServer;
            }
            // Reached only when no row matches both ids.
            return null;
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }
}
