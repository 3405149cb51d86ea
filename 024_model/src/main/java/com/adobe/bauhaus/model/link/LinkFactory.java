/*
 * Static entry point for looking up, creating and querying links, where every public method passes
 * its arguments unchanged to one shared IFactory implementation. That implementation is either
 * injected through setFactory or, on first use, fetched from the component manager as the
 * extension registered for the nested IFactory interface, and is then cached for all later calls.
 * A failed lookup surfaces as an unchecked BauhausRuntimeException, while ModelException thrown by
 * the implementation passes straight through to the caller.
 */
package com.adobe.bauhaus.model.link;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;

public final class LinkFactory
{
  /**
   * Cached implementation, null until setFactory stores one or getInstance resolves one;
   * setFactory overwrites it even after a lookup, so later calls go to the new implementation.
   */
  private static IFactory instance;
  /**
   * Class object for the nested IFactory, loaded by name on the first lookup and reused on every
   * later one.
   */
  static Class iFactoryClass = null;

  private LinkFactory()
  {
  }

  /**
   * Passing null empties the cache, so the next forwarded call looks the implementation up from
   * the component manager again.
   */
  public static void setFactory(IFactory link_factory)
  {
    instance = link_factory;
  }

  public static ILink findById(IProcessContext cntx, int id)
    throws ModelException
  {
    return getInstance().findById(cntx, id);
  }

  public static ILink createLink(int type, IAsset source, IAsset destination, String linkText, byte[] path)
    throws ModelException
  {
    return getInstance().createLink(type, source, destination, linkText, path);
  }

  public static ILink[] getBrokenLinks(IProcessContext cntx, IAsset asset)
    throws ModelException
  {
    return getInstance().getBrokenLinks(cntx, asset);
  }

  public static ILink[] getOutgoingLinks(IProcessContext cntx, IAsset asset)
    throws ModelException
  {
    return getInstance().getOutgoingLinks(cntx, asset);
  }

  public static ILink[] getIncomingLinks(IProcessContext cntx, IAsset asset)
    throws ModelException
  {
    return getInstance().getIncomingLinks(cntx, asset);
  }

  public static int getIncomingLinkCount(IProcessContext cntx, IAsset asset)
    throws ModelException
  {
    return getInstance().getIncomingLinkCount(cntx, asset);
  }

  public static ILink[] getDirtyLinks(IProcessContext cntx, IAsset asset)
    throws ModelException
  {
    return getInstance().getDirtyLinks(cntx, asset);
  }

  // Lazily obtains the factory implementation from the component manager.
  private static final synchronized IFactory getInstance()
  {
    if (instance == null) {
      try {
        // The conditional runs loadClass only while iFactoryClass is null, so Class.forName runs
        // once at most; the cast throws ClassCastException if the registered extension is not an
        // IFactory, and a null result leaves instance null so the lookup repeats on the next call.
        instance = (IFactory)ComponentMgrFactory.getInstance().getExtension(iFactoryClass == null ? (iFactoryClass = loadClass("com.adobe.bauhaus.model.link.LinkFactory$IFactory")) : iFactoryClass);
      }
      catch (ComponentException ce) {
        // Wraps the checked ComponentException so the forwarding methods need not declare it;
        // instance stays null, so a later call tries the lookup again.
        throw new BauhausRuntimeException(ce);
      }
    }
    return instance;
  }

  // Resolves a class by name; a missing class becomes a NoClassDefFoundError.
  static Class loadClass(String className) { try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Only the message is carried over; the ClassNotFoundException is not attached as a cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Contract the registered extension must fulfil; each method has a static forwarder in the outer
   * class that takes the same arguments.
   */
  public static abstract interface IFactory
  {
    public abstract ILink findById(IProcessContext context, int id)
      throws ModelException;

    public abstract ILink createLink(int type, IAsset source, IAsset destination, String linkText, byte[] path)
      throws ModelException;

    public abstract ILink[] getBrokenLinks(IProcessContext context, IAsset asset)
      throws ModelException;

    public abstract ILink[] getOutgoingLinks(IProcessContext context, IAsset asset)
      throws ModelException;

    public abstract ILink[] getIncomingLinks(IProcessContext context, IAsset asset)
      throws ModelException;

    public abstract int getIncomingLinkCount(IProcessContext context, IAsset asset)
      throws ModelException;

    public abstract ILink[] getDirtyLinks(IProcessContext context, IAsset asset)
      throws ModelException;
  }
}
