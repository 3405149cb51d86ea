package com.adobe.bauhaus.controller.golive.ctlcall;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.controller.golive.Component;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;

/**
 * base controller call class.
 */
public abstract class GLCtlCall extends AbstractControllerCall {

  private String functionRightName; // functionrights (model) name
  private String functionNameLoc; // localized controller call name (= function name) 

  /**
   * constructor.
   * @param context process context
   * @param request request objects
   */
  public GLCtlCall(IProcessContext context, Object[] request, String functionRightName, String functionNameLocId) {
    // Both constructors resolve the localized name once, at construction, using the client locale
    // from the context; the name does not follow later locale changes.
    super(Component.getInstance(), context, request);
    assert (request != null) : "request != null";
    assert (functionRightName != null) : "functionRightName != null";
    assert (functionNameLocId != null) : "callNameLocId != null";
    this.functionRightName = functionRightName;
    this.functionNameLoc = Component.getInstance().getLocMessage(context.getClientLocale(), functionNameLocId);
  }

  /**
   * constructor.
   * @param context process context
   * @param request request objects
   * @param readonly readonly protocol flag
   */
  public GLCtlCall(
    IProcessContext context,
    Object[] request,
    String functionRightName,
    String functionNameLocId,
    boolean readonly) {
    super(Component.getInstance(), context, request, readonly);
    assert (request != null) : "request != null";
    assert (functionRightName != null) : "functionRightName != null";
    assert (functionNameLocId != null) : "callNameLocId != null";
    this.functionRightName = functionRightName;
    this.functionNameLoc = Component.getInstance().getLocMessage(context.getClientLocale(), functionNameLocId);
  }

  /**
   * get localized controller call name (= function name).
   */
  protected String getFunctionName() {
    return functionNameLoc;
  }

  /**
   * Returned for any request item that is neither a String nor an IAsset, including null, so
   * callers always get a non-null display string.
   */
  private static final String UNDEF_ITEM = "???";

  /**
   * convert request item to string.
   * @param item an item of the request.
   */
  protected String requestItemToString(Object item) {
    if (item instanceof String)
      return (String) item;
    else if (item instanceof IAsset)
      return ((IAsset) item).getName();
    else
      return UNDEF_ITEM;
  }

  /**
   * creates a OkStatus wrapper around the specified output parameters.
   * @param payload
   */
  public IStatus createStatusOk(Object payload) {
    // Convenience form of createStatusOK with a fixed code of 0.
    return createStatusOK(0, payload);
  }

  /**
   * checks the function right of the current user on the given project.
   */
  static private Class userClass = null;
  /**
   * The user is looked up in the process context under the IUser class object; the class is
   * resolved by name once and cached in a static field.
   */
  protected void checkPermission(IProject project) throws AccessControlException {
    IUser user = (IUser) getProcessContext().getAttribute(userClass == null ? 
      (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) : userClass);
    super.checkPermission(user, project, functionRightName);
  }

  /**
   * find WebSite object for webSite. Don't use the one passed in.
   * @param webSite website to look for. If this is an internal website,
   * the one passed in is returned.
   * @param inclDeleted - if you don't want deleted sites, then pass in false
   * @return webSite from the DB
   */
  protected IWebSite findWebSite(IProcessContext ctx, IWebSite webSite, boolean inclDeleted) {
    // Internal websites are returned as passed in, without a lookup and regardless of inclDeleted.
    if (webSite.isInternal())
      return webSite;

    IWebSite retSite = null;
    try {
      // A website without an id is never looked up, so the result is null in that case.
      if (webSite.getId() != null)
        retSite = WebSiteFactory.findById(ctx, webSite.getId());
      // A site marked deleted is hidden unless inclDeleted is true.
      if (!inclDeleted && retSite != null && retSite.isDeleted())
        retSite = null;
    } catch (ModelException e) {
      // A lookup failure is not reported as "not found" by returning null; it is wrapped in a
      // runtime exception that carries the localized message and the site id.
      Status status = new Status(
        "com.adobe.bauhaus.controller.golive",
        IStatus.ERROR,
        1510,
        Component.getInstance().localize(ctx, "website_not_found_for_id", new Object[] { webSite.getId()}),
        e);
      throw new BauhausRuntimeException(status);
    }
    return retSite;
  }
  
  /**
   * Resolves a class by name; a missing class becomes a NoClassDefFoundError, so callers need no
   * checked exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }    
  }
}
