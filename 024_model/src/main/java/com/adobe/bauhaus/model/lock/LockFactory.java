/*
 * Static entry point for finding locks by URL or by owner and project and for creating new locks,
 * where each public method passes its arguments unchanged to one cached IFactory. The
 * implementation is injected with setFactory or, on first use, fetched from the component manager
 * as the extension registered for the nested IFactory interface.
 */
package com.adobe.bauhaus.model.lock;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;

public final class LockFactory
{
  /**
   * Null until injected or first resolved; setFactory can replace it at any time.
   */
  private static IFactory instance;
  /**
   * Class object for the nested IFactory, loaded once and reused afterwards.
   */
  static Class iFactoryClass = null;

  private LockFactory()
  {
  }

  /**
   * Null clears the cache and forces a fresh component lookup on the next call.
   */
  public static void setFactory(IFactory lock_factory)
  {
    instance = lock_factory;
  }

  public static ILock[] findURLMatchingChildren(URI absURL)
    throws ModelException
  {
    return getInstance().findURLMatchingChildren(absURL);
  }

  public static ILock[] findByOwnerAndProject(IUser user, IProject project)
    throws ModelException
  {
    return getInstance().findByOwnerAndProject(user, project);
  }

  /**
   * Declares no ModelException; scope and depth are plain ints passed through unchecked, so
   * matching them against ILock's SCOPE_ and DEPTH_ constants is left to the implementation.
   */
  public static ILock newLock(String assetURI, IUser owner, int scope, int depth, long timeoutMillisecsFromNow, String ownerComment)
  {
    return getInstance().newLock(assetURI, owner, scope, depth, timeoutMillisecsFromNow, ownerComment);
  }

  // Lazily obtains the factory implementation from the component manager.
  private static synchronized IFactory getInstance()
  {
    if (instance == null) {
      try {
        // A null result leaves instance null and repeats the lookup on the next call; a result
        // that is not an IFactory fails the cast with ClassCastException.
        instance = (IFactory)ComponentMgrFactory.getInstance().getExtension(iFactoryClass == null ? (iFactoryClass = loadClass("com.adobe.bauhaus.model.lock.LockFactory$IFactory")) : iFactoryClass);
      }
      catch (ComponentException ce) {
        // Turns the checked exception into an unchecked one; the cache stays empty so later calls
        // retry.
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
      // Only the message survives; the original exception is not set as the cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public static abstract interface IFactory
  {
    public abstract ILock[] findURLMatchingChildren(URI absURL)
      throws ModelException;

    public abstract ILock[] findByOwnerAndProject(IUser user, IProject project)
      throws ModelException;

    public abstract ILock newLock(String assetURI, IUser owner, int scope, int depth, long timeoutMillisecsFromNow, String ownerComment);
  }
}
