package com.adobe.bauhaus.metadata.scanner;

import com.adobe.bauhaus.metadata.MetadataException;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.nativecomm.NativeCommException;

import java.io.File;

/**
 * The class <code>XMPPacketScannerFactory</code> is a factory to obtain
 * and instance of the xmp scanner. It establishes a connection to
 * the native library and initialises this native library.
 * 
 * @see XMPPacketScanner
 */
public class XMPPacketScannerFactory
{
  /**
   * Obtains an instance of a xmp packet scanner.
   * 
   * @return the scanner instance.
   * @throws MetadataException if the factory is not initialised
   *         or the scanner library could not be started.
   */
  public static XMPPacketScanner getInstance() throws MetadataException
  {
    // The scanner is cached as a single shared instance; later settings have no effect until
    // shutdown clears it.
    if(scanner != null) return scanner;

    // setPoolFactory and setComponentPath must both have been called first; the thread number has
    // a default of 2.
    if(poolFactory == null || componentPath == null)
    {
      throw new MetadataException("The XMPPacketScannerFactory is not initialized!", null);
    }

    try
    {
      // The library path is built as componentPath/res/XMPPacketScannerLib.
      File lib = new File(componentPath, XMP_LIBRARY_PATH);
      lib = new File(lib, XMP_LIBRARY_NAME);
      
      // The library name doubles as the pool name, and threadNum sets the size of the pool.
      IProcessPool processPool = poolFactory.createProcessPool(XMP_LIBRARY_NAME, threadNum, lib.toString(), null);
      scanner = new XMPPacketScanner(processPool);
    }
    catch(NativeCommException e)
    {
      throw new MetadataException("Could not create IPoolFactory", e);
    }
    
    return scanner;
  }
  
  /**
   * Get debug instance of XMPPacketScanner.
   * 
   * @param debugPort the port to use for connections. 
   * @return the debug instance of the scanner.
   * @throws MetadataException if the connection to the native lib could not be established. 
   */
  public static XMPPacketScanner getDebugInstance(int debugPort) throws MetadataException
  {
    try
    {
      // The debug library lives in a Debug subfolder, giving
      // componentPath/res/Debug/XMPPacketScannerLib.
      File lib = new File(componentPath, XMP_LIBRARY_PATH);
      lib = new File(lib, "Debug");
      lib = new File(lib, XMP_LIBRARY_NAME);
      
      // Each call creates a new pool that is never cached, so the caller must shut it down; there
      // is no null check on the factory or path here.
      IProcessPool processPool = poolFactory.createDebugProcessPool("com.adobe.bauhaus.metadata", lib.toString(), null, null, 0, debugPort);
      return new XMPPacketScanner(processPool);
    }
    catch(NativeCommException e)
    {
      throw new MetadataException("Could not create IPoolFactory", e);
    }
  }
  
  /**
   * Sets the process pool factory to use for access to the native library. This
   * factory implements the underlying connection to the native library over the native-com layer.
   * 
   * @param processPoolFactory the process pool factory.
   */
  public static void setPoolFactory(IProcessPoolFactory processPoolFactory)
  {
    poolFactory = processPoolFactory;
  }
  
  /**
   * Sets the path to the metadata component. The metadata component is the
   * installation path. Below this path, the scanner lib is found in
   * <code>res/XMPPacketScannerLib</code>.
   * 
   * @param componentPath the path to the metadata component.
   */
  public static void setComponentPath(String componentPath)
  {
    XMPPacketScannerFactory.componentPath = componentPath;
  }

  /**
   * This only takes effect if called before the first getInstance.
   */
  public static void setThreadNumber(int threadNumber)
  {
    XMPPacketScannerFactory.threadNum =  threadNumber;
  }

  public static void shutdown()
  {
    if( scanner != null)
    {
      scanner.shutdown();
      // The cache is cleared so the next getInstance builds a new pool with the current settings.
      scanner = null;
    }
  }

  private static IProcessPoolFactory poolFactory = null;
  private static String componentPath = null;
  private static int threadNum = 2;
  private static XMPPacketScanner scanner = null;

  private static final String XMP_LIBRARY_PATH = "res";
  private static final String XMP_LIBRARY_NAME = "XMPPacketScannerLib";
}
