/*
 * Static front that hands IPublishStateItem creation and lookup to a single IFactory
 * implementation. The implementation comes from setFactory or, on first use, from the component
 * manager's extension registered for the IFactory interface. Once found it is kept in a static
 * field, so later calls skip the lookup. A failed lookup reaches callers as an unchecked
 * BauhausRuntimeException.
 */
package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;

/**
 * Static class that delegates the creation of IPublishStateItem objects
 * to an object instance that implements the IFactory interface.
 * 
 * @see IPublishStateItem
 */
public class PublishStateItemFactory {

    private PublishStateItemFactory() {}

    /**
     * Null until setFactory is called or getInstance resolves an extension. A non-null value is
     * reused for every later call.
     */
    private static IFactory instance;
    
    /** Set the factory.
     */    
    public static final void setFactory( IFactory factory ) {
        
        // Replaces the cached factory at any time. Passing null makes the next call look the
        // extension up again.
        PublishStateItemFactory.instance = factory;
    }
    
    public static IPublishStateItem create(IProcessContext context, 
                        IProjectToPublishServer projectToPublishServer, 
                        IAssetVersion assetVersion) 
    {
    	// Resolves the factory first, so any of the static methods can trigger the one-time
    	// extension lookup.
    	return getInstance().create(context, projectToPublishServer, assetVersion);    
    }

    public static IPublishStateItem findById( IProcessContext context,
                                              Integer id ) throws ModelException 
    {
        return getInstance().findById( context, id );
    }

    public static IPublishStateItem findByExample(
            IProcessContext context,
            IPublishStateItem publishStateItem) throws ModelException
    {
        return getInstance().findByExample( context, publishStateItem );    
    }
    
    /**
     * Synchronized so that threads racing on the first call run the lookup one at a time, and the
     * ones that come after see the stored instance.
     */
    private static final synchronized IFactory getInstance() {
        
        if( instance == null ) {
            try {
                // The ternary loads the interface Class once and stores it in iFactoryClass. The
                // result is cast, so an extension that does not implement IFactory fails with
                // ClassCastException.
                instance = (IFactory)ComponentMgrFactory.getInstance().getExtension( iFactoryClass == null ? iFactoryClass = classForName( "com.adobe.bauhaus.model.publish.PublishStateItemFactory$IFactory" ) : iFactoryClass );   
            }
            catch( ComponentException ce ) {
                // Wrapped unchecked so the create and find methods need not declare
                // ComponentException.
                throw new BauhausRuntimeException( ce );
            }
        }
        return instance;
    }
    // cached Class lookup of the factory interface
    static Class iFactoryClass;
    static Class classForName(String name) {
        try {
            return Class.forName( name );
        }
        catch( ClassNotFoundException ex ) {
            // Turns the checked lookup failure into an Error, since a missing interface class
            // cannot be recovered from here.
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }

    public interface IFactory {
        
    	public IPublishStateItem create(
    			IProcessContext context, 
                IProjectToPublishServer projectToPublishServer, 
                IAssetVersion assetVersion);
    	    
        public IPublishStateItem findById( IProcessContext context,
                                                      Integer id ) throws ModelException;

        public IPublishStateItem findByExample(
                IProcessContext context,
                IPublishStateItem publishStateItem) throws ModelException;
    }
}
