/*
 * Keeps the component descriptors in a registry indexed by name and by component class. It also
 * maps each interface name to its publish descriptor and to a priority-ordered list of Extension
 * objects, and records the order in which components were loaded. A synthetic component named
 * "independent" is created the first time publishes or extensions are registered without a
 * descriptor of their own. The maps are filled by addComponentDesc and addExtension and read by
 * the lookup methods.
 */
package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.IComponentDesc;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The component internal representation
 */
public class ComponentStore
{
    /**
     * getIndependent reuses any descriptor already registered under this name.
     */
    static final String INDEPENDENT_NAME = "independent";
    
    /**
     * Holds descriptors in the order of addLoadedComponent calls.
     */
    private LinkedList loadedComponents = new LinkedList();

    private HashMap componentDescMap = new HashMap();
    private HashMap componentClassMap = new HashMap();

    private HashMap extensionMap = new HashMap();
    /**
     * Interface name mapped to its PublishDesc; a later registration of the same interface
     * replaces the earlier one.
     */
    private HashMap publishDescMap = new HashMap();

    void addComponentDesc(ComponentDesc desc)
    {
        // A descriptor with the same name as an earlier one replaces it, and the class index is
        // filled only when a component class is set.
        componentDescMap.put(desc.getName(), desc);
        if (desc.getComponentClass() != null) {
            componentClassMap.put(desc.getComponentClass(), desc);
        }
        for (Iterator it = desc.getPublishDescs().iterator(); it.hasNext();) {
            PublishDesc pub = (PublishDesc) it.next();
            publishDescMap.put(pub.getInterface(), pub);
        }
    }

    void removeComponentDesc(ComponentDesc desc, boolean keepDescription)
    {
        // With keepDescription set, nothing is removed. In both cases loadedComponents and
        // extensionMap are left as they are.
        if (!keepDescription) {
            componentDescMap.remove(desc.getName());
            // A null component class is an allowed HashMap key, so its removal is harmless.
            componentClassMap.remove(desc.getComponentClass());
            for (Iterator it = desc.getPublishDescs().iterator();
                it.hasNext();
                ) {
                PublishDesc pub = (PublishDesc) it.next();
                publishDescMap.remove(pub.getInterface());
            }
        }
    }

    void addLoadedComponent(String componentName)
    {
        // Names with no registered descriptor are ignored; calling this twice with one name
        // appends the descriptor twice.
        ComponentDesc desc = (ComponentDesc) componentDescMap.get(componentName);
        if (desc != null) {
            loadedComponents.addLast(desc);
        }
    }

    LinkedList getLoadedComponents()
    {
        // Returns the list itself, so callers see later additions and can change it.
        return loadedComponents;
    }

    ComponentDesc getComponentDesc(String name)
    {
        return (ComponentDesc) componentDescMap.get(name);
    }

    Collection getComponentDescs()
    {
        // The returned view is backed by the map and reflects later additions and removals.
        return componentDescMap.values();
    }

    ComponentDesc getComponentByClassname(String componentClassName)
    {
        return (ComponentDesc) componentClassMap.get(componentClassName);
    }

    @SuppressWarnings("unchecked")
	void addExtension(String interfaceName, Extension ext)
    {
        // A list is created lazily the first time an interface gets an extension.
        List extList = (List) extensionMap.get(interfaceName);
        if (extList == null) {
            // extensions are kept sorted by ascending priority
            extList = new SortedList(new Comparator() {
                @SuppressWarnings("unchecked")
				public int compare(Object o1, Object o2)
                {
                    try {
                        int p1 = ((Extension) o1).getPriority();
                        int p2 = ((Extension) o2).getPriority();
                        if (p1 < p2) {
                            return -1;
                        }
                        else if (p1 != p2) {
                            return 1;
                        }
                        else {
                            return 0;
                        }
                    } catch (RuntimeException e) {
                        // An element that is not an Extension compares as equal; the assert
                        // reports it only when assertions are enabled.
                        assert false;
                        return 0;
                    }
                }
            });
            extensionMap.put(interfaceName, extList);
        }
        extList.add(ext);
    }

    @SuppressWarnings("unchecked")
	Extension getExtension(String interfaceName)
    {
        List extList = (List) extensionMap.get(interfaceName);
        if (extList != null && extList.size() > 0) {
            // Returns the element the list holds at index 0; an unknown interface or an empty list
            // gives null.
            return (Extension) extList.get(0);
        }
        else {
            return null;
        }
    }

    List getExtensions(String interfaceName)
    {
        // Returns null for an interface that has no extensions.
        return (List) extensionMap.get(interfaceName);
    }

    PublishDesc getPublishedInt(String interfaceName)
    {
        return (PublishDesc) publishDescMap.get(interfaceName);
    }

    private ComponentDesc getIndependent()
    {
        ComponentDesc ind = getComponentDesc(INDEPENDENT_NAME);
        if (ind == null) {
            ind = new ComponentDesc(INDEPENDENT_NAME);
            // The synthetic component starts in STATE_INITED and is registered by name so that
            // later calls find it again.
            ind.setState(IComponentDesc.STATE_INITED);
            addComponentDesc(ind);
        }
        return ind;
    }

    void addIndependentPublishInt(PublishDesc pub)
    {
        ComponentDesc ind = getIndependent();
        ind.addPublishDesc(pub);
        // addComponentDesc indexed only the publishes present when the component was registered,
        // so each later publish must be added to the map here.
        publishDescMap.put(pub.getInterface(), pub);
    }

    void addIndependentExtension(ExtensionDesc ext)
    {
        ComponentDesc ind = getIndependent();
        // The extension is only attached to the synthetic descriptor; this call does not place
        // anything in extensionMap.
        ind.addExtensionDesc(ext);
    }
}
