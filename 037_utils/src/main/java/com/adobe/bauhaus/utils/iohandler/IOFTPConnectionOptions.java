/*
 * Holds three per-object FTP flags (proxy, passive mode, link resolution) and reads the rest of
 * the FTP setup from the global options returned by getGlobalOptions. The flags are set through
 * constructors or setters, or parsed from a key/value string by initFromString. streamToString
 * writes them back under the same keys. Proxy host, proxy port and the ASCII extension set are
 * never stored here; each call looks them up again in the global options.
 */
package com.adobe.bauhaus.utils.iohandler;

import com.adobe.bauhaus.core.io.IOConnectionOptions;

import java.util.Map;
import java.util.Set;

/**
 * Class to handle connection options for FTP. These are not the connection
 * parameter of a specific ftp connection. They just represent the options which
 * are stored in an object for later usage opposed to static environment options.
 * 
 */
public class IOFTPConnectionOptions extends IOConnectionOptions implements
      IIOFTPConnectionOptions
{
   /** IKey alone would name both inherited IKey interfaces; here it is the FTP one */
   private interface IKey extends IIOFTPConnectionOptions.IKey {}

   private boolean useProxy = false;

   /**
    * Passive mode is on for the no-argument constructor, but initFromString sets it to false when
    * its key is absent.
    */
   private boolean usePassiveMode = true;

   private boolean useResolveLinks = false;

   /**
    * Constructor
    */
   public IOFTPConnectionOptions()
   {
   }

   /**
    * Constructor
    */
   public IOFTPConnectionOptions(String initStream)
   {
      // Each flag comes from the string; any key that is missing sets that flag to false.
      initFromString(initStream);
   }

   /**
    * Constructor
    */
   public IOFTPConnectionOptions(boolean useProxy, boolean usePassiveMode,
         boolean useResolveLinks)
   {
      this.useProxy = useProxy;
      this.usePassiveMode = usePassiveMode;
      this.useResolveLinks = useResolveLinks;
   }

   /**
    * @see com.adobe.bauhaus.core.io.IIOConnectionOptions#getSupportedType()
    */
   public String getSupportedType()
   {
      // This value is also written under the "type" key by streamToString.
      return IKey.TYPE_FTP;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#usePassiveMode()
    */
   public boolean usePassiveMode()
   {
      return usePassiveMode;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#useProxy()
    */
   public boolean useProxy()
   {
      return useProxy;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#useResolveLinks()
    */
   public boolean useResolveLinks()
   {
      return useResolveLinks;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#getProxyURL()
    */
   public String getProxyURL()
   {
      // A URL is returned only when global options exist and their FTP proxy URL has text after
      // trimming. It is returned untrimmed. For example, "  " gives null, while " host " is
      // returned with its spaces.
      if (super.getGlobalOptions() != null
            && super.getGlobalOptions().getFTPProxyURL().trim().length() > 0)
      {
         return super.getGlobalOptions().getFTPProxyURL();
      }
      return null;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#getProxyPort()
    */
   public int getProxyPort()
   {
      // Uses the same URL test as getProxyPort's partner getProxyURL, so a port is reported only
      // together with a usable proxy URL; otherwise the result is 0.
      if (super.getGlobalOptions() != null
            && super.getGlobalOptions().getFTPProxyURL().trim().length() > 0)
      {
         return super.getGlobalOptions().getFTPProxyPort();
      }
      return 0;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#setUseProxy(boolean)
    */
   public void setUseProxy(boolean useProxy)
   {
      this.useProxy = useProxy;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#setResolveLinks(boolean)
    */
   public void setResolveLinks(boolean useResolveLinks)
   {
      this.useResolveLinks = useResolveLinks;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#setUsePassiveMode(boolean)
    */
   public void setUsePassiveMode(boolean usePassiveMode)
   {
      this.usePassiveMode = usePassiveMode;
   }

   /**
    * @see com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions#isTransferModeAscii(java.lang.String)
    */
   public boolean isTransferModeAscii(String sExt)
   {
      if (super.getGlobalOptions() != null)
      {
         Set asciiModeExts = super.getGlobalOptions()
               .getAsciiTransferExtensions();
         // The extension is looked up exactly as passed, using Set.contains. With no global
         // options or no extension set, the result is false, which means binary transfer.
         if (asciiModeExts != null)
            return asciiModeExts.contains(sExt);
      }
      return false;
   }

   /**
    * @see com.adobe.bauhaus.core.io.IIOConnectionOptions#initFromString(java.lang.String)
    */
   public void initFromString(String initStream)
   {
      Map keyValueMap = convertToMap(initStream);
      // The keys are "ftpuseproxy", "ftpusePassive" and "ftpresolveLinks", built from the "ftp"
      // prefix.
      useProxy = getBooleanValue(keyValueMap, IKey.USE_PROXY, false);
      usePassiveMode = getBooleanValue(keyValueMap, IKey.PASIVE_MODE, false);
      useResolveLinks = getBooleanValue(keyValueMap, IKey.RESOLVE_LINKS, false);
   }

   /**
    * @see com.adobe.bauhaus.core.io.IIOConnectionOptions#streamToString()
    */
   public String streamToString()
   {
      StringBuffer out = new StringBuffer();
      // The "type" entry is written here, but initFromString does not read it back.
      writeString(out, "type", IKey.TYPE_FTP);
      writeBoolean(out, IKey.USE_PROXY, useProxy);
      writeBoolean(out, IKey.PASIVE_MODE, usePassiveMode);
      writeBoolean(out, IKey.RESOLVE_LINKS, useResolveLinks);
      return out.toString();
   }

   /**
    * @see java.lang.Object#toString()
    */
   public String toString()
   {
      // Printing the object gives the same string that streamToString produces.
      return streamToString();
   }
}
