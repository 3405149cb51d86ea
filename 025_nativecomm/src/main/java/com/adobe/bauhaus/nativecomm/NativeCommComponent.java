package com.adobe.bauhaus.nativecomm;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.nativecomm.internal.ProcessPoolFactory;

import java.io.File;

/**
 * The NativeCommComponent is responsible for controlling the native process(es)
 * and passing information to and from the native process(es).
 * The component has the following responsibilities:
 *
 * <li> Setup the command to start native process. The command and logging
 * information is controlled with the config.properties file.
 * <li> Provide communication with native process.
 * <li> Scavenge stuck process' when necessary.
 *
 * The native process has to following structure:
 *
 * <li> Single pipe (IPC) communication with parent java process.
 * <li> The native process speaks NComm (Native Communication) 1.0. This
 *      protocal is based on a simple single connection streaming architecture.
 *      The java process is responsible for starting and restarting the native
 *      process.
 * <li> Startup arguments must support following flags
 *      -id <process-id> -log <log-directory> -tmp <temp-directory>
 * <li> Communication is done with NComm value's. No direcet binary exchange
 *      between Java and native is implemented.
 *
 */
public class NativeCommComponent extends AbstractComponent
{
    /** The ID of this component. */
    public static final String ID = "com.adobe.bauhaus.nativecomm";

    /** The native application relative to home (res) */
    private static final String NATIVE_APP        = "VCNative";
    /** The sub directory of install home where resources are kept. */
    private static final String RESOURCES_DIR     = "res";
    /** The sub directory for debug application. */
    private static final String DEBUG_DIR         = "Debug";
    /** Component singleton */
    private static NativeCommComponent instance;

    public static NativeCommComponent getInstance()
    {
        return instance;
    }


    /**
     * Registers this instance as the singleton, sets the native executable paths, then clears old
     * native logs next to the configured logfile.
     */
    public void init( IComponentDesc desc ) throws ComponentException
    {
        super.init( desc );
        // Synchronized on NativeCommComponent to avoid that the
        // setter get called more than once for the component instance.
        synchronized (nativeCommComponentClass != null ? nativeCommComponentClass :
                       (nativeCommComponentClass = classForName("com.adobe.bauhaus.nativecomm.NativeCommComponent"))) {
            // Only one component instance may exist; a second init fails instead of silently
            // replacing the singleton.
            if (instance != null) {
                throw new ComponentException( "NativeCommComponent already initialised.", null );
            }
            instance = this;
        }
        setComponentPath( desc.getPath() );

        // set logfile relative
        String logPath = ConfigProperties.getPropertyAsString( "logfile" );
        // Without a configured logfile the log directory is left unchanged and no logs are
        // deleted.
        if (logPath != null && logPath.length() > 0) {
            ProcessPoolFactory.setLogDir(new File(logPath).getParent());
            // Clear the old native logs.
            deleteDir(new File(ProcessPoolFactory.getInstance().getLogDir()), 0);
        }
    }


    /**
     * Deletes the contents of f recursively but leaves f itself in place. Recursion stops at depth
     * 10, so anything nested deeper is left untouched and its parent directories stay non-empty.
     */
    private void deleteDir(File f, int level) {
        if (level >= 10) {
            return;
        }

        File[] subFiles = f.listFiles();
        // listFiles returns null when f is not a directory or cannot be read.
        if (subFiles == null) {
            return;
        }
        for(int i=0; i<subFiles.length; i++) {
            File tmp = subFiles[i];
            if(tmp.isDirectory()) {
                // Children are emptied first, because File.delete fails on a non-empty directory.
                deleteDir(tmp, level+1);
            }
            // The result of delete is ignored, so files that cannot be deleted are skipped without
            // notice.
            tmp.delete();
        }
    }


    /**
     * Sets the path of the native application.
     * The executable is located under ./res/VCNative and should
     * be located using relative paths.
     *
     * @param home the install home of bauhaus folder.
     */
    void setComponentPath( String home )
    {
        assert( home != null ) : "Path must not be null.";
        // The suffix is applied to both the release and the debug executable names.
        String postFix  = ProcessPoolFactory.getInstance().isWin() ? ".exe" : "";

        File app = new File( home, RESOURCES_DIR + File.separator + NATIVE_APP + postFix );
        ProcessPoolFactory.setCommand(app.toString());

        File debug = new File( home,
            RESOURCES_DIR + File.separator + DEBUG_DIR + File.separator + NATIVE_APP + postFix );
        ProcessPoolFactory.setDebugCommand(debug.toString());
    }

    static Class nativeCommComponentClass;

    /**
     * Turns a missing class into an unchecked error so callers need no checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
