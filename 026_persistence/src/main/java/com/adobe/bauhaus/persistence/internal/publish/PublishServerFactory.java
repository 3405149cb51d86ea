package com.adobe.bauhaus.persistence.internal.publish;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHPublishServer;
import com.adobe.bauhaus.edgextend.BHPublishServerHome;
import com.adobe.bauhaus.edgextend.BHPublishServerKey;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Persistence-side factory for publish servers; its create method logs persistence failures and
 * returns null instead of throwing.
 */
public class PublishServerFactory implements com.adobe.bauhaus.model.publish.PublishServerFactory.IFactory
{

    // Interface com.adobe.bauhaus.model.publish.PublishServerFactory.IFactory

    /**
     * Creates a new PublishServer object.
     *
     * @param   context         The current process context
     * @param   name            Name of publishServer
     * @param   info            Description of publishServer (or null)
     * @param   owner           Owner of publishServer
     * @param   isDefault       Whether this is the default publishServer
     * @return                  PublishServer object just created or null if error 
     *                          occurred
     * @see     com.adobe.bauhaus.model.publish.PublishServerFactory.IFactory#create
     */
    public IPublishServer create ( IProcessContext context, String name,
            String info, IUser owner, Boolean isDefault, String connectionURL, 
            String connectionRelPath, String connectionUserName, String connectionUserPassword, 
            IIOConnectionOptions connectionOptions) 
    {
        // Only isDefault is asserted; a null owner or name passes into the create call unchecked.
        assert isDefault != null: "isDefault != null";

        try
        {
            // The default flag is stored as a short produced by ConversionManager.
            short s_default = ConversionManager.getInstance().booleanValueToShortValue( isDefault );
            BHUser ownerPdo = (BHUser )WrapManager.getInstance().unwrapObject( owner );
            // insert into database
            BHPublishServer pdo = BHPublishServerHome.getInstance().create( 
                SequenceManager.getInstance().createPublishServerId(),
                name, (info == null)?"":info, new Date(), new Date(), s_default,
                connectionURL, connectionRelPath, connectionUserName, connectionUserPassword,
                (connectionOptions != null ? connectionOptions.streamToString() : "") );
            pdo.setOwner(ownerPdo);
            return (IPublishServer) WrapManager.getInstance().wrapObject( pdo );
        }
        catch( PDOException e ) 
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error( this, "PublishServerFactory.create() failed.", e );
            return null;
        }
    }

    /**
     * Finds a IPublishServer by id.
     *
     * @param   processContext  The current process context
     * @param   id              The id of the publishServer to find
     * @return  IPublishServer instance or null if not found
     */
    public IPublishServer findById ( IProcessContext processContext , Integer id ) throws ModelException
    {
        try 
        {
            BHPublishServerKey key = new BHPublishServerKey( id );
            BHPublishServer pdo = BHPublishServerHome.getInstance().findByPrimaryKey( key );
            return (IPublishServer) WrapManager.getInstance().wrapObject( pdo );
        }
        catch( PDOObjectNotFoundException e )
        {
            return null;
        }
        catch( PDOException e ) 
        {
            throw ModelException.wrap( e );
        }
    }

    /**
     * Finds a IPublishServer by name.
     *
     * @param   context         The current process context
     * @param   name            The name of the publishServer to find
     * @return  IPublishServer instance or null if not found
     */
    public IPublishServer findByName ( IProcessContext context , String name )
        throws ModelException
    {
        assert name != null: "name != null";
        try
        {
            // quotes are doubled so the name stays inside the SQL string literal
            StringBuffer whereClause = new StringBuffer( ).append( "name = '" )
                .append( name != null ? name.replace( "'", "''" ) : null ).append( '\'');
            // Only the first matching server is returned, even if several have the same name.
            Collection result = BHPublishServerHome.getInstance().findBySQLWhere( whereClause.toString() );
            for ( Iterator it = result.iterator(); it.hasNext(); )
            {
                PDO pdo = (PDO) it.next();
                return (IPublishServer) WrapManager.getInstance().wrapObject( pdo );
            }
        }
        catch( PDOException e )
        {
            throw ModelException.wrap( e );
        }
        // Null is returned when no server carries the name.
        return null;
    }

    /**
     * Finds all IPublishServers.
     *
     * @param   processContext  The current process context
     * @return  Array of all IPublishServer instances
     */
    public IPublishServer[] findAll ( IProcessContext processContext )
        throws ModelException
    {
        try 
        {
            // Zero is passed straight to the home's findAllInstances.
            Collection result = BHPublishServerHome.getInstance().findAllInstances(0);
            result =  WrapManager.getInstance().wrapCollection(result);
            return (IPublishServer[])result.toArray( new IPublishServer[result.size()]);
        }
        catch ( PDOException e )
        {
            throw ModelException.wrap( e );
        }
    }
}
