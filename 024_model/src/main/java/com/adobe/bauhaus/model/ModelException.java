package com.adobe.bauhaus.model;

import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDOException;

/**
 * Checked model exception. wrap converts persistence failures and, for fatal database errors,
 * starts the shutdown of the whole process.
 */
public class ModelException
    extends BauhausException
{
	
    // Error messages for various causes
    private static final String PRIMEBASE_SERVER_SHUTDOWN = "The server has shutdown";
    private static final String PRIMEBASE_INVALID_RECORD = "Invalid record header";

    /**
     * Wraps an underlying PDO exception in a {@link ModelException}.
     * 
     * @param e the PDO exception to wrap
     * 
     * @return model exception
     */
    public static final ModelException wrap (final PDOException e)
    {
        // Only checked when assertions are enabled; with a null argument the next line throws a
        // NullPointerException.
        assert e != null : "e != null";

        // Check primary exception cause.
        Throwable cause;
        // The underlying cause is preferred, so container errors wrapped in the PDO exception are
        // still detected.
        if (e.getCause() != null)
            cause = e.getCause();
        else
            cause = e;

        // Check for a PrimeBase container error with code 12001.
        if (cause instanceof ContainerException)
        {
            // Check for invalid record error
            ContainerException ce = (ContainerException)cause;
            // Only container code 12001 with a matching description starts shutdown.
            if (ce.getCode() == 12001)
            {
                // A null description here would throw a NullPointerException.
                final String description = ce.getDescription();
                // Plain substring matching, so the text of the database messages must stay as
                // written in the constants.
                if (description.indexOf(PRIMEBASE_SERVER_SHUTDOWN) >= 0 ||
                    description.indexOf(PRIMEBASE_INVALID_RECORD) >= 0)
                {
                    // we have found the InvalidRecord exception . 
                    // Hence, we will have to shutdown bauhaus immediately	                                
                    ConfigProperties.writeToPropertyFile("recoveryRequired", "50");
                    // Logs through the Model singleton, which must exist at this point.
                    Model.getInstance().getLog().fatal(Model.class, "Server shutdown due to Database error.");
                    
                    // Shutdown runs on its own thread so that wrap still returns the exception to
                    // the caller.
                    new Thread(new Runnable() {
                    	public void run() {
                    		BootManager.shutdown();
                    	}
                    }, "Persistence_Shutdown").start();
                    
                    //If needed, forcefully exit (if we need to send back exception information, this needs more care)
                    Thread wd = new Thread( new Runnable(){
                    	public void run (){
                    		try {
    							Thread.sleep(5000);
    							System.exit(0);
    						} catch (InterruptedException e) {}                    		
                    	}
                    }, "Persistence_SHUTDOWN_Watchdog");
                    
                    // As a daemon, the watchdog does not by itself keep the JVM alive.
                    wd.setDaemon(true);
                    wd.start();                    
                }
            }
        }
        
        // The same generic message is used for every wrapped cause, fatal or not.
        final String message = "A model operation unexpectedly failed.";
        // Severity 4 and code 0, with the resolved cause attached.
        final IStatus status = new Status(Model.ID, IStatus.ERROR,
            0 , message, cause);

        return new ModelException(status);
    }
    
    /**
     * Creates a new exception.
     * 
     * @param status the status of the error
     */
    public ModelException(IStatus status)
    {
        super(status);
    }

}
