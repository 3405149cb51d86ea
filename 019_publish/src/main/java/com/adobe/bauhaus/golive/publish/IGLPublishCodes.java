/*
 * Error codes and messages for the GoLive publish plug-in. performStructureChange reports the
 * StructureProcessor code and message pair that matches the exception it caught.
 */
package com.adobe.bauhaus.golive.publish;

public interface IGLPublishCodes {

  public interface StructureProcessor
  {
    /**
     * Used for any exception not matched by a narrower catch clause.
     */
    public static final int INTERNAL_ERROR_CODE     = 1105;
    public static final String INTERNAL_ERROR_MSG   = "Error in GoLive StructureProcessor."; 
    public static final int REFPARSER_ERROR_CODE    = 1106; 
    public static final String REFPARSER_ERROR_MSG  = "Error in GoLive StructureProcessor caused by Refparser.";
    public static final int IO_ERROR_CODE           = 1107; 
    public static final String IO_ERROR_MSG         = "IOError in GoLive StructureProcessor.";
    public static final int COMPONENT_ERROR_CODE    = 1108; 
    public static final String COMPONENT_ERROR_MSG  = "Component Error in GoLive StructureProcessor.";
    
  }
  
  public interface ContentProcessor
  {
    public static final int INTERNAL_ERROR      = 1100;
    public static final String INTERNAL_ERROR_STR = "Error in GoLive ContentProcessor."; 
    
  }

}
