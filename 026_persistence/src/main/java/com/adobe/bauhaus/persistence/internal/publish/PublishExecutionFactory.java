package com.adobe.bauhaus.persistence.internal.publish;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.ConnectionOptionConverter;
import com.adobe.bauhaus.edgextend.BHAbstractProcessLog;
import com.adobe.bauhaus.edgextend.BHLabel;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServer;
import com.adobe.bauhaus.edgextend.BHPublishExecution;
import com.adobe.bauhaus.edgextend.BHPublishExecutionHome;
import com.adobe.bauhaus.edgextend.BHPublishExecutionKey;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.IPublishLog;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.adobe.bauhaus.persistence.internal.expressions.Expression;
import com.adobe.bauhaus.persistence.internal.expressions.ExpressionBuilder;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;

/**
 * Factory class for IPublishExecution instances.
 */
public class PublishExecutionFactory implements com.adobe.bauhaus.model.publish.PublishExecutionFactory.IFactory
{

    // Interface com.adobe.bauhaus.model.publish.PublishExecutionFactory.IFactory

    /**
     * Creates a new PublishExecution object.
     *
     * @param   context                 The current process context
     * @param   projectToPublishServer  projectToPublishServer to execute publish process
     * @param   label                   Label of this publish execution
     * @param   publishLog              Log to track progress
     * @param   owner                   Owner of this run
     * @return                          PublishExecution object just created or null if error 
     *                                  occurred
     * @see     com.adobe.bauhaus.model.publish.PublishExecutionFactory.IFactory#create
     */
    public IPublishExecution create ( IProcessContext context ,
        IProjectToPublishServer projectToPublishServer , ILabel label ,
        IPublishLog publishLog , IUser owner , HashMap plugInOptions) 
    {
        // The connection settings are copied from the publish server at this moment, so later
        // edits to the server do not change this execution.
        IPublishServer publishServer = projectToPublishServer.getPublishServer();
        return create(context, projectToPublishServer, label, publishLog, 
                      owner,
                      publishServer.getConnectionURL(),
                      publishServer.getConnectionPath(),
                      publishServer.getConnectionUserName(),
                      publishServer.getConnectionUserPassword(),
                      publishServer.getConnectionOptions(), plugInOptions);
        
    }

    /**
     * Creates a new PublishExecution object.
     *
     * @param   context                 The current process context
     * @param   projectToPublishServer  projectToPublishServer to execute publish process
     * @param   label                   Label of this publish execution
     * @param   publishLog              Log to track progress
     * @param   owner                   Owner of this run
     * @return                          PublishExecution object just created or null if error 
     *                                  occurred
     * @see     com.adobe.bauhaus.model.publish.PublishExecutionFactory.IFactory#create
     */
    public IPublishExecution create ( IProcessContext context,
        IProjectToPublishServer projectToPublishServer, ILabel label,
        IPublishLog publishLog, IUser owner, String connectionURL,
        String connectionRelPath, String connectionUserName, String connectionUserPassword,
        IIOConnectionOptions connectionOptions, HashMap plugInOptions) 
    {
        // Label, log and owner are unwrapped without checks; only the mapping is asserted to be
        // non-null.
        assert projectToPublishServer != null: "projectToPublishServer != null";

        try 
        {
            // Insert into database
            BHProjectToPublishServer projectToPublishServerPdo = 
                (BHProjectToPublishServer) WrapManager.getInstance().unwrapObject( 
                projectToPublishServer );
            BHLabel labelPdo = (BHLabel) WrapManager.getInstance().unwrapObject( label );
            BHAbstractProcessLog publishLogPdo = 
                (BHAbstractProcessLog) WrapManager.getInstance().unwrapObject( publishLog );
            BHUser ownerPdo = (BHUser )WrapManager.getInstance().unwrapObject( owner );
            
            // The true flag is converted through ConversionManager so that it matches the short
            // encoding used by the store.
            Short sTrue = new Short(( short )ConversionManager.getInstance().
                booleanValueToShortValue( true ));
                
            int id = SequenceManager.getInstance().createPublishExecutionId();
            // Null connection options are stored as an empty string rather than null.
            BHPublishExecution pdo = BHPublishExecutionHome.getInstance().create( id,
                -1, 0, 0, 0, 0, connectionURL, connectionRelPath, connectionUserName, connectionUserPassword, 
                (connectionOptions != null ? connectionOptions.streamToString() : ""), 
                 ConnectionOptionConverter.toString(plugInOptions) );
            
            pdo.setProjectToPublishServer( projectToPublishServerPdo );
            pdo.setLabel( labelPdo );
            pdo.setProcessLog( publishLogPdo );
            pdo.setOwner( ownerPdo );
            // A new execution always starts as pending, which findNotFinished relies on.
            pdo.setIsPending( sTrue );

            return (IPublishExecution) WrapManager.getInstance().wrapObject( pdo );
        }
        catch ( PDOException e ) 
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error( this, "PublishExecutionFactory.create() failed.", e );
            // Unlike the find methods, a persistence failure here is logged and reported as a null
            // return, not as an exception.
            return null;
        }
    }

    /**
     * Finds a PublishExecution by Example.
     *
     * @param   context                 The current process context
     * @param   publishExecution        The publish execution to search by
     * @return  IPublishExecution instance or null if not found
     */
    public IPublishExecution findByExample(IProcessContext context,
        IPublishExecution publishExecution) throws ModelException
    {
        // Only the id of the example is used for the lookup.
        return findById( context, publishExecution.getId());
    }

    /**
     * Finds a PublishExecution by id.
     *
     * @param   context         The current process context
     * @param   id              The id of the publish execution to find
     * @return  IPublishExecution instance or null if not found
     */
    public IPublishExecution findById ( IProcessContext context , Integer id )
        throws ModelException
    {
        try 
        {
            BHPublishExecutionKey key = new BHPublishExecutionKey( id );
            BHPublishExecution pdo = BHPublishExecutionHome.getInstance().findByPrimaryKey(key);
            return (IPublishExecution) WrapManager.getInstance().wrapObject( pdo );
        }
        catch( PDOObjectNotFoundException e ) 
        {
            // A missing row is reported as null; all other persistence errors are rethrown.
            return null;
        }
        catch( PDOException e ) 
        {
            throw ModelException.wrap( e );
        }
    }

    /**
     * find all publish executions for a projectId between startDate and endDate.
     *
     * @param context The current process context
     * @param projectId Search publish executions by project (pass null to ignore)
     * @param startDate All executions starting at or after startDate (pass null to ignore)
     * @param endDate All executions ending at or before endDate (pass null to ignore)
     * @return Array of IPublishExecution
     */
    public IPublishExecution[] find ( IProcessContext context, Integer projectId, Timestamp startDate, Timestamp endDate ) 
        throws ModelException 
    {
        // The builder records the join to projectToPublishServer, so its from clause must be used
        // in the query below.
        ExpressionBuilder builder = new ExpressionBuilder( BHPublishExecution.class );

        // stays null if no criteria are given
        Expression exec = null;

        if ( projectId != null ) 
        {
            // Join through projectToPublishServer
            Expression expId = builder.get( "projectToPublishServer" ).getField( "projectId" ).equal( projectId );
            // The first criterion becomes the whole expression; later ones are combined with and.
            exec = expId;
        }
        
        if ( startDate != null ) 
        {
            Expression exStart = builder.getField( "startDate" ).greaterThanEqual( startDate );
            exec = (exec != null) ? exec.and(exStart) : exStart;
        }
        
        if ( endDate != null ) 
        {
            // When both dates are given, an execution matches only if it lies wholly inside the
            // range.
            Expression exEnd = builder.getField( "endDate" ).lessThanEqual( endDate );
            exec = (exec != null) ? exec.and(exEnd) : exEnd;
        }

        // build the query
        Collection result = BHPublishExecutionHome.getInstance().findByJoin( builder.getClassName(),
                "", builder.getFromClause(), (exec!=null)?exec.getWhereClause():"");
        // With no criteria the where clause is empty, and every execution is returned.
        result =  WrapManager.getInstance().wrapCollection(result);
        return (IPublishExecution[])result.toArray( new IPublishExecution[result.size()]);
    }
    
    /**
     * find all publish executions that are not finished.
     * (not finished means that they are pending)
     *
     * @param context The current process context
     * @return Array of IPublishExecution
     */
    public IPublishExecution[] findNotFinished( IProcessContext context )
        throws ModelException 
    {
        ExpressionBuilder builder = new ExpressionBuilder( BHPublishExecution.class );

        // Any nonzero isPending value counts as pending, not only the value produced for true.
        Expression exStart = builder.getField( "isPending" ).notEqual(0); 
        
        // build the query
        Collection result = BHPublishExecutionHome.getInstance().findByJoin( builder.getClassName(),
                "", builder.getFromClause(), exStart.getWhereClause());
        result =  WrapManager.getInstance().wrapCollection(result);
        return (IPublishExecution[])result.toArray( new IPublishExecution[result.size()]);
    }
    
   
}
