/*
 * Records, per project, the last time an asset-change event touched its structure or its content.
 * assetChanged sorts each event under the key "structureChange" (parent change, create, delete) or
 * "contentChange" (content save) and passes it to updateTimeStamp. updateTimeStamp finds or
 * creates the project's inner map and stamps that key with the current time, and getDirtyMap reads
 * the same shared map back. getSupportedEventTypes lists the four event interfaces this listener
 * handles, and projects are keyed by the hash code of their URI.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.IDirtyInfoHandler;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IAssetChangeListener;
import com.adobe.bauhaus.model.asset.events.IAssetCreateEvent;
import com.adobe.bauhaus.model.asset.events.IAssetDeleteEvent;
import com.adobe.bauhaus.model.asset.events.IContentSaveEvent;
import com.adobe.bauhaus.model.asset.events.IParentChangeEvent;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class DirtyInfoHandler implements IDirtyInfoHandler, IAssetChangeListener {

    /**
     * Outer map from project key to an inner map of change kind to the time of the latest event of
     * that kind; entries are only ever added here, never removed.
     */
    private Map<DirtyMapKey, Map<String, Timestamp>> projectDirtyMaps = new HashMap<DirtyMapKey, Map<String,Timestamp>>();
    /**
     * Cached Class objects for the supported event interfaces, filled lazily on the first
     * getSupportedEventTypes call.
     */
    static Class parentChangeEventClass;

    static Class contentSaveEventClass;

    static Class assetCreateEventClass;

    static Class assetDeleteEventClass;


    /**
     * Returns null for a project that has had no handled event yet, because only updateTimeStamp
     * creates inner maps. The result is the live inner map that later events keep writing to.
     */
    public Map getDirtyMap(IProject project) {
        return projectDirtyMaps.get(new DirtyMapKey(project));
    }

    /**
     * Events of any other type fall through every branch and change nothing. For example, a create
     * followed by a content save on the same project leaves both keys set, each with its own
     * timestamp.
     */
    public void assetChanged(IProcessContext context, IAssetChangeEvent event) throws BauhausException {
        if(event instanceof IParentChangeEvent) {
            String dirtyMapKey = "structureChange";
            updateTimeStamp(dirtyMapKey, event);
        } else if(event instanceof IContentSaveEvent) {
            String dirtyMapKey = "contentChange";
            updateTimeStamp(dirtyMapKey, event);
        } else if (event instanceof IAssetCreateEvent) {
        	String dirtyMapKey = "structureChange";
        	updateTimeStamp(dirtyMapKey, event);
        } else if (event instanceof IAssetDeleteEvent) {
        	String dirtyMapKey = "structureChange";
        	updateTimeStamp(dirtyMapKey, event);
        }
    }

    /**
     * Each slot loads its class on the first call and reuses the cached field afterwards, but a
     * new array is built on every call.
     */
    public Class[] getSupportedEventTypes() {
        return new Class[] {
            parentChangeEventClass == null ? (parentChangeEventClass = DirtyInfoHandler.loadClass("com.adobe.bauhaus.model.asset.events.IParentChangeEvent")) : parentChangeEventClass,
            contentSaveEventClass == null ? (contentSaveEventClass = DirtyInfoHandler.loadClass("com.adobe.bauhaus.model.asset.events.IContentSaveEvent")) : contentSaveEventClass,
            assetCreateEventClass == null ? (assetCreateEventClass = DirtyInfoHandler.loadClass("com.adobe.bauhaus.model.asset.events.IAssetCreateEvent")) : assetCreateEventClass,
            assetDeleteEventClass == null ? (assetDeleteEventClass = DirtyInfoHandler.loadClass("com.adobe.bauhaus.model.asset.events.IAssetDeleteEvent")) : assetDeleteEventClass
        };
    }

    /**
     * Synchronized so that the find-or-create in getDirtyMapForProject and the following put
     * cannot interleave when two events arrive together.
     */
    private synchronized void updateTimeStamp(String dirtyMapKey, IAssetChangeEvent event) throws BauhausException {
        IProject project = event.getSource().getProject();

        DirtyMapKey mapKey = new DirtyMapKey(project);
        Map<String, Timestamp> dirtyMap = getDirtyMapForProject(mapKey);
        updateDirtyMap(dirtyMapKey, dirtyMap);
    }

    /**
     * A later event overwrites the earlier timestamp under the same key, so only the most recent
     * time is kept.
     */
    private void updateDirtyMap(String dirtyMapKey, Map<String, Timestamp> dirtyMap) {
        Timestamp current = new Timestamp(System.currentTimeMillis());
        dirtyMap.put(dirtyMapKey, current);
    }

    /**
     * Creates and registers the inner map the first time a project is seen, so callers always get
     * a non-null map.
     */
    private Map<String, Timestamp> getDirtyMapForProject(DirtyMapKey dirtyMapKey) {
        Map<String, Timestamp> dirtyMap = projectDirtyMaps.get(dirtyMapKey);
        if(dirtyMap == null) {
            dirtyMap = new HashMap<String, Timestamp>();
            projectDirtyMaps.put(dirtyMapKey, dirtyMap);
        }
        return dirtyMap;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * inline ternaries in getSupportedEventTypes need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Holds only the hash code of the project's URI, which serves as both hash and identity.
     */
    private class DirtyMapKey {
        private int projectURIHashCode;

        public DirtyMapKey(IProject project) {
            this.projectURIHashCode = project.getURI().hashCode();
        }

        public int hashCode() {
            return projectURIHashCode;
        }

        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }

            if (this == object) {
                return true;
            }
            // Any object whose hashCode matches the stored value counts as equal, not only another
            // DirtyMapKey.
            return (projectURIHashCode == object.hashCode());
        }
    }
}
