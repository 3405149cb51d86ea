package com.adobe.bauhaus.model.server;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.model.ModelException;

/** A static class for creating instances of IServerGlobals class.
 * 
 * Implementation of IServerGlobals model class will be provided by a
 * class that implements the IFactory interface.
 *
 */
public class ServerGlobalsFactory 
{
    private ServerGlobalsFactory() {}

    
    private static IFactory instance;
    
    /** Set the factory.
     */    
    public static final void setFactory( IFactory factory ) {
        
        // Takes effect only if set before the first lazy lookup, or it overrides the one already
        // found.
        ServerGlobalsFactory.instance = factory;
    }

    public static IServerGlobals get( IProcessContext context ) throws ModelException {
        
        return getInstance().get( context );
    }
    
    public static IServerGlobals create(
        IProcessContext context, String serverName, String serverUuid) throws ModelException
    {
        // The server name is Unicode-normalized before it reaches the factory, so equal names in
        // different normal forms are stored alike; the uuid is passed unchanged.
        return getInstance().create( context, Unicode.normalized(serverName), serverUuid );
    }
    
    /**
     * Synchronized lazy lookup of the IFactory extension; a ComponentException becomes a
     * BauhausRuntimeException.
     */
    private static final synchronized IFactory getInstance() {
        
        if( instance == null ) {
            try {
                instance = (IFactory)ComponentMgrFactory.getInstance().getExtension( iFactoryClass == null ? iFactoryClass = classForName( "com.adobe.bauhaus.model.server.ServerGlobalsFactory$IFactory" ) : iFactoryClass );   
            }
            catch( ComponentException ce ) {
                throw new BauhausRuntimeException( ce );
            }
        }
        return instance;
    }
    // cached Class lookup of the factory interface
    static Class iFactoryClass;
    /**
     * Turns a missing class into NoClassDefFoundError instead of a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName( name );
        }
        catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }

    public interface IFactory {
        
        // The name and uuid are only used for the create method.
        public IServerGlobals get( IProcessContext context ) throws ModelException;
        
        public IServerGlobals create(IProcessContext context, String serverName, String serverUuid) throws ModelException;
    }
}
