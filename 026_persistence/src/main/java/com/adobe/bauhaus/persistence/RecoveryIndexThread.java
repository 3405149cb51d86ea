package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.systemlock.SystemLockHandler;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDOException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Vector;

/**
 * The recovery index thread writes the head version of every asset on a regular basis into a
 * recoveryIndex file.
 * <p/>
 * delegates can be registered with this singleton to be notified before the recovery index
 * is written.
 *
 *
 */
public class RecoveryIndexThread extends Thread
{
    private static final String RECOVERY_FILE_NAME = "recoveryIndex";

    private static final int MINUTE_IN_MS = 1000 * 60;

    private static RecoveryIndexThread instance;

    /**
     * start index thread with the interval in minutes taken from the configuration
     */
    public static void startup()
    {
        // startup must not be called twice without a shutdown in between.
        assert instance == null : "instance == null";
        int interval = ConfigProperties.getPropertyAsInt("recoveryIndexInterval", 15);
        // An interval of 0 or less disables the index thread, and then getInstance returns null.
        if ( interval > 0 )
        {
            instance = new RecoveryIndexThread(interval);
            instance.start();
        }
    }

    /**
     * stop the index thread.
     */
    public static void shutdown()
    {
        if (instance == null)
            return;
            
        // The flag is cleared before the interrupt, so the wakeup from the sleep skips the cycle
        // and the loop ends.
        instance.running = false;
        instance.interrupt();
        try
        {
            instance.join();
        }
        catch (InterruptedException ignored)
        {
        }
        instance = null;
    }

    /**
     * returns singleton instance for index thread.
     * 
     * @return singleton instance for index thread
     */
    public static RecoveryIndexThread getInstance()
    {
        return instance;
    }

    /** interal flag */
    private boolean running;

    private List delegates = new Vector();

    private final int recoveryInterval;

    /**
     * Creates this thread.
     * 
     * @param theRecoveryInterval interval in minutes between two recovery index writes
     */
    private RecoveryIndexThread(int theRecoveryInterval)
    {
        super("RecoveryIndexThread");
        // Minutes are converted to milliseconds. For example, the default 15 becomes 900000 ms.
        recoveryInterval = theRecoveryInterval * MINUTE_IN_MS;
    }

    public void run()
    {
        running = true;
        while (running)
        {
            boolean successful = false;
            boolean locked = false;
            try
            {
                waitForNextCycle();
                // This is checked again after the sleep, because shutdown interrupts the sleep.
                if (running)
                {
                    // The index is written under the exclusive database lock, so it is a
                    // consistent snapshot.
                    PersistenceComponent.getInstance().requestExclusiveDBAccess();
                    locked = true;
                    notifyDelegates(IRecoveryIndexDelegate.BEGIN);
                    successful = writeRecoveryIndex();
                    if (!successful)
                    {
                        // try once more
                        writeRecoveryIndex();
                    }
                }
            }
            catch (ThreadDeath td)
            {
                // ThreadDeath is rethrown, so that stopping the thread is not swallowed by the
                // catch-all below.
                throw td;
            }
            catch (Throwable e)
            {
                ILog log = PersistenceComponent.getInstance().getLog();
                log.error(this, "Caught exception.", e);
            }
            finally
            {
                // The lock is released only if this cycle took it, because a cycle that saw running
                // as false after the sleep never took it.
                if (locked)
                    PersistenceComponent.getInstance().releaseDBAccess();
            }
        }
    }

    /**
     * adds a delegate to be managed by the index thread.
     * 
     * @param delegate the delegate to manage
     */
    public void addDelegate(IRecoveryIndexDelegate delegate)
    {
        if (delegate != null)
            delegates.add(delegate);
    }

    /**
     * removes a delegate to be managed by the index thread.
     * 
     * @param delegate the delegate to remove
     */
    public void removeDelegate(IRecoveryIndexDelegate delegate)
    {
        if (delegate != null)
            delegates.remove(delegate);
    }

    /**
     * notify the registered delegates while holding the process queue lock.
     * 
     * @param method what action to take
     */
    private void notifyDelegates(int method)
    {
        SystemLock lock = SystemLockHandler.createMetaLock("/processqueue", true);

        try
        {
            // If the process-queue lock is already held, the delegates are skipped for this cycle
            // without waiting.
            if( lock.tryAndLock() )
            {
               // get this ASAP: block process queue
                for (int j = 0; j < delegates.size(); j++)
                {
                    try
                    {
                        IRecoveryIndexDelegate delegate = (IRecoveryIndexDelegate) delegates
                                .get(j);
                        delegate.notifyDelegate(method);
                    }
                    catch (Exception ignored)
                    {
                        // failures of single delegates are ignored
                    }
                }
            }
        }
        catch (LockException e1)
        {
            System.out.println(e1);
        }
        finally
        {
            lock.unlock();
        }
    }

    /*  
     * sleep the amount of time between two recovery attempts.
     */
    private void waitForNextCycle()
    {
        try
        {
            Thread.sleep(recoveryInterval);
        }
        catch (InterruptedException ignored)
        {
        }
    }

    /*
     * write the file into a file called recoveryIndex.
     */
    private boolean writeRecoveryIndex()
    {
        String path = ConfigProperties.getPropertyAsString("contentpath");
        File recoveryPath = new File(path);
        if (!recoveryPath.exists())
            recoveryPath.mkdir();

        ILog log = Model.getInstance().getLog();

        try
        {
            log.info(this, "Writing recovery index");

            RecoveryIndexWriter writer = null;
            // The index is first written to recoveryIndex.tmp and then renamed. A readable
            // recoveryIndex is therefore never half-written.
            File recoveryFile = new File(recoveryPath, RECOVERY_FILE_NAME + ".tmp");

            // A .tmp file left over from an earlier run is promoted to recoveryIndex first, so a
            // new write can take its place.
            if (recoveryFile.exists())
            {
                File oldRecoveryFile = new File(recoveryPath, RECOVERY_FILE_NAME);
                swapRecoveryFiles(oldRecoveryFile, recoveryFile);
            }

            boolean complete = false;
            try
            {
                try
                {
                    writer = new RecoveryIndexWriter(new OutputStreamWriter(new FileOutputStream(
                            recoveryFile), "UTF-8"));
                    IProject[] projects = ProjectFactory.projects(null);
                    for (int i = 0; i < projects.length; i++)
                    {
                        writer.write(projects[i]);
                    }
                }
                finally
                {
                    if (writer != null)
                        writer.close();
                }
                complete = true;
            }
            finally
            {
                // An incomplete .tmp file is removed, so it is never promoted later.
                if (!complete)
                    recoveryFile.delete();
            }

            File oldRecoveryFile = new File(recoveryPath, RECOVERY_FILE_NAME);
            swapRecoveryFiles(oldRecoveryFile, recoveryFile);

            log.info(this, "Finished Writing recovery index");

            return true;
        }
        catch (PDOException e)
        {
            Throwable cause = e.getCause();
            if (!(cause instanceof ContainerException))
            {
                log.fatal(this, "Failed to write recovery index.", e);
            }
            else
            {
                ContainerException ce = (ContainerException) cause;
                // A ContainerException cause with code 11001 or 12003 fails the write without a
                // fatal log. All other failures are logged as fatal. Every failure returns false,
                // so the caller retries once.
                switch (ce.getCode())
                {
                // these codes are considered non-fatal
                case 11001:
                case 12003:
                    break;
                default:
                    log.fatal(this, "Failed to write recovery index.", e);
                }
            }
        }
        catch (ModelException e)
        {
            log.log(this, e.getStatus());
        }
        catch (IOException e)
        {
            log.fatal(this, "Failed to write recovery index.", e);
        }
        return false;
    }

    /*  
     * replace the existing recovery file. 
     */
    private void swapRecoveryFiles(File oldRecoveryFile, File newRecoveryFile)
    {
        // If the delete fails, the rename is not attempted. The new index then stays as .tmp and
        // is promoted on the next write.
        if (oldRecoveryFile.exists() && !oldRecoveryFile.delete())
        {
            ILog log = Model.getInstance().getLog();
            log.fatal(this, "Failed to remove old recovery index.");
            return;
        }

        if (!newRecoveryFile.renameTo(oldRecoveryFile))
        {
            ILog log = Model.getInstance().getLog();
            log.fatal(this, "Failed to rename new recovery index.");
            return;
        }
    }
}
