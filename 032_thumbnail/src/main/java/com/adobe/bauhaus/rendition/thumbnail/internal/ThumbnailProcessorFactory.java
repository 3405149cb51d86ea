package com.adobe.bauhaus.rendition.thumbnail.internal;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.nativecomm.NativeCommException;
import com.adobe.bauhaus.rendition.thumbnail.ThumbnailComponent;
import com.adobe.bauhaus.rendition.thumbnail.ThumbnailException;

import java.io.File;

/**
 * Central factory used to create IThumbnailProcessor instances.
 * <p>
 * The native library is located below the resources directory of the
 * component path.
 * </p>
 */
public class ThumbnailProcessorFactory {

    private static final String THUMBNAIL_LIB = "Thumbnail";     
    private static final String RESOURCES_DIR = "res";            
    private static final int MAX_REQUESTS = 500;
    
    private static IProcessPoolFactory poolFactory = null;
    private static String componentPath = null;
    private static ThumbnailProcessor instance = null;
    
	/**
	 * The default instance of the thumbnail processor.
	 * <p>
	 * Throws a thumbnail exception if an error occured.
	 * </p>
	 * 
	 * @return the default instance of the processor.
	 * @throws ThumbnailException
	 */
	public static synchronized ThumbnailProcessor getInstance()  throws ThumbnailException {
        // Created lazily on first use; a failed creation leaves instance null so the next call
        // tries again.
        if ( instance == null )
            instance = createInstance(0);
            
        return instance;
	}

	/**
	 * Poolsize for such processor, read from the config properties.
	 */
	public static int getPoolsize() {
	    // Defaults to 2 processes when the config property is not set.
	    return ConfigProperties.getPropertyAsInt("com.adobe.bauhaus.rendition.thumbnail.poolsize", 2);
	}
	
	// creates a new processor whose native side runs in debug mode on the given port.
	static ThumbnailProcessor getDebugInstance(int debugport) throws ThumbnailException {
	    return createInstance(debugport);
	}

	/**
	 * Creates her instance. optional the native processor gets started in the debugger mode.
	 * 
	 * @param debugPort debug port, 0 is disable debug mode
	 * @return the initialiazed thumbnail processor.
	 * @throws ThumbnailException in case the startup failed.
	 */
	private static ThumbnailProcessor createInstance(final int debugPort) throws ThumbnailException {
        
	    // The static fields are copied once so the null check and their use see the same values.
	    final IProcessPoolFactory pf = poolFactory;
	    final String cpath = componentPath;
        
	    if ( pf == null || cpath == null ) {
            throw new ThumbnailException(new Status(ThumbnailComponent.ID, 
                                                    IStatus.ERROR, 
                                                    ThumbnailException.STATUS_FACTORY_NOT_INITIALISED, 
                                                    "ThumbnailProcessorFactory not initialised."));                        	        
	    }
	    
        try {            
            IProcessPool nativeProcessor;            
            if ( debugPort == 0 ) {
                File lib = new File(cpath, RESOURCES_DIR);
                lib = new File( lib, THUMBNAIL_LIB );
                // The release library is expected at <componentPath>/res/Thumbnail and the pool
                // runs getPoolsize() processes, each limited to MAX_REQUESTS.
                nativeProcessor = pf.createProcessPool(THUMBNAIL_LIB, getPoolsize(), lib.toString(), null, MAX_REQUESTS);                            
            } else {
                File lib = new File(cpath, RESOURCES_DIR);
                lib = new File(lib, "Debug" );
                lib = new File(lib, THUMBNAIL_LIB);
                // The debug library is taken from <componentPath>/res/Debug/Thumbnail instead and
                // the pool listens on debugPort.
                nativeProcessor = pf.createDebugProcessPool(ThumbnailComponent.ID, lib.toString(), null, null, MAX_REQUESTS, debugPort);                            
            }
            return new ThumbnailProcessor(nativeProcessor);
        } catch (NativeCommException nce) {
            throw new ThumbnailException(new Status(ThumbnailComponent.ID, 
                                                    IStatus.ERROR, 
                                                    ThumbnailException.STATUS_STARTUP_ERROR, 
                                                    "Could not startup ThumbnailProcessor", nce));            
        }
	}
    	
    /**
     * Shuts down the thumbnail processor.
     */
    public static synchronized void shutdown() {
        // Releases the native pool and clears the instance, so a later getInstance builds a new
        // processor.
        if ( instance != null ) {
            instance.shutdown();
            instance = null;
        }           
    }

    public static void setPoolFactory(IProcessPoolFactory poolFactory) {
        ThumbnailProcessorFactory.poolFactory = poolFactory;
    }
   
    public static void setComponentPath(String componentPath) {
        ThumbnailProcessorFactory.componentPath = componentPath;
    }    

}
