/*
 * Base for XMP elements backed by a BHXMPElement record, giving them a name, namespace, prefix and
 * description plus child properties looked up by name. The properties live in the record's own
 * property collection. A lazily built XMPPropertyMap, a PDOMap, keys them by property name, so
 * every property lookup, listing, add and remove goes through that one map view. The map's
 * collection hooks register the element with HookManager's invalidation map before they change the
 * record's property list.
 */
package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHXMPElement;
import com.adobe.bauhaus.edgextend.BHXMPProperty;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.Map;

public abstract class XMPElement extends ModelObject implements IXMPElement
{
    public XMPElement(PDO pdo) 
    {
        super(pdo);
    }

    public Integer getId()
    {
        return new Integer(_getElement().getId());
    }

    public String getName()
    {
        return _getElement().getName();
    }

    public void setName(String name)
    {
        assertWriteInvariant();
        _getElement().setName(name);
    }

    public String getNamespace()
    {
        return _getElement().getNamespace();
    }

    public void setNamespace(String namespace)
    {
        assertWriteInvariant();
        _getElement().setNamespace(namespace);
    }

    public String getPrefix()
    {
        return _getElement().getPrefix();
    }

    public void setPrefix(String prefix)
    {
        assertWriteInvariant();
        _getElement().setPrefix(prefix);
    }

    public String getDescription()
    {
        return _getElement().getDescription();
    }

    public void setDescription(String description)
    {
        assertWriteInvariant();
        _getElement().setDescription(description);
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // IXMPElement methods
    //
    ///////////////////////////////////////////////////////////////////////////

    public boolean hasProperty(String propertyName)
    {
        return getPropertyMap().containsKey(propertyName);
    }

    public IXMPProperty getProperty(String propertyName)
    {
        return (IXMPProperty) getPropertyMap().get(propertyName);
    }

    public Collection getProperties()
    {
        return getPropertyMap().values();
    }

    public void addProperty(IXMPProperty property)
    {
        assertWriteInvariant();
        // Null properties are ignored, here and in removeProperty. The key is the property's name
        // at the time of the call.
        if (property != null)
        {
            getPropertyMap().put(property.getName(), property);
        }
    }

    public void removeProperty(IXMPProperty property)
    {
        assertWriteInvariant();
        if (property != null)
        {
            // Removal is by name, so whatever entry is stored under this property's current name
            // is removed, even if it is a different property object.
            getPropertyMap().remove(property.getName());
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // Helpers
    //
    ///////////////////////////////////////////////////////////////////////////

    // Instance Variables
    //
    private Map propertyMap;

    // Instance Methods
    //
    private BHXMPElement _getElement()
    {
        return (BHXMPElement) _getPDO();
    }

    private Map getPropertyMap()
    {
        // The map is built on first use and kept for the life of this wrapper, so all property
        // calls on one element share it.
        if (propertyMap == null)
        {
            propertyMap = new XMPPropertyMap(_getElement());
        }
        return propertyMap;
    }

    // Inner Classes
    //
    private static class XMPPropertyMap extends PDOMap
    {
        public XMPPropertyMap(PDO pdo)
        {
            super(pdo);
        }

        // PDOMap interface
        //
        protected Object createKey(PDO pdo)
        {
            BHXMPProperty prop = (BHXMPProperty) pdo;
            // Keys come from each property record's name, so properties within one element need
            // distinct names for every one of them to be reachable.
            return prop.getName();
        }

        protected Collection getCollection()
        {
            BHXMPElement element = (BHXMPElement) getPDO();
            // The map's contents are the element record's own property collection, read through
            // the PDO the map was built with.
            return element.getProperties();
        }

        protected void addToCollection(PDO pdo)
        {
            // The element is registered for invalidation before its record collection changes.
            // removeFromCollection does the same with the same value.
            HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
            ((BHXMPElement) getPDO()).addToProperties((BHXMPProperty) pdo);
        }

        protected void removeFromCollection(PDO pdo)
        {
            HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
            ((BHXMPElement) getPDO()).removeFromProperties((BHXMPProperty) pdo);
        }
    }
}
