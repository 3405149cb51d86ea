package com.adobe.bauhaus.core;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is a proxy to the native library, which does the check,
 * that the server is allowed to run.
 */
public class SIFCheck
{

    private static final String UNREGISTERED =
        "<unregistered>";

    /**
     * Name of BDS API SIF File
     */
    private static final String SIFFILENAME = "BDS.sif";

    /**
     * Name of SIF File for MAC
     */
    private static final String SIFFILEMAC = "BDSMac.sif";

    /**
     * Name of SIF File for Windows
     */
    private static final String SIFFILEWIN = "BDSWin.sif";

    /**
     * Name of the native library
     */
    private static final String LIBNAME = "UIDCheck";

    /**
     * Our protected logger
     */
    private ILog logger = null;


    /**
     * Flags for debug mode and for running on linux
     */
    private static boolean debugrun;
    private static boolean islinux;


    static {
        String info = System.getProperty("os.name");
        // The native library is not loaded on Linux; on other systems a native method call depends
        // on this load having succeeded.
        islinux = (info.toLowerCase().indexOf("linux") != -1);
        // Boolean.getBoolean reads the system property DEBUG, not an environment variable; when it
        // is "true", logging is enabled and the registration check is skipped.
        debugrun = Boolean.getBoolean("DEBUG");

        // no library for linux
        if (!islinux)
        {
            try
            {
                System.loadLibrary(LIBNAME);
            }
            catch (UnsatisfiedLinkError ule)
            {
                // Tolerates a second load attempt in the same JVM; any other link error aborts
                // class initialization.
                if (ule.getMessage().indexOf("already loaded") < 0)
                {
                    throw ule;
                }
            }
        }
    }

    /**
     * Created after the static block, so the library load is attempted before the instance exists.
     */
    private static final SIFCheck INSTANCE = new SIFCheck();

    public synchronized static SIFCheck getInstance()
    {
        return INSTANCE;
    }
    
    private SIFCheck()
    {
        logger = Log.getInstance("<native library>");
    }



    /**
     * Write debug message to log
     *
     * @param message text to log
     */
    private void logCheck(String message)
    {
        if (debugrun)
        {
            logger.always(null,message);
        }
    }

    /**
     *
     * Do the check that things are ok, copy SIF file and let it be checked
     * A false result indicates that something went wrong, what is not the case
     * if the server is not allowed to run
     */
    private final boolean checkThatThings()
    {
        boolean resultRun = false;

        // Set Parameter
        String product = "Version Cue";
        String version = "1.0";
        String productUID = "{01958032-9877-4118-B87F-9EFA74B3F15F}";
        // The native directory is resolved under the Core component's descriptor path, so Core
        // must be initialized before this check runs.
        File nativePath = new File(Core.getInstance().getDescriptor().getPath(),"native");
        String nativePathName = nativePath.getAbsolutePath();

        logCheck("Open SIFFile:");
        InputStream isrc = null;
        FileOutputStream fosdst = null;
        // The file is written to the process's current working directory and deleted again in the
        // finally block, whatever the result.
        File siffile = new File(SIFFILENAME);
        try
        {
            // Install sif file from jar file
            isrc = this.getClass().getResourceAsStream(
                (null!=System.getProperty("mrj.version"))
                ?SIFFILEMAC
                :SIFFILEWIN);
            if (isrc == null)
            {
                // A missing resource yields false, which postStartup treats as a failed
                // registration.
                return resultRun;
            }
            // Write it into current directory
            fosdst = new FileOutputStream(siffile);
            int count;
            byte[] buffer = new byte[1024];
            while ( (count = isrc.read(buffer))!=-1)
            {
                fosdst.write(buffer,0,count);
            }
            fosdst.flush();
            isrc.close();
            fosdst.close();
            // Clean close
            isrc = null;
            // Nulling these after a normal close stops the finally block from closing them a
            // second time.
            fosdst = null;

            // Check UID
            resultRun = checkUID(SIFFILENAME,nativePathName,
                                 product,version,productUID);
        }
        catch (IOException ioe)
        {
            // IO failures are logged only in debug mode and leave the result false.
            logCheck("copying SIFFile failed: "+ioe.getMessage());
        }
        finally
        {
            // Try to shut things down
            if (isrc!=null) {
                try {
                    isrc.close();
                }
                catch (IOException ioe) {
                }
            }
            if (fosdst!=null) {
                try {
                    fosdst.close();
                }
                catch (IOException ioe) {
                }
            }
            // Always true; the file is deleted whether or not the copy succeeded.
            if (siffile!=null)
            {
                siffile.delete();
            }
        }

        return resultRun;
    }

    /**
     * A false result indicates that something went wrong, what is not the case
     * if the server is not allowed to run
     *
     * @param sifFileName Name of the BDS sif file to read information
     * @param libPath Path to load UID lib from
     * @param productShort String denoting product, default Version Cue
     * @param revisionShort String denoting revision, default 1.0
     * @param productUID UUID of product, default "{01958032-9877-4118-B87F-9EFA74B3F15F}"
     * @return true if the server is allowed to run, false if unsure
     */
    private native boolean checkUID(
                                    String sifFileName,
                                    String libPath,
                                    String productShort,
                                    String revisionShort,
                                    String productUID);

    /**
     *
     * Do the check that things are ok, sif file in jar file and let it be checked
     *
     * A false result indicates that something went wrong, what is not the case
     * if the server is not allowed to run
     */
    public boolean checkRegistration()
    {
        // Debug runs return true without the native check and set a fixed serial number.
        if(debugrun)
        {
            regSN = "1072-0023-2639-1927-6348-xxxx";
            return true;
        }

        // Calls into the native library, which is not loaded on Linux, so this path needs the
        // library from the static block.
        return checkThatThings();
    }

    /**
     * The user name registered
     */
    private String regUser = UNREGISTERED;
    
    /**
     * Returns the registered user name, UNREGISTERED in case of unregistered
     */
    public static String getRegUser()
    {
    	return getInstance().regUser;
    }
    
    /**
     * The company registered
     */
    private String regCompany = UNREGISTERED;
	
    /**
     * Returns the company name, UNREGISTERED in case of unregistered
     */
    public static String getRegCompany()
    {
    	return getInstance().regCompany;
    }
    
    /**
     * Registered serial number
     */
    private String regSN = UNREGISTERED;

    /**
     * Returns the masked registered serial number, UNREGISTERED in case of
     * unregistered.
     *
     * @return a masked serial number
     */
    public static String getMaskRegSN() 
    {
        // Returns the stored value unchanged; it stays UNREGISTERED unless debug mode has set it.
        return getInstance().regSN;
    }
}
