package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.persistence.container.ContainerException;
import com.persistence.ddc.transaction.TransactionException;

/**
 * This is a general Persistence Exception to be thrown by an ISession. It wraps
 * exceptions of lower layers into a consistent IStatus object and ensures that
 * code depending on com.adobe.bauhaus.persistence only have to deal with
 * com.adobe.bauhaus's exceptions. Some internal persistence exceptions can be
 * thrown derived classes.
 * <p>
 *
 *
 */
public class PersistenceException
    extends BauhausException
{
    /**
     * These texts are matched against the description of a container error with code 12001.
     */
    private static final String PRIMEBASE_DEADLOCK = "Deadlock, current transaction rolled back"; //$NON-NLS-1$
    private static final String PRIMEBASE_CURRENTY_LOCKED = "Database object is currently locked"; //$NON-NLS-1$
    private static final String PRIMEBASE_DUPLICATE_UNIQUE_KEY = "Duplicate unique key"; //$NON-NLS-1$
    private static final String PRIMEBASE_SERVER_SHUTDOWN = "The server has shutdown"; //$NON-NLS-1$
    private static final String PRIMEBASE_INVALID_RECORD = "Invalid record header"; //$NON-NLS-1$
    private static final String PRIEMBASE_RECORD_MAY_BE_CORRUPTED = "Maximum row size exceeded during decompression, record may be corrupted"; //$NON-NLS-1$

    /**
     * factory created from TransactionException.
     * 
     * @param e the exception
     * @return the PersistenceException for the transaction exception
     */
    public static final PersistenceException fromTransactionException(TransactionException e)
    {
        Throwable cause = e.getCause();
        if ( cause instanceof ContainerException )
        {
            ContainerException containerException = (ContainerException) cause;
            return fromContainerException(containerException);
        }
        return new PersistenceException(e);
    }

    /**
     * factory created from ContainerException.
     * 
     * @param e the ContainerException
     * @return the PersistenceException of the container exception
     */
    public static final PersistenceException fromContainerException(ContainerException e)
    {
        int code = e.getCode();
        switch( code )
        {
        case 12001:
            // these are error messages that are sent in Description
            String description = e.getDescription();
            // A lock conflict, a deadlock or a duplicate unique key is reported as
            // OptimisticLockException, so callers can treat it as a concurrent change and retry.
            if (description.endsWith(PRIMEBASE_CURRENTY_LOCKED))
            {
                return new OptimisticLockException(e);
            }
            if (description.endsWith(PRIMEBASE_DEADLOCK))
            {
                return new OptimisticLockException(e);
            }
            if (description.indexOf(PRIMEBASE_DUPLICATE_UNIQUE_KEY) >= 0)
            {
                return new OptimisticLockException(e);
            }

            // these errors request a database recovery and a server shutdown
            if ( (description.indexOf(PRIMEBASE_SERVER_SHUTDOWN) >= 0)
                || (description.indexOf(PRIMEBASE_INVALID_RECORD) >= 0)
                || (description.indexOf(PRIEMBASE_RECORD_MAY_BE_CORRUPTED) >= 0))
            {
                PersistenceComponent.setRecoveryLevel(PersistenceComponent.RECOVERY_LEVEL_INTERMEDIATE, true);
                break;
            }

            break;
        // These container codes are also reported as optimistic lock conflicts.
        case 14029:
        case 14066:
        case 14067:
            
            return new OptimisticLockException(e);

        case 14054:
        case 14053:
            return new OptimisticLockException(e);

        default:
            break;
        }
        return new PersistenceException(e);
    }

    /**
     * creates a new low level exception with supplied status.
     * 
     * @param status status object for exception
     */
    public PersistenceException(IStatus status)
    {
        super(status);
    }

    /**
     * @param e the transaction-level Exception
     */
    protected PersistenceException(TransactionException e)
    {
        // Severity 4 with code 0. Only the message and the cause are kept, not the exception
        // itself.
        super(new Status(PersistenceComponent.ID, IStatus.ERROR, 0, e.getMessage(), e.getCause()));
    }

    /**
     * @param e the Container-level Exception
     */
    protected PersistenceException(ContainerException e)
    {
        super(new Status(PersistenceComponent.ID, IStatus.ERROR, 0, e.getMessage(), e.getCause()));
    }
}
