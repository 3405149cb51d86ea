package com.adobe.bauhaus.catalina.messages;

/**
 * Bauhaus-specific message codes.
 */
public interface IMessageCodes {
  
  /**
   * This is a special code that references the content of the file error.html,
   * which is a template that can be used in the project. 
   */
  public static final String ERROR_HTML = "error_html";
  
  /** WebDav access while trying to put a project in a wrong state. */
  public static final String ERROR_NOTALLOWED_INVALID_URL = "not_allowed_invalidurl";
  
  /** WebDav access while no permission for that project. */
  public static final String ERROR_NOTALLOWED_NO_ACCESS = "not_allowed_no_access";
  
  /** WebDav access of a not existing project. */
  public static final String ERROR_NOTFOUND = "not_found";
  
  /** WebDav access while a project was renamed. */
  public static final String ERROR_PROJECT_RENAMED = "project_renamed";
  
  /** WebDav access while trying to access a project which was deleted. */
  public static final String ERROR_PROJECT_DELETED = "project_deleted";
  
  /** Error message "invalid server uuid" **/
  public static final String ERROR_INVALIDSERVERUUID = "invalid_server_uuid";
  
  /** The content type of strings coming from this interface. */
  public static final String ERROR_CONTENTTYPE = "text/html";
}
