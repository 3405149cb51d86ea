/*
 * Registers one SLP service at a time by launching an external helper program with the service URL
 * as its only argument, and deregisters it by closing that process's standard input. The running
 * process is kept in currentService, and both operations synchronize on the agent, so a second
 * registration before deregistration is refused. Calling setWorkingDir first lets the helper be
 * found in a given directory; otherwise the bare helper name is passed to the runtime.
 */
package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.SLPService;

import java.io.File;
import java.io.IOException;

public class SLPServerAgentOSX extends SLPAbstractServerAgent {
  private static final String NATIVE_APP = "VCSLPHelper";
  private static String SLP_HELPER = NATIVE_APP;

  public static final void setWorkingDir( File path ) {
    SLP_HELPER = new File( path, NATIVE_APP ).getAbsolutePath();
  }

  private Process currentService;

  SLPServerAgentOSX() {
  }

  /**
   * Strips the current working directory prefix and the separator after it: with working directory
   * /a/b, /a/b/VCSLPHelper becomes VCSLPHelper, while any path outside that directory is returned
   * unchanged.
   */
  private static final String getRelativePath( final String absolute ) {
    String cwd = new File( "" ).getAbsolutePath();
    if( absolute.startsWith( cwd ) ) {
      int idx = cwd.length();
      // skip the separator following the working directory
      if( absolute.charAt( idx ) == File.separatorChar ) {
        idx++;
      }
      return absolute.substring( idx );
    }
    return absolute;
  }

  @Override
  protected synchronized void registerServiceImpl( final SLPService url )
    throws SLPException
  {
    // The agent holds only one helper process, so a second registration fails until
    // deregisterServiceImpl clears currentService.
    if( currentService != null ) {
      // TODO: implement the SLP_Helper to support more than one registration
      throw new SLPException( "OSX implementation currently only supports one service." );
    }
    try {
      final String relCmd = getRelativePath( SLP_HELPER );
      currentService = Runtime.getRuntime()
        .exec( new String[] { relCmd, url.getUrl() } );
    } catch( IOException e ) {
      throw new SLPException( "Cannot launch native SLP Helper: "
                              + e.toString() );
    }
  }

  @Override
  protected synchronized void deregisterServiceImpl( final SLPService url )
    throws SLPException
  {
    if( currentService != null ) {
      try {
        // Deregistration closes the helper's input instead of killing it; destroy is used only
        // when closing fails.
        currentService.getOutputStream().close();
      } catch( IOException e ) {
        currentService.destroy();
        throw new SLPException( "Cannot stop native SLP Helper: "
                                + e.toString() );
      }
      currentService = null;
    }
  }
}
