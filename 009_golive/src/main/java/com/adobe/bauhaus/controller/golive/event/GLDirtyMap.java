package com.adobe.bauhaus.controller.golive.event;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.golive.Component;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IAssetChangeListener;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.asset.fonts.IFont;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class receives events when GoLive related data changes or has been changed.
 * It writes the received events into a map, where the key is the site id, and the
 * value is another map. See source code for the 2nd map.
 * Callers should call getDirtyMap(siteId) to get the Map value from the hashtable.
 * It will have a key when the specified asset changed. This key can then be used to 
 * retrieve a timestamp from the 2nd Map.
 */

public class GLDirtyMap implements IAssetChangeListener, IGLDirtyMap {
  /**
   * We store a mapping from website id (as Integer) to the timestamps of the last change.
   * This is encoded as a map with asset-type as key, and a timestamp as value.
   */
  private static Map webSiteDirtyMapping = new Hashtable();

  /**
   * Filled lazily on the first signal from the registered extensions, then reused; listeners
   * registered later are never picked up.
   */
  private static IGLDirtyMapListener[] listeners = null;

  /**
   * Signal a change. This stores when the dirty-ness occurred in a timestamp.
   * This method also notifies listeners of the change.
   * @param webSiteId which website changed?
   * @param signalFor since the key in the mapping, this tells who changed.
   */
  public synchronized void signal(int webSiteId, String signalFor) {
    assert signalFor != null : "signalFor can not be null";

    // add to map
    Map dirtyMap = (Map)webSiteDirtyMapping.get(new Integer(webSiteId));
    if (dirtyMap == null) {
       dirtyMap = new Hashtable();
      webSiteDirtyMapping.put(new Integer(webSiteId), dirtyMap);
    }
    // Only the time of the latest change per signal kind is kept; an earlier timestamp for the
    // same kind is overwritten.
    updateDirtyMap(dirtyMap, signalFor);

    // notify listeners
    signalListeners(webSiteId, signalFor);
  }


  /**
   * signal for webSite changed.
   * @param webSite which site changed
   * @param signalFor since the key in the mapping, this tells who changed. One of the SIGNALFOR_* constants.
   */
  public void signal(IWebSite webSite, String signalFor) {
    assert (webSite != null) : "webSite can not be null";
    // A website without an id is ignored: nothing is recorded and no listener is notified.
    if (webSite.getId() != null)
      signal(webSite.getId().intValue(), signalFor);
  }

  /**
   * Receive asset change events.
   * This method will translate the asset change events into GoLive related events (see IGLDirtyMapListener) and
   * call signal.
   */
  public void assetChanged(IProcessContext context, IAssetChangeEvent event) throws BauhausException {
    assert (event != null) : "event != null";

    // get the type of the changed asset.
    String signalFor = null;
    IAsset assetChanged = event.getSource();

    // File items, versions and versioned assets all map to the same "res" signal.
    if (assetChanged instanceof IFileItem || assetChanged instanceof IAssetVersion ||
                   assetChanged instanceof IVersionedAsset) {
      signalFor = IGLDirtyMapListener.SIGNALFOR_ASSETS;
    }
    else if (assetChanged instanceof IWebSite || assetChanged instanceof IProject)
      signalFor = IGLDirtyMapListener.SIGNALFOR_SITE;
    else if (assetChanged instanceof IColor)
      signalFor = IGLDirtyMapListener.SIGNALFOR_COLORS;
    else if (assetChanged instanceof IFont)
      signalFor = IGLDirtyMapListener.SIGNALFOR_FONTS;
    else if (assetChanged instanceof IExternal)
      signalFor = IGLDirtyMapListener.SIGNALFOR_EXTERNALS;
    else {
      // Events from other asset types are logged and dropped without recording anything.
      Component.getInstance().getLog().always(this, "unknown event-type");
      return;
    }

    // The change is recorded against the website of the asset's project.
    IWebSite webSite = Util.getWebSiteFromProject(event.getSource().getProject());
    signal(webSite, signalFor);
  }

  /**
   * overridden to return ParentChangeEvents + ContentSaveEvents + AssetCreateEvents +
   * AssetDeleteEvents + AssetDirtyEvents here.
   */
  static private Class parentChangeEventClass;
  static private Class contentSaveEventClass;
  static private Class assetCreateEventClass;
  static private Class assetDeleteEventClass;
  static private Class assetDirtyEventClass;
  /**
   * Each event interface is resolved by name on first use and cached in its static field.
   */
  public Class[] getSupportedEventTypes() {
    return new Class[]{
      parentChangeEventClass != null ? parentChangeEventClass :
        (parentChangeEventClass = classForName("com.adobe.bauhaus.model.asset.events.IParentChangeEvent")),
      contentSaveEventClass != null ? contentSaveEventClass :
        (contentSaveEventClass = classForName("com.adobe.bauhaus.model.asset.events.IContentSaveEvent")),
      assetCreateEventClass != null ? assetCreateEventClass :
        (assetCreateEventClass = classForName("com.adobe.bauhaus.model.asset.events.IAssetCreateEvent")),
      assetDeleteEventClass != null ? assetDeleteEventClass :
        (assetDeleteEventClass = classForName("com.adobe.bauhaus.model.asset.events.IAssetDeleteEvent")),
      assetDirtyEventClass != null ? assetDirtyEventClass :
        (assetDirtyEventClass = classForName("com.adobe.bauhaus.model.asset.events.IAssetDirtyEvent"))
    };
  }

  /**
   * Get the dirty map for a webSite.
   * @param webSiteId ID of the website in question
   * @return content of the dirty map.
   */
 public Map getDirtyMap(int webSiteId) {
   // Returns null for a site that has never been signalled, not an empty map.
   return (Map)webSiteDirtyMapping.get(new Integer(webSiteId));
 }

 /**
  * Get the dirty map for a webSite.
  * @param webSite website in question
  * @return content of the dirty map.
  */
public Map getDirtyMap(IWebSite webSite) {
  assert webSite != null : "webSite != null";
  assert webSite.getId() != null : "webSite.getId() != null";

  return getDirtyMap(webSite.getId().intValue());
}

  // helpers

  private void updateDirtyMap(Map dirtyMap, String signalFor) {
    assert (dirtyMap != null) : "dirtyMap != null";
    // Timestamp taken from the system clock at the moment the signal is recorded.
    Timestamp now = new Timestamp(System.currentTimeMillis());
    dirtyMap.put(signalFor, now);
  }

  /**
   * notify registered listeners of the "dirty website"
   */
  private void signalListeners(int website, String signal) {
    try {
    // The lookup runs on first use; if the component manager fails, the list stays null and the
    // lookup is tried again on the next signal.
    if (listeners == null) {
      try {
        Object[] tmpLstners = ComponentMgrFactory.getInstance().
          getExtensions(dirtyMapListenerClass == null ? 
              (dirtyMapListenerClass = classForName("com.adobe.bauhaus.controller.golive.event.IGLDirtyMapListener"))
              : dirtyMapListenerClass);
        listeners = new IGLDirtyMapListener[tmpLstners.length];
        for (int i=0;i<tmpLstners.length;i++) {
          listeners[i] = (IGLDirtyMapListener)tmpLstners[i];
        }
      } catch (ComponentException e) {
        throw new BauhausRuntimeException(e);
      }
    }
        
    for (int i=0;i<listeners.length;i++) {
      listeners[i].signal(website, signal);
    }
    return;
    } catch (Exception e) {
      Component.getInstance().getLog().debug(this, "Can't signal GL listeners", e);
    }
  }
  
  /* used as class literal */
  static private Class dirtyMapListenerClass;
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }    
  }  
}
