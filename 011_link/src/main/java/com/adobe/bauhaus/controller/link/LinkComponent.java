/*
 * Runs the link component's lifecycle and gives static access to the services link code needs.
 * startup registers one LinkAdapterFactory for the asset, asset-version and asset-ref types, and
 * shutdown unregisters it. postStartup seeds access-control functions, but only on a fresh schema.
 * The static accessors fetch extensions from the component manager by interface Class. Each Class
 * is loaded once through loadClass and cached in a static field. The link controller is looked up
 * lazily, cached in a static field shared by all callers, and can be replaced through
 * setLinkController.
 */
package com.adobe.bauhaus.controller.link;

import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.link.internal.LinkAdapterFactory;
import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.refparser.IRefParserCtl;

import java.util.ArrayList;

public final class LinkComponent extends AbstractComponent
  {
    /**
     * Used as the owner identifier of every function created in createFunctions.
     */
    public final static String ID = "com.adobe.bauhaus.controller.link";
    /**
     * Set by the constructor, so getInstance returns null until a LinkComponent is built, and the
     * most recently built one after that.
     */
    private static LinkComponent instance;
    /**
     * Static and shared by every caller; filled either by the lookup in getLinkController or by
     * setLinkController.
     */
    private static LinkController linkController;
    private LinkAdapterFactory linkAdapterFactory;
    
    public LinkComponent()
      {
        instance = this;
      }

    public static LinkComponent getInstance()
      {
        return instance;
      }

    /**
     * Unlike the other accessors, this one wraps a lookup failure in the unchecked
     * BauhausRuntimeException rather than the checked LinkException.
     */
    public static IAccessControl getAccessControl() throws BauhausRuntimeException {
        try {
            // The ternary loads the interface Class on the first call and stores it in the static
            // field; later calls reuse the cached Class.
            return (IAccessControl) ComponentMgrFactory
                                .getInstance()
                                .getExtension(accessControlClass == null ? accessControlClass = loadClass("com.adobe.bauhaus.accesscontrol.IAccessControl") : accessControlClass);

        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }
    
    
    public static IRefParserCtl getRefParserController()
    throws LinkException
      {
        try
          {
            IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
            return (IRefParserCtl)componentMgr.getExtension(refParserCtlClass == null ? refParserCtlClass = loadClass("com.adobe.bauhaus.refparser.IRefParserCtl") : refParserCtlClass);
          }
        catch (ComponentException e)
          { throw new LinkException(e); }
      }

    public static IQueueMgr getQueueManager()
    throws LinkException
      {
        try
          {
            IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
            return (IQueueMgr)componentMgr.getExtension(queueMgrClass == null ? queueMgrClass = loadClass("com.adobe.bauhaus.processqueue.IQueueMgr") : queueMgrClass);
          }
        catch (ComponentException e)
          { throw new LinkException(e); }
      }
 
    /** Load the link controller lazyly */
    public static LinkController getLinkController()
    {
        // The lookup runs only while nothing is cached; once a controller is stored, it is
        // returned without another lookup. A failed lookup returns null, and the next call tries
        // again.
        if(linkController == null)
        {
            try {
                linkController = (LinkController)ComponentMgrFactory
                .getInstance()
                .getExtension(linkControllerClass == null ?
                                linkControllerClass = loadClass("com.adobe.bauhaus.controller.link.internal.ILinkController") :
                                linkControllerClass);
            } catch (ComponentException e) {
                /* Extension not available; the controller stays unset */
            }
        }
        return linkController;
    }

    /** Replaces the link controller instance */
    public static void setLinkController(LinkController newLinkController)
    {
        // Passing null clears the cache, so the next getLinkController call looks the extension up
        // again.
        linkController = newLinkController;
    }

    @Override
    public void startup()
    throws ComponentException
      {
        super.startup();
        
        // Wire up the link adapter factory

        linkAdapterFactory = new LinkAdapterFactory();
        // The same factory instance serves all three types, so the adapters for assets, versions
        // and references come from one object.
        Core.getAdapterManager().registerAdapters(linkAdapterFactory, assetClass == null ? assetClass = loadClass("com.adobe.bauhaus.model.asset.IAsset") : assetClass);
        Core.getAdapterManager().registerAdapters(linkAdapterFactory, assetVersionClass == null ? assetVersionClass = loadClass("com.adobe.bauhaus.model.asset.IAssetVersion") : assetVersionClass);
        Core.getAdapterManager().registerAdapters(linkAdapterFactory, assetRefClass == null ? assetRefClass = loadClass("com.adobe.bauhaus.model.asset.IAssetRef") : assetRefClass);
      }
    
    
    @Override
    public void postStartup()
    throws ComponentException
      {
        super.postStartup();

        // createFunctions asserts this same fresh-schema condition, so it must only be reached
        // through this check.
        if ((PersistenceComponent.getInstance().getProject()).isFreshSchema())
          {
            // Create the functions
            createFunctions();
          }
      }
    
    
    @Override
    public void shutdown()
    throws ComponentException
      {
        Core.getAdapterManager().unregisterAdapters(linkAdapterFactory, assetVersionClass == null ? assetVersionClass = loadClass("com.adobe.bauhaus.model.asset.IAssetVersion") : assetVersionClass);
        Core.getAdapterManager().unregisterAdapters(linkAdapterFactory, assetClass == null ? assetClass = loadClass("com.adobe.bauhaus.model.asset.IAsset") : assetClass);
        
        super.shutdown();
      }
    
    /**
     * Creates one function per name and adds every function to every existing role, all inside one
     * unit of work. On a BauhausException the unit is released without commit and the error is
     * rethrown as a ComponentException. The session is released in every case.
     */
    private void createFunctions()
    throws ComponentException
      {
        assert (PersistenceComponent.getInstance().getProject()).isFreshSchema() 
            : "!isFreshSchema()";
        ISession session = null;
        IUnitOfWork uow = null;
        try
          {
            session = PersistenceComponent.getSessionManager().getSession();
            uow = session.acquireUnitOfWork();
            
            // Create the functions and collect them in a list
            String[] functionNames =
              {
                "parse", 
                "getIncomingLinks", 
                "getOutgoingLinks", 
                "getBrokenLinks", 
                "changeTarget",
                "changeURIEncoding",
                "reassignURIEncoding"
              };
            // Each function is created once, so the same instance is shared by all roles.
            ArrayList functions = new ArrayList(functionNames.length);
            for (int i = 0; i < functionNames.length; i++)
              { functions.add(
                  FunctionFactory.create(null, ID, functionNames[i])); }
              
            // Now add the created functions to all roles
            IRole[] roles = RoleFactory.findAll();
            for (int i = 0; i < roles.length; i++)
              {
                IRole curRole = roles[i];

                // With 7 names and 3 roles, each role receives 7 functions, for 21 addFunction
                // calls in total.
                for (int j = 0; j < functions.size(); j++)
                  curRole.addFunction((IFunction)functions.get(j)); 
              }
            
            // Save changes
            uow.commitAndRelease();
          }
        catch (BauhausException e)
          {
            // uow is still null when getSession or acquireUnitOfWork is what threw, so nothing is
            // released then.
            if (uow != null)
              uow.release();
            throw new ComponentException(e.getMessage(), e); 
          }
        finally
        {
          if (session != null)
            session.release();
        }
      }

      /**
       * A missing class becomes a NoClassDefFoundError, an Error, so it passes through the
       * ComponentException handlers of the callers.
       */
      static Class loadClass(String className)
      {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      /**
       * These fields are filled on first use by the ternaries in the accessors and lifecycle
       * methods.
       */
      static Class accessControlClass;
      static Class refParserCtlClass;
      static Class queueMgrClass;
      static Class linkControllerClass;
      static Class assetClass;
      static Class assetVersionClass;
      static Class assetRefClass;

      static Class linkComponentClass;
  }
